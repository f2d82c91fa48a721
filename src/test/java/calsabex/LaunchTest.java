/*
 * Checks the MIDlet lifecycle around Phone.launch. On the first launch the splash comes before the
 * title with music. pauseApp followed by startApp keeps the same game thread. When the trial check
 * runs again, the expiry alert appears and no game loop starts.
 */
package calsabex;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import com.brabetix.billing.midp.MasUrl;

public class LaunchTest {

    @Test
    public void firstLaunchShowsSplashThenTitleWithMusic() throws Exception {
        CalsaBex game = Phone.launch();
        assertTrue("splash first", Phone.splashSeen);
        assertTrue("title screen with music", Phone.titleWithMusic);
        Phone.paint();
    }

    @Test
    public void startAppAfterAPauseGoesOnWithTheRunningLoop() throws Exception {
        CalsaBex game = Phone.launch();
        // Phone stopped the loop after launch, so a new one is started here to see whether the
        // pause and the restart keep it.
        game.canvas.startThread();
        Thread loop = game.canvas.gameThread;
        try {
            game.pauseApp();
            game.startApp();
            assertSame(loop, game.canvas.gameThread);
            assertTrue(loop.isAlive());
        } finally {
            // Clearing gameThread ends the loop, as in Phone.launch, so later tests again step
            // frames by hand.
            game.canvas.gameThread = null;
            loop.join(2000);
        }
    }

    @Test
    public void launchPastTheTrialShowsTheExpiryAndStartsNothing() throws Exception {
        CalsaBex game = Phone.launch();
        // Clearing the static flag makes startApp repeat the trial check, which here must show the
        // expiry alert. The finally block restores the flag and the canvas so later tests still
        // find the game.
        Field checked = CalsaBex.class.getDeclaredField("isMasTrialStarted");
        checked.setAccessible(true);
        checked.setBoolean(null, false);
        try {
            game.startApp();
            assertEquals(MasUrl.DISPLAY_MESSAGE, ((Alert) Phone.shown(Alert.class)).getString());
            assertNull("no game loop", game.canvas.gameThread);
        } finally {
            checked.setBoolean(null, true);
            game.showMainMenu();
            Phone.shown(GameCanvas.class);
        }
    }
}
