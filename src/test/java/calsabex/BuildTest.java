/*
 * Drives the player's build paths on level 1: a building made by the headquarters, charged while
 * it runs and then placed; units made by the barracks and factory; and research at the tech
 * centre. Each job costs 10 money per frame until its timer runs out. The tests combine menu key
 * presses with direct calls such as setup and armB, which put buildings in place without going
 * through the menus. Timer, queue and done fields are read straight off the Turret, Tower,
 * Barracks and Wall objects.
 */
package calsabex;

import static calsabex.Phone.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class BuildTest {

    @Before
    public void levelOne() throws Exception {
        startLevel(1);
    }

    /**
     * Passes the job's total time and the time still left to the menu's own percent calculation.
     * For example, a total of 50 with 40 left gives 20.
     */
    private static int progress(int total, int left) {
        return gameMenu().progressPercent(total, left);
    }

    @Test
    public void aBarracksIsBuiltChargedAndPlaced() {
        Turret hq = GameWorld.getHeadquarters(0);
        // Soft-left twice opens the build list, and the next soft-left starts its first entry, the
        // barracks, with a 50-frame timer.
        press(SOFT_L, SOFT_L);
        assertEquals("the build list", GameMenuScreen.KEY_UP, get(gameMenu(), "buildState"));
        paint();
        press(SOFT_L);
        assertEquals(50, hq.slot2Timer);
        int money = GameWorld.getResource(0);
        frames(10);
        // Ten frames cost 10 each, which is 100. The timer is down from 50 to 40, so the progress
        // is 20%.
        assertEquals("$10 a tick", money - 100, GameWorld.getResource(0));
        assertEquals(20, progress(hq.cooldownSlot2, hq.slot2Timer));
        paint();
        // Forty-five more frames go past the remaining 40, so the job finishes and doneSlot2 is
        // set.
        frames(45);
        assertEquals(1, hq.doneSlot2);
        // Moving down and back up redraws the entry, which now offers placement (KEY_LEFT) instead
        // of the list.
        press(DOWN, UP);
        assertEquals("done: 放置", GameMenuScreen.KEY_LEFT, get(gameMenu(), "buildState"));
        paint();
        press(SOFT_L);
        assertEquals("placing", -4, GameWorld.screenState);
        // Placement mode starts over the headquarters. Five frames down move the cursor onto free
        // ground, where canPlace allows the barracks. Placing at the cursor's corner clears
        // doneSlot2 and returns to play (-1).
        steer(DOWN, 5);
        assertTrue("white box", cursor().canPlace);
        paint();
        press(NUM5);
        Tower barracks = GameWorld.getBarracks(0);
        assertTrue(barracks.isAlive());
        assertEquals(cursor().left, barracks.left);
        assertEquals(cursor().top, barracks.top);
        assertEquals(0, hq.doneSlot2);
        assertEquals(-1, GameWorld.screenState);
    }

    @Test
    public void eachUnitIsProducedBelowItsBuilding() {
        // Enough money for everything below. Buildings are set up directly, and the tank research
        // (armB) finishes in its 82 frames.
        GameWorld.resources[0] = 5000;
        Tower barracks = GameWorld.getBarracks(0);
        barracks.setup(40, 130, 0);
        Barracks factory = GameWorld.getVehicleFactory(0);
        factory.setup(160, 40, 0);
        Wall tech = GameWorld.getTechCenter(0);
        tech.setup(40, 200, 0);
        tech.armB();
        frames(82);
        assertTrue(tech.doneB);

        // Opens the unit menu, picks the barracks and queues a robot. After about 50 frames the
        // robot appears left-aligned with the barracks, 5 pixels below its bottom.
        press(SOFT_L, DOWN, SOFT_L, SOFT_L);
        assertEquals("robot queued", 1, barracks.queued);
        paint();
        frames(52);
        AttackUnit robot = GameWorld.getTeamOneBuilding(0, 0);
        assertTrue(robot.isAlive());
        assertEquals(barracks.left, robot.left);
        assertEquals(barracks.bottom() + 5, robot.top);
        assertEquals(200, robot.maxHealth);

        press(DOWN, SOFT_L);
        frames(52);
        Soldier harvester = GameWorld.getHarvester(0, 0);
        assertTrue(harvester.isAlive());
        assertEquals(factory.bottom() + 5, harvester.top);
        // Sends the harvester away from the spot below the factory, where the factory's next unit
        // appears.
        harvester.setTarget(250, 150);
        press(DOWN, SOFT_L);
        frames(82);
        AttackUnit car = GameWorld.getTeamOneBuilding(0, 1);
        assertTrue(car.isAlive());
        assertEquals(300, car.maxHealth);
        car.setTarget(180, 150);
        press(DOWN, SOFT_L);
        frames(152);
        AttackUnit tank = GameWorld.getTeamOneBuilding(0, 2);
        assertTrue(tank.isAlive());
        assertEquals(600, tank.maxHealth);
        assertEquals(factory.left, tank.left);
        // The total spent is tank research 800, robot 500, harvester 500, armored car 800 and tank
        // 1500, each at 10 per frame of its timer.
        assertEquals(5000 - 800 - 500 - 500 - 800 - 1500, GameWorld.getResource(0));
    }

    @Test
    public void aUnitJobCancelledUnpaidOrLeftInALastBattleLeavesTheListWhole() throws Exception {
        Barracks factory = GameWorld.getVehicleFactory(0);
        factory.setup(160, 40, 0);
        // With only 5 money the harvester is queued but nothing is paid, and soft-left on the same
        // entry takes it off the queue.
        GameWorld.resources[0] = 5;
        press(SOFT_L, DOWN, SOFT_L, DOWN, SOFT_L);
        assertEquals("harvester queued, nothing paid", 1, factory.lane1Queued);
        press(SOFT_L);
        assertEquals("取消建造 takes it off", 0, factory.lane1Queued);
        frame();
        paint();

        // A job is left half-run by restarting the level. The factory's unit menu must then open
        // on its list (KEY_UP), not on the unfinished job.
        GameWorld.resources[0] = 2000;
        press(DOWN, SOFT_L);
        frames(10);
        startLevel(1);
        press(SOFT_L, DOWN, SOFT_L);
        assertEquals("the list, not the old job", GameMenuScreen.KEY_UP, get(gameMenu(), "unitState"));
        paint();
    }

    @Test
    public void researchRunsAndCancelStopsItWithARefund() {
        Wall tech = GameWorld.getTechCenter(0);
        tech.setup(40, 140, 0);
        // Starts the first research (A) with a 100-frame timer. After 30 frames 300 has been paid,
        // so 1700 is left. Cancelling sets the timer to -1 and refunds the 300, and no further
        // money leaves.
        press(SOFT_L, DOWN, DOWN, SOFT_L, SOFT_L);
        assertEquals(100, tech.timerA);
        frames(30);
        assertEquals(1700, GameWorld.getResource(0));
        paint();
        press(SOFT_L);
        assertEquals("stopped", -1, tech.timerA);
        assertEquals("refunded", 2000, GameWorld.getResource(0));
        frames(120);
        assertFalse(tech.doneA);
        assertEquals(2000, GameWorld.getResource(0));

        // The second research (B) runs its 80 paid frames: 2000 − 800 = 1200.
        press(DOWN, SOFT_L);
        frames(82);
        assertTrue(tech.doneB);
        assertEquals(1200, GameWorld.getResource(0));
        paint();
    }
}
