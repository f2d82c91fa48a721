/*
 * Checks the main menu (state 4): up and down wrap over its five entries, the settings list
 * toggles music, the about and help forms show text, and hiding the canvas pauses the menu.
 * Settings, about and help open as separate screens, so each test waits for the host through
 * Phone.shown before reading them.
 */
package calsabex;

import static calsabex.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {

    @Before
    public void atMainMenu() throws Exception {
        launch();
        if (!game().soundPlaying) {
            game().playSound();
        }
        game().showMainMenu();
        shown(GameCanvas.class);
        for (int i = 0; i < 2 && menuState() != 4; i++) {
            press(FIRE);
        }
        assertEquals("main menu", 4, menuState());
    }

    private int index() {
        return (Integer) get(menu(), "menuIndex");
    }

    @Test
    public void upAndDownWrapAroundTheFiveItems() {
        assertEquals(0, index());
        press(UP);
        assertEquals(4, index());
        press(DOWN, DOWN);
        assertEquals(1, index());
        press(UP, UP);
        assertEquals(4, index());
    }

    @Test
    public void settingsTogglesTheMusicAndGoesBack() throws Exception {
        // Index 1 opens the sound settings list. Each select toggles the music and rewrites item
        // 0's label, and the back command returns to the canvas at state 4.
        press(DOWN, SOFT_L);
        SoundSettingsList list = (SoundSettingsList) shown(SoundSettingsList.class);
        assertEquals("音乐  [开]", list.getString(0));
        list.commandAction(List.SELECT_COMMAND, list);
        assertFalse(game().soundPlaying);
        assertEquals("音乐  [关]", list.getString(0));
        list.commandAction(List.SELECT_COMMAND, list);
        assertTrue(game().soundPlaying);
        assertEquals("音乐  [开]", list.getString(0));
        list.commandAction((Command) get(list, "backCommand"), list);
        assertSame(canvas(), shown(GameCanvas.class));
        assertEquals(4, menuState());
    }

    @Test
    public void aboutAndHelpShowTheirTextAndGoBack() throws Exception {
        String[] titles = {"关于", "帮助"};
        for (int i = 0; i < 2; i++) {
            // Two DOWNs reach index 2 (about), and a third reaches 3 (help). Returning from either
            // form resets the index to 0, so each pass starts counting from the top.
            press(DOWN, DOWN);
            if (i == 1) {
                press(DOWN);
            }
            press(NUM5);
            InfoForm form = (InfoForm) shown(InfoForm.class);
            assertEquals(titles[i], form.getTitle());
            assertTrue(form.size() > 0);
            form.commandAction((Command) get(form, "backCommand"), form);
            assertSame(canvas(), shown(GameCanvas.class));
            assertEquals(4, menuState());
            assertEquals(0, index());
        }
    }

    @Test
    public void hidingTheMenuPausesItAndAKeyResumesWithMusic() throws Exception {
        press(DOWN);
        // Hiding pauses the menu (state 6) with the music stopped, and FIRE resumes it at state 4
        // with the music on.
        canvas().hideNotify();
        assertEquals(6, menuState());
        assertFalse(game().soundPlaying);
        paint();
        press(FIRE);
        assertEquals(4, menuState());
        assertTrue(game().soundPlaying);

        // The index is still 1, so soft-left opens settings again. Music switched off there stays
        // off through the next hide and resume, so resuming restores music only when it was on.
        press(SOFT_L);
        SoundSettingsList list = (SoundSettingsList) shown(SoundSettingsList.class);
        list.commandAction(List.SELECT_COMMAND, list);
        list.commandAction((Command) get(list, "backCommand"), list);
        shown(GameCanvas.class);
        canvas().hideNotify();
        press(FIRE);
        assertEquals(4, menuState());
        assertFalse("turned off, it stays off", game().soundPlaying);
    }
}
