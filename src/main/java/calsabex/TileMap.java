/*
 * Holds the level as a static grid of tile bytes loaded from a resource and draws the visible part
 * at the camera offset. loadMap sizes the grid by map id and fills it through readMapData. scroll
 * moves GameWorld's camera when the cursor reaches a screen edge, clamps the camera to the map,
 * and stores the negated camera as this rectangle's left and top, which paint uses to offset
 * tiles. isBlocked reads the same static grid, which paint also changes while animating tiles.
 */
package calsabex;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class TileMap extends Rect {
    private int viewCols;
    private int viewRows;
    private int counter;
    public static int mapPixelWidth;
    public static int mapPixelHeight;
    private static Rect helper = new Rect();
    /**
     * Indexed [row][col]; each byte selects an image in GameWorld.tileImages, and 1 marks open
     * ground for isBlocked.
     */
    public static byte[][] tiles;

    public void loadMap(int mapId) {
        // This rectangle's width and height serve as the 16-pixel tile size.
        this.width = 16;
        this.height = 16;
        // Ids 1, 2 and 3 give square grids of 20, 30 and 50 tiles, so map 2 is 30 * 16 = 480
        // pixels each way; any other id keeps the previous grid.
        if (mapId == 1) {
            tiles = new byte[20][20];
        } else if (mapId == 2) {
            tiles = new byte[30][30];
        } else if (mapId == 3) {
            tiles = new byte[50][50];
        }

        this.readMapData(mapId);
        mapPixelWidth = tiles[0].length * this.width;
        mapPixelHeight = tiles.length * this.height;
        this.viewCols = GameWorld.viewWidth / this.width;
        this.viewRows = GameWorld.viewHeight / this.height;
    }

    public void updateViewport() {
        this.left = -GameWorld.cameraX;
        this.top = -GameWorld.cameraY;
    }

    public void readMapData(int id) {
        // Reads one byte per tile in row order from /res/<id>. An exception is printed and stops
        // the read, leaving the remaining tiles unchanged. Past the end of the stream, read
        // returns -1, which is stored as byte -1.
        InputStream stream = this.getClass().getResourceAsStream("/res/" + id);
        int cols = tiles[0].length;
        int rows = tiles.length;

        try {
            for (int row = 0; row < rows; ++row) {
                for (int col = 0; col < cols; ++col) {
                    tiles[row][col] = (byte) stream.read();
                }
            }
            stream.close();
        } catch (Exception e) {
            System.err.println("mapError: " + e);
        }

    }

    // Checks the tiles under the top-left and bottom-right corners; any tile other than 1 counts
    public static boolean isBlocked(Rect rect) {
        // Divides pixel coordinates by 16 to get tile indices; the rectangle must lie inside the
        // map or the array index is out of bounds.
        if (tiles[rect.top / 16][rect.left / 16] != 1) {
            return true;
        } else if (tiles[rect.bottom() / 16][rect.right() / 16] != 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For example, with a 480-pixel map and a 128-pixel view, the camera stays between 0 and 352.
     */
    public void scroll(GameInput input) {
        switch (input.direction) {
            case GameInput.DIR_RIGHT:
                if (input.screenRight() > GameWorld.viewWidth && GameWorld.getRightEdge() < mapPixelWidth) {
                    GameWorld.cameraX += input.speed;
                }
                break;
            case GameInput.DIR_LEFT:
                if (input.screenX() < 10 && GameWorld.cameraX > 0) {
                    GameWorld.cameraX -= input.speed;
                }
                break;
            case GameInput.DIR_DOWN:
                if (input.screenBottom() > GameWorld.viewHeight && GameWorld.getBottomEdge() < mapPixelHeight) {
                    GameWorld.cameraY += input.speed;
                }
                break;
            case GameInput.DIR_UP:
                if (input.screenY() < 10 && GameWorld.cameraY > 0) {
                    GameWorld.cameraY -= input.speed;
                }
        }

        // The clamp follows the move because each step adds a whole speed and can overshoot.
        if (GameWorld.cameraX < 0) {
            GameWorld.cameraX = 0;
        } else if (GameWorld.cameraX > mapPixelWidth - GameWorld.viewWidth) {
            GameWorld.cameraX = mapPixelWidth - GameWorld.viewWidth;
        }

        if (GameWorld.cameraY < 0) {
            GameWorld.cameraY = 0;
        } else if (GameWorld.cameraY > mapPixelHeight - GameWorld.viewHeight) {
            GameWorld.cameraY = mapPixelHeight - GameWorld.viewHeight;
        }

        this.updateViewport();
    }

    public void paint(Graphics graphics) {
        // The camera offset divided by 16 gives the first visible tile. One extra tile is drawn
        // before and after where the grid allows, so partly visible edge tiles are covered. For
        // left -40 the first column is 2 and drawing starts at column 1.
        int firstCol = Math.abs(this.left / this.width);
        int firstRow = Math.abs(this.top / this.height);

        int startCol = firstCol > 0 ? firstCol - 1 : 0;
        int startRow = firstRow > 0 ? firstRow - 1 : 0;
        int endCol = firstCol + this.viewCols < tiles[0].length ? firstCol + this.viewCols + 1 : tiles[0].length;
        int endRow = firstRow + this.viewRows < tiles.length ? firstRow + this.viewRows + 1 : tiles.length;

        try {
            for (int row = startRow; row < endRow; ++row) {
                for (int col = startCol; col < endCol; ++col) {
                    // Every tenth drawn tile swaps between tile 0 and tile 10 to animate it
                    if (this.counter == 10) {
                        if (tiles[row][col] == 0) {
                            tiles[row][col] = 10;
                        } else if (tiles[row][col] == 10) {
                            tiles[row][col] = 0;
                        }

                        this.counter = 0;
                    } else {
                        ++this.counter;
                    }

                    graphics.drawImage(GameWorld.tileImages[tiles[row][col]], col * this.width + this.left,
                            row * this.height + this.top, Graphics.LEFT | Graphics.TOP);
                }
            }
        } catch (Exception e) {
            System.out.println("map:" + e);
        }

    }
}
