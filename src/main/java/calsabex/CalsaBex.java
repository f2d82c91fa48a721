/*
 * MIDlet entry point that runs a one-time trial check, then switches screens and controls a
 * background tune. The constructor builds one shared GameCanvas and a Nokia Sound from hex text,
 * and stores itself for getInstance. startApp gates startAfterTrialCheck, which shows the menu on
 * the canvas and starts the canvas thread. The show methods either set the canvas to menu or game
 * state or put up a new form or list.
 */
package calsabex;

import com.brabetix.billing.midp.TrialOnLaunches;
import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class CalsaBex extends MIDlet {

    private static CalsaBex instance;
    public GameCanvas canvas;
    private Sound sound;
    public boolean soundPlaying;
    // set once the trial check has run
    private static boolean isMasTrialStarted = false;

    protected void startApp() throws MIDletStateChangeException {
        // The flag is static, so the check runs once per VM run; a later startApp, such as a
        // resume after pauseApp, goes straight to startAfterTrialCheck.
        if(!isMasTrialStarted){
            isMasTrialStarted=true;
            // On true the method returns here, so neither the menu nor the canvas thread is
            // started.
            if (TrialOnLaunches.expirationOnLaunches(this)) {
                return;
            }
            TrialOnLaunches.setIsCheckedExpiration();
        }
        startAfterTrialCheck();
    }

    /**
     * Turns each pair of hex digits into one byte, so "0aff" gives {10, -1} because the cast wraps
     * 255. An odd length throws, and so does a pair starting with '-', since parseInt would take
     * it as a sign; any other pair that fails to parse becomes 0.
     */
    private static byte[] hexToBytes(String s) throws java.lang.Exception {
        if (s.length() % 2 != 0) {
            throw new java.lang.Exception("Must error");
        }
        byte[] result = new byte[s.length() / 2];
        for (int i = 0; i < result.length; i++) {
            String hex = s.substring(i * 2, (i * 2) + 2);
            if (hex.charAt(0) == '-') {
                throw new java.lang.Exception("Invalid hex digit: -");
            }
            int val = 0;
            try {
                val = Integer.parseInt(hex, 16);
            } catch (NumberFormatException e) {
            }
            result[i] = (byte)val;
        }
        return result;
    }

    public void pauseApp() {
    }

    public void startAfterTrialCheck() {
        showMainMenu();

        canvas.startThread();
    }

    public void stopSound() {
        // If building the sound failed in the constructor, sound is null and this call throws.
        sound.stop();
        soundPlaying = false;
    }

    public void playSound() {
        sound.play(0);
        soundPlaying = true;
    }

    public void showGameScreen(int level) {
        canvas.setState(GameCanvas.STATE_GAME, level);
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void showMainMenu() {
        canvas.setState(GameCanvas.STATE_MENU, 0);
        Display.getDisplay(this).setCurrent(canvas);
    }

    // show dialog informing player something
    public void showTextScreen(String title, String text) {
        Display.getDisplay(this).setCurrent(new InfoForm(title, text));
    }

    public void showSettingsScreen() {
        Display.getDisplay(this).setCurrent(new SoundSettingsList());
    }

    /**
     * Clears the canvas thread field, then calls destroyApp, which does nothing here, before
     * notifyDestroyed.
     */
    public void exitGame() {
        canvas.gameThread = null;
        destroyApp(true);
        notifyDestroyed();
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Sets the static instance before anything else. If building the sound throws, only an empty
     * line is printed and sound stays null.
     */
    public CalsaBex() {
        instance = this;
        canvas = new GameCanvas();
        try {
        sound = new Sound(hexToBytes("024a3a400401ff16458458618458658458618458832c32c494616620c30c3124d851"+
        							"8458458618458658458618458832c32c494616620c30c3124d8518458458618458658458618458832c32c494616620c30c3124d851"+
        							"8458458618458658458618458832c32c494616620c30c3124d8518458458618458658458618458832c32c494616620c30c3124d851"+
        							"8458458618458658458618458832c32c494616620c30c3124d8518458458618458658458618458832c32c494616620c30c3124d851"+
        							"8458458618458658458618458832c32c494616620c30c3124d8518458458618458658458618458832c32c494616620c30c3124d851"+
        							"8458458618458658458618458832c32c494616620c30c3124d8518458458618458658458618458832c32c494616620c30c3124d851"+
        							"8458458618458658458618458832c32c494616620c30c3124d8518458458618458658458618458832c32c494616620c30c3124d851"+
        							"8458458618458658458618458832c32c494616620c30c3124d8518458458618458658458618458832c32c494616620c30c3124d851"+
        							"8458458618458658458618458832c32c494616620c30c3124d8510"), 1);
        }
        catch (Exception e) {
        	System.out.println();
        }
    }

    public static CalsaBex getInstance() {
        return instance;
    }
}
