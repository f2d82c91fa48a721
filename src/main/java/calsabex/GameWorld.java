/*
 * Static world state shared by the whole game: camera and view size, image sheets, both teams'
 * units, two ore fields and each team's resource count. initUnits fills the fixed slot layout that
 * the typed getters cast from, so it must run before any getter or collision test. The draw
 * helpers cut tiles out of sheets in images by clipping. isBlocked combines the tile map with
 * every living unit of both teams through the overlaps test.
 */
package calsabex;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameWorld {
    // constants
    public static final int NONE = 0;
    public static final int SOFT_LEFT = -1;
    public static final int SOFT_RIGHT = -2;
    public static final int KEY_UP = -3;
    public static final int KEY_DOWN = -4;
    public static final int KEY_LEFT = -5;
    public static final int KEY_RIGHT = -6;
    public static final int KEY_FIRE = -7;
    public static final int KEY_STAR = -8;
    public static final int KEY_POUND = -9;
    public static final int ACTION_UP = -1;
    public static final int ACTION_DOWN = -2;
    public static final int ACTION_LEFT = -3;
    public static final int ACTION_RIGHT = -4;
    public static final int NUM_5 = 0x35;
    public static final int KEY_GAME_A = -6;
    public static final int KEY_GAME_B = -7;
    public static final int NUM_2 = 0x32;
    public static final int NUM_4 = 0x34;
    public static final int NUM_6 = 0x36;
    public static final int NUM_8 = 0x38;
    public static final int TWO = 2;
    public static final int TEN = 10;
    public static final int SPRITE_ID_62 = 62;
    public static final int SPRITE_ID_63 = 63;
    public static final int SPRITE_ID_64 = 64;
    public static final int SPRITE_ID_65 = 65;
    public static final int SLOT_0 = 0;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int SLOT_3 = 3;
    public static final int SLOT_4 = 4;
    public static final int FACING_ZERO = 0;
    public static final int FACING_ONE = 1;
    public static final int FACING_TWO = 2;
    // class properties
    public static int screenState;
    /**
     * View size in pixels; with cameraX and cameraY it maps world coordinates to the screen.
     */
    public static int viewWidth;
    public static int viewHeight;
    public static int cameraX;
    public static int cameraY;
    /**
     * Slots are reused: the menu sheets go in 0 to 2 and the game sheets in 0 to 4, so loading and
     * releasing must match the current screen.
     */
    public static Image[] images = new Image[5];
    public static Image[] tileImages = new Image[40];
    /**
     * Each team's five buildings in the slot order initUnits sets: Turret, Barracks, Mine, Wall,
     * Tower. The typed getters below cast by slot, so that order must hold.
     */
    private static Building[] teamOneUnits = new Building[5];
    private static Building[] teamTwoUnits = new Building[5];
    private static MovingUnit[] teamOneBuildings = new MovingUnit[12];
    private static MovingUnit[] teamTwoBuildings = new MovingUnit[12];
    /**
     * Index 0 belongs to team 0 and index 1 to team 1.
     */
    private static Tower2[] oreFields = new Tower2[2];
    /**
     * Indexed by team, 0 or 1.
     */
    public static int[] resources = new int[] {0, 0};
    public static int level = -1;

    /**
     * Builds fresh objects on every call, replacing whatever the slots held.
     */
    public static void initUnits() {
        teamOneUnits[SLOT_0] = new Turret();
        teamOneUnits[SLOT_1] = new Barracks();
        teamOneUnits[SLOT_2] = new Mine();
        teamOneUnits[SLOT_3] = new Wall();
        teamOneUnits[SLOT_4] = new Tower();
        teamTwoUnits[SLOT_0] = new Turret();
        teamTwoUnits[SLOT_1] = new Barracks();
        teamTwoUnits[SLOT_2] = new Mine();
        teamTwoUnits[SLOT_3] = new Wall();
        teamTwoUnits[SLOT_4] = new Tower();
        
        // The first TWO slots hold Soldier and slots 2 to 11 hold AttackUnit. The harvester and
        // building getters depend on this split.
        for (int i = 0; i < teamOneBuildings.length; i++) {
            if (i < TWO)  {
                teamOneBuildings[i] = new Soldier();
            } else if (i < 12) {
                teamOneBuildings[i] = new AttackUnit();
            }
        }
        
        for (int i = 0; i < teamTwoBuildings.length; i++) {
            if (i < TWO)  {
                teamTwoBuildings[i] = new Soldier();
            } else if (i < 12) {
                teamTwoBuildings[i] = new AttackUnit();
            }
        }

        oreFields[0] = new Tower2();
        oreFields[1] = new Tower2();
    }

    /**
     * Nulls every slot of both arrays, with a collection request after each one.
     */
    public static void releaseImages() {
        images[0] = null;
        System.gc();
        images[1] = null;
        System.gc();
        images[2] = null;
        System.gc();
        images[3] = null;
        System.gc();
        images[4] = null;
        System.gc();
        for (int i = 0; i < tileImages.length; i++) {
            tileImages[i] = null;
            System.gc();
        }
    }

    /**
     * Clears only slots 0 to 2, which loadMenuImages fills; slots 3 and 4 keep any game sheets.
     */
    public static void releaseMenuImages() {
        images[0] = null;
        System.gc();
        images[1] = null;
        System.gc();
        images[2] = null;
        System.gc();
    }

    public static void loadGameImages() {
        images[0] = loadImage("/res/p4");
        images[1] = loadImage("/res/p5");
        images[2] = loadImage("/res/p6");
        images[3] = loadImage("/res/p7");
        images[4] = loadImage("/res/p8");
        // Cuts sheet p9 into 40 tiles of 16 by 16 in 10 columns, so tile 23 comes from column 3,
        // row 2, at pixel 48, 32.
        tileImages = splitImage(loadImage("/res/p9"), 10, 40, 16, 16);
    }

    public static void loadMenuImages() {
        images[0] = loadImage("/res/p3");
        images[1] = loadImage("/res/p1");
        images[2] = loadImage("/res/p2");
    }

    /**
     * Subtracts without a lower limit, so a team's total can drop below zero.
     */
    public static void reduceResource(int slot, int resource) {
        resources[slot] -= resource;
    }

    public static int getResource(int slot) {
        return resources[slot];
    }

    public static void addResource(int slot, int resource) {
        resources[slot] += resource;
    }

    public static Tower2[] getOreFields() {
        return oreFields;
    }

    public static Building[] getTeamOneUnits() {
        return teamOneUnits;
    }

    public static Building[] getTeamTwoUnits() {
        return teamTwoUnits;
    }

    public static MovingUnit[] getTeamOneBuildings() {
        return teamOneBuildings;
    }

    public static MovingUnit[] getTeamTwoBuildings() {
        return teamTwoBuildings;
    }

    /**
     * In this and every paired getter below, team 0 selects the first team's array and any other
     * value the second; the Opposite forms swap them.
     */
    public static Turret getHeadquarters(int team) {
        if (team == 0) {
            return (Turret)teamOneUnits[SLOT_0];
        } else {
            return (Turret)teamTwoUnits[SLOT_0];
        }
    }

    public static Turret getOppositeHeadquarters(int team) {
        if (team == 0) {
            return (Turret)teamTwoUnits[SLOT_0];
        } else {
            return (Turret)teamOneUnits[SLOT_0];
        }
    }

    public static Barracks getVehicleFactory(int team) {
        if (team == 0) {
            return (Barracks)teamOneUnits[SLOT_1];
        } else {
            return (Barracks)teamTwoUnits[SLOT_1];
        }
    }

    public static Barracks getOppositeVehicleFactory(int team) {
        if (team == 0) {
            return (Barracks)teamTwoUnits[SLOT_1];
        } else {
            return (Barracks)teamOneUnits[SLOT_1];
        }
    }

    public static Mine getRefinery(int team) {
        if (team == 0) {
            return (Mine)teamOneUnits[SLOT_2];
        } else {
            return (Mine)teamTwoUnits[SLOT_2];
        }
    }

    public static Mine getOppositeRefinery(int team) {
        if (team == 0) {
            return (Mine)teamTwoUnits[SLOT_2];
        } else {
            return (Mine)teamOneUnits[SLOT_2];
        }
    }

    public static Wall getTechCenter(int team) {
        if (team == 0) {
            return (Wall)teamOneUnits[SLOT_3];
        } else {
            return (Wall)teamTwoUnits[SLOT_3];
        }
    }

    public static Wall getOppositeTechCenter(int team) {
        if (team == 0) {
            return (Wall)teamTwoUnits[SLOT_3];
        } else {
            return (Wall)teamOneUnits[SLOT_3];
        }
    }

    public static Tower getBarracks(int team) {
        if (team == 0) {
            return (Tower)teamOneUnits[SLOT_4];
        } else {
            return (Tower)teamTwoUnits[SLOT_4];
        }
    }

    public static Tower getOppositeBarracks(int team) {
        if (team == 0) {
            return (Tower)teamTwoUnits[SLOT_4];
        } else {
            return (Tower)teamOneUnits[SLOT_4];
        }
    }

    /**
     * id runs 0 to 9 and is shifted past the two Soldier slots, so id 0 reads array slot 2.
     */
    public static AttackUnit getTeamOneBuilding(int team, int id) {
        if (team == 0) {
            return (AttackUnit)teamOneBuildings[TWO + id];
        } else {
            return (AttackUnit)teamTwoBuildings[TWO + id];
        }
    }
    
    /**
     * Whatever the name says, this returns the other team's unit: team 0 reads the second team's
     * array.
     */
    public static AttackUnit getTeamTwoBuilding(int team, int id) {
        if (team == 0) {
            return (AttackUnit)teamTwoBuildings[TWO + id];
        } else {
            return (AttackUnit)teamOneBuildings[TWO + id];
        }
    }

    /**
     * id is 0 or 1, the two Soldier slots.
     */
    public static Soldier getHarvester(int team, int id) {
        if (team == 0) {
            return (Soldier)teamOneBuildings[id];
        } else {
            return (Soldier)teamTwoBuildings[id];
        }
    }
    
    public static Soldier getOppositeHarvester(int team, int id) {
        if (team == 0) {
            return (Soldier)teamTwoBuildings[id];
        } else {
            return (Soldier)teamOneBuildings[id];
        }
    }

    /**
     * Returns the first id from 0 to 9 whose unit is not alive, for use with the building getters,
     * or -1 when all ten are alive. The team-1 branch reaches the second team's array through
     * getTeamTwoBuilding(0, i).
     */
    public static int findFreeBuildingSlot(int team) {
        if (team == 0) {
            // loop over teamOne buildings
            for (int i = 0; i < 10; i++) {
                if (getTeamOneBuilding(0, i).isAlive() == false) {
                    return i;
                }
            }
            return -1;
        } else {
            // loop over teamTwo buildings
            for (int i = 0; i < 10; i++) {
                if (getTeamTwoBuilding(0, i).isAlive() == false) {
                    return i;
                }
            }
            return -1;
        }
    }
    
    /**
     * Same scheme over the two harvester slots, returning 0, 1 or -1.
     */
    public static int findFreeHarvesterSlot(int team) {
        if (team == 0) {
            // loop over teamOne buildings
            for (int i = 0; i < TWO; i++) {
                if (getHarvester(0, i).isAlive() == false) {
                    return i;
                }
            }
            return -1;
        } else {
            // loop over teamTwo buildings
            for (int i = 0; i < TWO; i++) {
                if (getOppositeHarvester(0, i).isAlive() == false) {
                    return i;
                }
            }
            return -1;
        }
    }

    // functions
    public static int getBottomEdge() {
        return cameraY + viewHeight;
    }

    public static int getRightEdge() {
        return cameraX + viewWidth;
    }

    /**
     * Returns null when loading fails, after printing the error, so callers get no exception.
     */
    public static Image loadImage(String file) {
        Image i = null;
        try {
            i = Image.createImage(file);
        } catch (Exception e) {
            System.err.print("Image err: " + e);
        }
        return i;
    }

    public static void drawTile(Graphics g, int x, int y, int w, int h, int tileIndex, int imageIndex) {
        int xOffset;
        int yOffset;
        int tileXOffset;
        int tileYOffset;
        int tilesPerRow;
        // Tiles are numbered row by row. A 64-wide sheet with 16-wide tiles has 4 per row, so tile
        // 5 sits at column 1, row 1, offset 16, 16, and the sheet is drawn at x - 16, y - 16.
        tilesPerRow = images[imageIndex].getWidth() / w;
        tileXOffset = tileIndex % tilesPerRow * w;
        tileYOffset = tileIndex / tilesPerRow * h;
        // The clip limits the draw to the tile cell, and the whole sheet is drawn shifted so that
        // only the chosen tile lands in it.
        g.setClip(x, y, w, h);
        xOffset = x - tileXOffset;
        yOffset = y - tileYOffset;
        g.drawImage(images[imageIndex], xOffset, yOffset, Graphics.TOP | Graphics.LEFT);
        // Resets the clip to a fixed 300-by-300 area at the origin, not to the clip the caller
        // had.
        g.setClip(0, 0, 300, 300);
    }

    public static void drawMirroredTile(Graphics g, int x, int y, int w, int h, int tileIndex, int imageIndex) {
        int xOffset;
        int yOffset;


        int tilesPerRow;
        int tileYOffset;
        int tileXOffset;
        int tileXFinal2;
        tilesPerRow = images[imageIndex].getWidth() / w;
        tileXOffset = tileIndex % tilesPerRow * w;
        tileYOffset = tileIndex / tilesPerRow * h;
        xOffset = x - tileXOffset;
        yOffset = y - tileYOffset;
        g.setClip(x, y, w, h);
        // The sheet is drawn flipped, so the tile's columns land mirrored. For a 64-wide sheet,
        // 16-wide tile 1 has offset 16 and the sheet goes at x - 32. Flipped columns 32 to 47,
        // which hold original columns 16 to 31, then fall on x to x + 15.
        tileXFinal2 = x + w + (x - xOffset) - images[imageIndex].getWidth();
        DirectUtils.getDirectGraphics(g).drawImage(images[imageIndex], tileXFinal2, yOffset, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        g.setClip(0, 0, 300, 300);
    }

    /**
     * Tests the tile map first, then every living unit of both teams. Each unit is tested with its
     * own rectangle, not with the bounds field that MovingUnit.isBlocked uses.
     */
    public static boolean isBlocked(Rect range) {
        if (TileMap.isBlocked(range)) {
            return true;
        }
        // -> all teamOneUnits in game world
        for (int i = 0; i < getTeamOneUnits().length; i++) {
            if (getTeamOneUnits()[i].isAlive() && GameWorld.overlaps(range, getTeamOneUnits()[i])) {
                return true;
            }
        }
        // -> all teamOneBuildings in game world
        for (int i = 0; i < getTeamOneBuildings().length; i++) {
            if (getTeamOneBuildings()[i].isAlive() && GameWorld.overlaps(range, getTeamOneBuildings()[i])) {
                return true;
            }
        }
        // -> all teamTwoUnits in game world
        for (int i = 0; i < getTeamTwoUnits().length; i++) {
            if (getTeamTwoUnits()[i].isAlive() && GameWorld.overlaps(range, getTeamTwoUnits()[i])) {
                return true;
            }
        }
        // -> all teamTwoBuildings in game world
        for (int i = 0; i < getTeamTwoBuildings().length; i++) {
            if (getTeamTwoBuildings()[i].isAlive() && GameWorld.overlaps(range, getTeamTwoBuildings()[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * On each axis, takes the span from the leftmost edge to the other rectangle's far edge and
     * reports overlap when that span is less than the two sizes added. Touching edges don't count:
     * left 0 width 10 and left 10 width 5 give a span of 15, not below 15.
     */
    public static boolean overlaps(Rect r1, Rect r2) {
        int maxX;
        int maxY;
        int minX;
        int minY;
        if (r1.left < r2.left) {
            minX = r1.left;
            maxX = r2.right();
        } else {
            minX = r2.left;
            maxX = r1.right();
        }
        if (r1.top < r2.top) {
            minY = r1.top;
            maxY = r2.bottom();
        } else {
            minY = r2.top;
            maxY = r1.bottom();
        }

        if ((maxX - minX) < (r1.width + r2.width) && (maxY - minY) < (r1.height + r2.height)) {
            return true;
        }
        return false;
    }

    /**
     * Cuts count cells of width by height, read row by row across the given number of columns.
     * Each cell goes into a new image created with ARGB colour 0, and src is drawn shifted so that
     * the cell lands at 0, 0.
     */
    public static Image[] splitImage(Image src, int columns, int count, int width, int height) {
        Image[] imageArray;
        int destX;
        int destY;

        imageArray = new Image[count];
        int i;
        for (i = 0; i < count; i++) {
            imageArray[i] = DirectUtils.createImage(width, height, 0);
            destX = i % columns * width;
            destY = i / columns * height;
            imageArray[i].getGraphics().drawImage(src, -destX, -destY, Graphics.TOP | Graphics.LEFT);
        }
        System.gc();
        return(imageArray);
    }
}
