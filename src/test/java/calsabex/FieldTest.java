/*
 * Checks the economy and combat on level 1. A selected harvester sent onto ore keeps carrying 50
 * money per trip to the refinery, or 100 once research A is done. Two opposing units within range
 * shoot until one has no health left and disappears.
 */
package calsabex;

import static calsabex.Phone.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class FieldTest {

    @Before
    public void levelOne() throws Exception {
        startLevel(1);
    }

    @Test
    public void aHarvesterSentOntoTheOreCarriesMoneyToTheRefinery() {
        GameWorld.getRefinery(0).setup(150, 130, 0);
        Soldier harvester = GameWorld.getHarvester(0, 0);
        harvester.setup(190, 95, 0);
        // Eleven frames right put the cursor on the harvester placed beside the refinery. Five
        // frames up put it on the first ore field, so the second 5 sends the harvester there to
        // mine.
        steer(RIGHT, 11);
        press(NUM5);
        assertTrue("selected", harvester.visible);
        steer(UP, 5);
        assertTrue("cursor on the ore", GameWorld.overlaps(cursor(), GameWorld.getOreFields()[0]));
        press(NUM5);
        int ore = GameWorld.getOreFields()[0].hp;
        int trips = 0;
        for (int i = 0; i < 400; i++) {
            int money = GameWorld.getResource(0);
            frame();
            if (GameWorld.getResource(0) != money) {
                assertEquals(money + 50, GameWorld.getResource(0));
                trips++;
            }
        }
        assertTrue("several trips", trips >= 3);
        // Each trip takes 5 from the ore field. The tolerance of 5 covers a load taken but not yet
        // delivered when the loop ends.
        assertEquals(ore - 5 * trips, GameWorld.getOreFields()[0].hp, 5);

        GameWorld.getTechCenter(0).doneA = true;
        int money = GameWorld.getResource(0);
        // Waits for the next delivery after research A is marked done; that delivery must be worth
        // 100.
        while (GameWorld.getResource(0) == money) {
            frame();
        }
        assertEquals("double money", money + 100, GameWorld.getResource(0));
        paint();
    }

    @Test
    public void unitsInRangeShootAndWhatReachesNoHealthDisappears() {
        AttackUnit car = GameWorld.getTeamOneBuilding(0, 0);
        car.init(40, 140, 0, 0x40);
        AttackUnit robot = GameWorld.getTeamOneBuilding(1, 5);
        robot.init(90, 140, 1, 0x3e);
        boolean hitShown = false;
        // Runs until the robot dies or 200 frames pass. The firing flag shows only in some frames,
        // so it is sampled every frame, and each frame is painted so the hit drawing runs too.
        for (int i = 0; i < 200 && robot.isAlive(); i++) {
            frame();
            hitShown |= car.firing;
            paint();
        }
        assertFalse("the robot is gone", robot.isAlive());
        assertTrue("hit animation", hitShown);
        assertTrue(car.isAlive());
        assertTrue("the robot shot back", car.health < 300);
    }
}
