/*
 * For each of the three campaigns, checks the starting state: the tile map size, both
 * headquarters' positions, two live ore fields, the player's 2000 money, and the cursor placed on
 * the player's headquarters.
 */
package calsabex;

import static calsabex.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class CampaignTest {

    @Test
    public void eachCampaignOpensItsLevel() throws Exception {
        // Each row holds the tile map's length, then the player's headquarters left and top, then
        // the enemy headquarters left and top.
        int[][] levels = {{20, 100, 100, 180, 240}, {30, 170, 100, 340, 430}, {50, 220, 100, 620, 120}};
        for (int level = 1; level <= 3; level++) {
            int[] l = levels[level - 1];
            startLevel(level);
            assertEquals("playing", -1, GameWorld.screenState);
            assertEquals(l[0], TileMap.tiles.length);
            Turret own = GameWorld.getHeadquarters(0);
            Turret enemy = GameWorld.getHeadquarters(1);
            assertTrue(own.isAlive() && enemy.isAlive());
            assertEquals(l[1], own.left);
            assertEquals(l[2], own.top);
            assertEquals(l[3], enemy.left);
            assertEquals(l[4], enemy.top);
            assertTrue(GameWorld.getOreFields()[0].isAlive() && GameWorld.getOreFields()[1].isAlive());
            assertEquals(2000, GameWorld.getResource(0));
            assertTrue("2000, less a few ticks of the computer's building", GameWorld.getResource(1) >= 1950);
            assertEquals(own.left, cursor().left);
            assertEquals(own.top, cursor().top);
            paint();
        }
    }
}
