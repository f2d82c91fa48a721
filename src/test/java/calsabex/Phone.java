/*
 * Holds the state shared by all tests. It starts MicroEmulator's headless host once per JVM, waits
 * for the title and then stops the MIDlet's own game thread. After that, tests advance the game
 * themselves with frame, press and steer, which call the canvas's tick, updateState and key
 * handlers on the test thread. Private fields such as the menu and cursor screens are reached by
 * reflection through get. startLevel walks the real menus into a fresh level.
 */
package calsabex;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet once per JVM in MicroEmulator's headless host, stops its game
 * thread after the splash, and drives the canvas with the keys a player presses.
 */
public class Phone {

    /**
     * NUM5 is the character code of '5', the same value as MIDP's KEY_NUM5.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7, NUM5 = 53;

    /**
     * launched makes every later call return the running game. The two public flags keep what was
     * seen on the first launch, because only that launch passes through the splash.
     */
    private static boolean launched;
    public static boolean splashSeen, titleWithMusic;

    public static synchronized CalsaBex launch() throws Exception {
        if (!launched) {
            launched = true;
            // The system class loader lets the tests and the MIDlet share the same classes and
            // statics. The 128 by 128 device sets the screen size that paint and the camera checks
            // assume.
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "128", "128", "calsabex.CalsaBex"});
            splashSeen = menuState() == 0;
            // Polls for the title state (1) for up to 15 seconds.
            long end = System.currentTimeMillis() + 15000;
            while (menuState() != 1 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            titleWithMusic = menuState() == 1 && game().soundPlaying;
            // Clearing gameThread makes the loop end, and join waits up to 2 seconds. From then
            // on, frames run only when a test calls them.
            Thread loop = game().canvas.gameThread;
            game().canvas.gameThread = null;
            loop.join(2000);
        }
        return game();
    }

    public static CalsaBex game() {
        return CalsaBex.getInstance();
    }

    public static GameCanvas canvas() {
        return game().canvas;
    }

    public static Displayable current() {
        return Display.getDisplay(game()).getCurrent();
    }

    /** The host shows a screen on its own thread: waits for one of this type and its events. */
    public static Displayable shown(Class<?> type) throws InterruptedException {
        // Waits up to 100 × 20 ms, 2 seconds, for the host to show a screen of the given type.
        for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
            Thread.sleep(20);
        }
        // twice: a show event queues the hide event of the screen before it
        for (int i = 0; i < 2; i++) {
            // A callSerially runnable runs on the event thread after the events queued before it,
            // so awaiting it drains them.
            final CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(game()).callSerially(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            done.await(2, TimeUnit.SECONDS);
        }
        return current();
    }

    /** One frame of the game loop. */
    public static void frame() {
        // Tick first, then updateState: the same order as one pass of the game loop.
        canvas().tick();
        canvas().updateState();
    }

    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** A key pressed and released within one frame. */
    public static void press(int... keys) {
        for (int key : keys) {
            // The release comes before the frame, so a press counts as one tap, not as a held key.
            canvas().keyPressed(key);
            canvas().keyReleased(key);
            frame();
        }
    }

    /** Holds a direction for n frames: n + 1 steps, the last in the frame of the release. */
    public static void steer(int key, int n) {
        // After n held frames and the release, two more frames let the release take effect.
        canvas().keyPressed(key);
        frames(n);
        canvas().keyReleased(key);
        frames(2);
    }

    /** Draws one frame into an image, so that the drawing code runs as on the phone. */
    public static void paint() {
        canvas().paint(Image.createImage(128, 128).getGraphics());
    }

    public static MenuCanvas menu() {
        return (MenuCanvas) get(canvas(), "menuScreen");
    }

    public static int menuState() {
        return menu().state;
    }

    public static GameDirector director() {
        return (GameDirector) get(canvas(), "gameScreen");
    }

    public static GameMenuScreen gameMenu() {
        return (GameMenuScreen) get(director(), "menu");
    }

    public static GameInput cursor() {
        return (GameInput) get(director(), "cursor");
    }

    /** From the menus, through the main menu and the campaign list into a level, playing, idle. */
    public static void startLevel(int level) throws Exception {
        launch();
        // Marks every unit and building of both teams dead (state -1), so nothing left by an
        // earlier test is still on the field.
        Rect[][] all = {GameWorld.getTeamOneUnits(), GameWorld.getTeamTwoUnits(),
                GameWorld.getTeamOneBuildings(), GameWorld.getTeamTwoBuildings()};
        for (Rect[] team : all) {
            for (Rect unit : team) {
                ((Building) unit).state = -1;
            }
        }
        // Goes back to the menus unless they are already showing, then uses at most two FIREs to
        // reach the main menu (state 4).
        if (GameWorld.screenState != 0) {
            game().showMainMenu();
        }
        shown(GameCanvas.class);
        for (int i = 0; i < 2 && menuState() != 4; i++) {
            press(FIRE);
        }
        // 5 opens the campaign list, one DOWN per level after the first picks the campaign, and 5
        // starts it.
        press(NUM5);
        for (int i = 1; i < level; i++) {
            press(DOWN);
        }
        press(NUM5);
        frame();
        shown(GameCanvas.class);
        // If the level comes up frozen (-2), soft-left resumes it and two soft-rights close the
        // menu, leaving play at -1.
        if (GameWorld.screenState == -2) {
            press(SOFT_L, SOFT_R, SOFT_R);
        }
        frame();
    }

    /**
     * getDeclaredField finds only fields of the object's own class, not inherited ones. Any
     * failure is rethrown unchecked so tests need no try blocks.
     */
    public static Object get(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
