/*
 * Plays level 1 of a battle through Phone's key and frame helpers and checks four things: the
 * cursor's growing speed and the camera scroll, selecting and moving a unit with key 5, the
 * in-battle system menu (pause, music, exit) and the win and loss screens. GameWorld keeps its
 * state in statics that every test shares. levelOne therefore runs before each test and starts the
 * level again from the menus. Assertions read GameWorld's fields and the menu's private fields
 * straight after the key presses and frames that should change them.
 */
package calsabex;

import static calsabex.Phone.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class BattleTest {

    @Before
    public void levelOne() throws Exception {
        startLevel(1);
    }

    @Test
    public void theCursorSpeedsUpAndTheMapScrollsToItsEdge() {
        // The key stays held for all ten frames. The per-frame step grows by one from 2 and caps
        // at 10, so the cursor travels 2+3+…+10+10 = 64 pixels and the camera must have moved to
        // follow it.
        canvas().keyPressed(RIGHT);
        int[] steps = new int[10];
        for (int i = 0; i < steps.length; i++) {
            int before = cursor().left;
            frame();
            steps[i] = cursor().left - before;
        }
        assertArrayEquals(new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 10}, steps);
        assertTrue("scrolled", GameWorld.cameraX > 44);
        // Forty more held frames at 10 pixels each run the cursor against the right edge. After
        // the release the camera has stopped at the map width less the 128-pixel screen that
        // Phone's headless device uses.
        frames(40);
        canvas().keyReleased(RIGHT);
        frame();
        assertEquals("stops at the map's edge", TileMap.mapPixelWidth - 128, GameWorld.cameraX);
        assertTrue(cursor().left < TileMap.mapPixelWidth);
        paint();
    }

    @Test
    public void fiveSelectsAUnitAndSendsItToTheCursor() {
        AttackUnit car = GameWorld.getTeamOneBuilding(0, 0);
        car.init(40, 140, 0, 0x40);
        // From the start position over the headquarters, these moves put the cursor on the car.
        // The first 5 selects the car, and the second 5, after moving right, sends it to the
        // cursor's spot.
        steer(LEFT, 7);
        steer(DOWN, 5);
        press(NUM5);
        assertTrue("selected", car.visible);
        assertFalse(GameWorld.getHeadquarters(0).visible);
        steer(RIGHT, 5);
        press(NUM5);
        assertTrue(car.visible);
        // The target is read before the car moves. Arrival is checked against the car's centre, so
        // the car ends centred on the cursor point.
        int x = cursor().left, y = cursor().top;
        frames(60);
        assertFalse("arrived", car.moving);
        assertEquals(x, car.centerX());
        assertEquals(y, car.centerY());
        paint();

        // A far up-left target lies past water. After 150 frames the car still reports moving,
        // because a blocked step halts it without clearing the flag, and it has not crossed the
        // 16-pixel border.
        steer(UP, 30);
        steer(LEFT, 30);
        press(NUM5);
        frames(150);
        assertTrue("a blocked step stops it at the water", car.moving);
        assertTrue(car.bounds.left >= 16 && car.bounds.top >= 16);
    }

    @Test
    public void theSystemMenuPausesTogglesMusicAndExits() {
        // Soft-left opens the game menu, and three downs and a soft-left enter its fourth entry,
        // the system items. The menuItems array is read once and kept. Its labels change in place,
        // so the later checks on items see the current text.
        press(SOFT_L, DOWN, DOWN, DOWN, SOFT_L);
        String[] items = (String[]) get(gameMenu(), "menuItems");
        assertEquals("暂停游戏", items[0]);
        press(SOFT_L);
        // While the battle is frozen (-2), the computer's money (team 1) stays the same over 20
        // frames. Resuming leaves the menu open (-3), and the computer starts spending again
        // within 5 frames.
        assertEquals("frozen", -2, GameWorld.screenState);
        int money = GameWorld.getResource(1);
        frames(20);
        assertEquals(money, GameWorld.getResource(1));
        assertEquals("继续游戏", items[0]);
        paint();
        press(SOFT_L);
        assertEquals(-3, GameWorld.screenState);
        frames(5);
        assertTrue("runs again", GameWorld.getResource(1) < money);

        // Second item: music toggles off, and after one frame its label shows the off state;
        // selecting it again turns the music back on.
        press(DOWN, SOFT_L);
        assertFalse(game().soundPlaying);
        frame();
        assertEquals("音乐[关]", items[1]);
        press(SOFT_L);
        assertTrue(game().soundPlaying);

        // Third item: leaves the battle for the main menu (state 0) and clears both headquarters.
        press(DOWN, SOFT_L);
        assertEquals("main menu", 0, GameWorld.screenState);
        assertFalse(GameWorld.getHeadquarters(0).isAlive() || GameWorld.getHeadquarters(1).isAlive());
        paint();
    }

    @Test
    public void hidingTheBattlePausesItOnTheSystemMenu() {
        // Losing visibility freezes the battle, stops the music and sets the first system item to
        // its resume label; soft-left resumes with the music on.
        canvas().hideNotify();
        assertEquals(-2, GameWorld.screenState);
        assertFalse(game().soundPlaying);
        frame();
        assertEquals("继续游戏", ((String[]) get(gameMenu(), "menuItems"))[0]);
        press(SOFT_L);
        assertEquals(-3, GameWorld.screenState);
        assertTrue("music again", game().soundPlaying);
    }

    @Test
    public void theEnemyHeadquartersFallingWinsAndTheOwnLoses() throws Exception {
        // 1200 damage destroys a headquarters. Two frames let the loop notice: -6 is the win
        // screen and -5 the loss screen, and FIRE on either returns to the menus.
        GameWorld.getHeadquarters(1).takeDamage(1200);
        frames(2);
        assertEquals("won", -6, GameWorld.screenState);
        paint();
        press(FIRE);
        assertEquals("back at the menus", 0, GameWorld.screenState);
        assertFalse(GameWorld.getHeadquarters(0).isAlive());

        // startLevel can run again in the same test because it goes back through the main menu
        // whenever screenState is not 0.
        startLevel(1);
        GameWorld.getHeadquarters(0).takeDamage(1200);
        frames(2);
        assertEquals("lost", -5, GameWorld.screenState);
        paint();
        press(FIRE);
        assertEquals(0, GameWorld.screenState);
    }
}
