/*
 * Timer task that passes each run to the menu's splash timeout handler.
 */
package calsabex;

import java.util.TimerTask;

public class StateTimerTask extends TimerTask {
    private MenuCanvas screen;

    public StateTimerTask(MenuCanvas screen) {
        this.screen = screen;
    }

    public void run() {
        this.screen.onSplashTimeout();
    }
}
