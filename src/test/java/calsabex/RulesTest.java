/*
 * Checks the rules behind jobs on level 1. Jobs pay 10 per frame only while money lasts, and a
 * cancel refunds exactly what that job paid. A building cannot start while it stands or waits to
 * be placed. Placement is refused over water, buildings and units, and can be put off. A unit made
 * in a dead unit's slot stands still. The computer places a building only when its spot is free,
 * and the win check runs even with the menu open.
 */
package calsabex;

import static calsabex.Phone.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class RulesTest {

    @Before
    public void levelOne() throws Exception {
        startLevel(1);
    }

    @Test
    public void jobsChargeTenATickOnlyWhenPaidAndCancelRefunds() {
        Turret hq = GameWorld.getHeadquarters(0);
        // The entry below the barracks starts the factory job with an 80-frame timer. After 20
        // frames it has paid 200, and cancelling sets the timer to -1 and gives back the 200.
        press(SOFT_L, SOFT_L, DOWN, SOFT_L);
        assertEquals("factory", 80, hq.slot1Timer);
        frames(20);
        assertEquals(1800, GameWorld.getResource(0));
        press(SOFT_L);
        assertEquals("取消建造 stops it", -1, hq.slot1Timer);
        assertEquals("and refunds", 2000, GameWorld.getResource(0));

        // With 5 money a restarted job neither pays nor advances its timer; soft-left then cancels
        // it.
        GameWorld.resources[0] = 5;
        press(SOFT_L);
        int left = hq.slot1Timer;
        frames(10);
        assertEquals("nothing paid, nothing done", left, hq.slot1Timer);
        assertEquals(5, GameWorld.getResource(0));
        press(SOFT_L);

        GameWorld.resources[0] = 2000;
        Tower barracks = GameWorld.getBarracks(0);
        barracks.setup(40, 140, 0);
        // Soft-right then DOWN and two soft-lefts queue a robot. Ten frames pay 100, and taking it
        // off the queue refunds that 100.
        press(SOFT_R, DOWN, SOFT_L, SOFT_L);
        assertEquals(1, barracks.queued);
        frames(10);
        assertEquals(1900, GameWorld.getResource(0));
        press(SOFT_L);
        assertEquals(0, barracks.queued);
        assertEquals(2000, GameWorld.getResource(0));
    }

    @Test
    public void aCancelRefundsWhatItsOwnJobPaidWhileAnotherRunsOrEnds() {
        GameWorld.resources[0] = 5000;
        Turret hq = GameWorld.getHeadquarters(0);
        // The refinery (slot 4) and the factory (slot 1) run together, and 10 frames cost 200.
        // Cancelling the factory returns only its 100. In the next 45 frames the refinery
        // completes its 50 paid frames (500 in all) while the restarted factory pays 450.
        // Cancelling the factory gives back the 450: 5000 − 500 = 4500.
        hq.tryStartSlot4();
        hq.tryStartSlot1();
        frames(10);
        hq.cancelSlot1();
        assertEquals("the factory's 100 back", 4900, GameWorld.getResource(0));
        hq.tryStartSlot1();
        frames(45);
        hq.cancelSlot1();
        assertEquals("only the refinery paid for", 4500, GameWorld.getResource(0));

        GameWorld.resources[0] = 5000;
        Barracks factory = GameWorld.getVehicleFactory(0);
        factory.setup(160, 40, 0);
        // The same rule for the factory's two lanes: the harvester (500 once done) and the armored
        // car, whose 100 and then 450 are refunded.
        factory.queueLane1();
        factory.queueLane2();
        frames(10);
        factory.releaseLane2();
        assertEquals("the armored car's 100 back", 4900, GameWorld.getResource(0));
        factory.queueLane2();
        frames(45);
        factory.releaseLane2();
        assertEquals("only the harvester paid for", 4500, GameWorld.getResource(0));

        GameWorld.resources[0] = 5000;
        Wall tech = GameWorld.getTechCenter(0);
        tech.setup(40, 140, 0);
        // The same rule for research: A is refunded each time. B completes after 80 paid frames
        // (10 + 70 of the 75), so only its 800 stays spent.
        tech.armA();
        tech.armB();
        frames(10);
        tech.collectA();
        assertEquals("double money's 100 back", 4900, GameWorld.getResource(0));
        tech.armA();
        frames(75);
        tech.collectA();
        assertEquals("only the tank research paid for", 4200, GameWorld.getResource(0));
    }

    @Test
    public void aBuildingStartsOnlyWhileItIsNeitherStandingNorWaitingToBePlaced() {
        Turret hq = GameWorld.getHeadquarters(0);
        GameWorld.getVehicleFactory(0).setup(40, 140, 0);
        // The factory stands, so the start is refused. Once it is dead, the job starts; after 81
        // frames it is done and waits for placement, which blocks a restart but not another slot.
        assertFalse("the factory stands", hq.tryStartSlot1());
        GameWorld.getVehicleFactory(0).state = -1;
        assertTrue(hq.tryStartSlot1());
        frames(81);
        assertEquals(1, hq.doneSlot1);
        assertFalse("not yet placed", hq.tryStartSlot1());
        assertTrue("another building may start", hq.tryStartSlot4());
    }

    @Test
    public void placementIsBlockedByWaterAndUnitsAndCanBePutOff() {
        Turret hq = GameWorld.getHeadquarters(0);
        // Marks the refinery as finished, so the menu goes straight to placement (-4) with the
        // cursor over the headquarters.
        hq.doneSlot4 = 1;
        press(SOFT_L, SOFT_L, DOWN, SOFT_L);
        assertEquals(-4, GameWorld.screenState);
        assertFalse("over the headquarters", cursor().canPlace);
        steer(DOWN, 5);
        assertTrue(cursor().canPlace);
        // A unit inside the box blocks placement, and 5 then places nothing. Far up-left the box
        // is over water. Soft-right leaves placement but keeps the refinery waiting.
        GameWorld.getTeamOneBuilding(0, 0).init(cursor().left + 20, cursor().top + 10, 0, 0x3e);
        frame();
        assertFalse("over a unit", cursor().canPlace);
        press(NUM5);
        assertFalse(GameWorld.getRefinery(0).isAlive());
        steer(UP, 20);
        steer(LEFT, 20);
        assertFalse("over water", cursor().canPlace);
        paint();
        press(SOFT_R);
        assertEquals("put off", -1, GameWorld.screenState);
        assertEquals("still to be placed", 1, hq.doneSlot4);
    }

    @Test
    public void aUnitMadeInTheSlotOfOneThatDiedWhileMovingStandsStill() {
        Tower barracks = GameWorld.getBarracks(0);
        barracks.setup(160, 40, 0);
        AttackUnit robot = GameWorld.getTeamOneBuilding(0, 0);
        robot.init(40, 140, 0, 0x3e);
        // Selects the robot and sends it right. It dies mid-move, and a new robot made into the
        // same slot must not take over the old target.
        steer(LEFT, 7);
        steer(DOWN, 5);
        press(NUM5);
        steer(RIGHT, 20);
        press(NUM5);
        assertTrue(robot.moving);
        robot.takeDamage(200);
        frame();
        assertFalse(robot.isAlive());
        press(SOFT_L, DOWN, SOFT_L, SOFT_L);
        frames(52);
        assertTrue("made in the same slot", robot.isAlive());
        int x = robot.left;
        frames(10);
        assertFalse(robot.moving);
        assertEquals(x, robot.left);
    }

    @Test
    public void theComputerWaitsForItsPlaceToBeFree() {
        AttackUnit blocker = GameWorld.getTeamOneBuilding(0, 0);
        // The blocker sits on the computer's level-1 factory spot (140, 180). The finished factory
        // waits until the spot is free, then is placed within one frame, which clears doneSlot1.
        blocker.init(150, 185, 0, 0x41);
        frames(90);
        assertEquals("factory done", 1, GameWorld.getHeadquarters(1).doneSlot1);
        assertFalse("its place is taken", GameWorld.getVehicleFactory(1).isAlive());
        blocker.state = -1;
        frame();
        assertTrue(GameWorld.getVehicleFactory(1).isAlive());
        assertEquals(140, GameWorld.getVehicleFactory(1).left);
        assertEquals(0, GameWorld.getHeadquarters(1).doneSlot1);
    }

    @Test
    public void theEnemyHeadquartersFallingWhileTheMenuIsOpenStillWins() {
        // Soft-left opens the menu (-3). A headquarters destroyed then still produces the win
        // screen (-6).
        press(SOFT_L);
        assertEquals(-3, GameWorld.screenState);
        GameWorld.getHeadquarters(1).takeDamage(1200);
        frames(2);
        assertEquals(-6, GameWorld.screenState);
    }
}
