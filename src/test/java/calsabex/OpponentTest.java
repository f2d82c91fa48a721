/*
 * Runs each of the three levels for up to 6000 frames while the computer plays alone. It must
 * place its buildings at fixed spots, produce a harvester and earn money, field combat units, and
 * damage the player's target.
 */
package calsabex;

import static calsabex.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class OpponentTest {

    /**
     * True only for a live building whose top-left corner is exactly (x, y).
     */
    private static boolean at(Building building, int x, int y) {
        return building.isAlive() && building.left == x && building.top == y;
    }

    @Test
    public void onEachLevelTheComputerBuildsProducesMinesAndAttacks() throws Exception {
        // Per level: the factory's left and top, then the refinery's left and top. Level 3 also
        // needs the barracks at (480, 80) and the tech centre at (600, 80).
        int[][] places = {{140, 180, 120, 240}, {290, 370, 266, 428}, {550, 80, 470, 130}};
        for (int level = 1; level <= 3; level++) {
            startLevel(level);
            // level 1's troops go for the player's units below the headquarters: a tank there
            Building target = GameWorld.getHeadquarters(0);
            if (level == 1) {
                target = GameWorld.getTeamOneBuilding(0, 0);
                GameWorld.getTeamOneBuilding(0, 0).init(60, 180, 0, 0x41);
            }
            int[] p = places[level - 1];
            boolean built = false, mined = false, harvester = false, troops = false, attacked = false;
            // The flags only accumulate, because some signs show in single frames: money rises
            // only on a delivery, and a unit may die after appearing. The loop stops once all five
            // have been seen.
            for (int i = 0; i < 6000 && !(built && mined && harvester && troops && attacked); i++) {
                int money = GameWorld.getResource(1);
                frame();
                built |= at(GameWorld.getVehicleFactory(1), p[0], p[1]) && at(GameWorld.getRefinery(1), p[2], p[3])
                        && (level < 3 || at(GameWorld.getBarracks(1), 480, 80) && at(GameWorld.getTechCenter(1), 600, 80));
                mined |= GameWorld.getResource(1) > money;
                harvester |= GameWorld.getHarvester(1, 0).isAlive();
                for (int u = 0; u < 10; u++) {
                    troops |= GameWorld.getTeamOneBuilding(1, u).isAlive();
                }
                attacked |= target.health < target.maxHealth;
            }
            String at = "level " + level + ": ";
            assertTrue(at + "builds at its places", built);
            assertTrue(at + "a harvester", harvester);
            assertTrue(at + "mines", mined);
            assertTrue(at + "combat units", troops);
            assertTrue(at + "attacks the player", attacked);
        }
    }
}
