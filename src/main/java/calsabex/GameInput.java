/*
 * Player cursor as a rectangle in world coordinates that also steers the camera. setPosition
 * recentres the camera on it, while translate moves it only inside the current view and leaves the
 * camera alone. Each frame updateCursor ramps the speed while a direction is held. In placement
 * mode it also tests a 38-by-26 footprint against GameWorld.isBlocked to set canPlace, which
 * drawCursor then shows.
 */
package calsabex;

import javax.microedition.lcdui.Graphics;

public class GameInput extends Rect {
    // constants
    public static final int DIR_UP = -1;
    public static final int DIR_DOWN = -2;
    public static final int DIR_LEFT = -3;
    public static final int DIR_RIGHT = -4;
    // frame array
    private static final byte[] arrowFrames = new byte[] {0, 1};
    // instance properties
    public int mode = -1; // DIR_UP / DIR_DOWN = arrow frames, DIR_LEFT = placing unit
    public int speed = 0;
    public int lastDirection = -1;
    public int direction = -1;
    private Rect hitBox = new Rect();
    public boolean canPlace;

    public void initCursor(int x, int y) {
        // Size is set before setPosition because the camera centring uses width and height.
        width = 16;
        height = 16;
        setPosition(x, y);
        setMode(DIR_UP);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        // With a 128-wide view, a 16-wide cursor at x 100 gives cameraX 100 - 56 = 44.
        GameWorld.cameraX = x - (GameWorld.viewWidth - width) / 2;
        GameWorld.cameraY = y - (GameWorld.viewHeight - height) / 2;
    }

    public void translate(int changeX, int changeY) {
        int newX = left + changeX;
        int newY = top + changeY;
        // The whole move is dropped if the new top-left corner would be at or below 0, or at or
        // past the view's right or bottom edge.
        if (newX > 0 && newY > 0 && newX - GameWorld.cameraX < GameWorld.viewWidth && newY - GameWorld.cameraY < GameWorld.viewHeight) {
            super.setPosition(newX, newY);
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void updateCursor() {
        // Direction 0 means nothing held. Holding gives 2 on the first frame, then one more each
        // frame up to 10, so three frames move 2 + 3 + 4 = 9 pixels.
        if (direction != 0 && speed == 0) {
            speed = 2;
        } else if (direction != 0 && speed != 0) {
            speed = speed < 10 ? speed + 1 : speed;
            // maxed at speed 10
        } else {
            speed = 0;
        }

        switch (direction) {
            case DIR_UP: translate(0, -speed); break;
            case DIR_DOWN: translate(0, speed); break;
            case DIR_LEFT: translate(-speed, 0); break;
            case DIR_RIGHT: translate(speed, 0); break;
        }

        
        // canPlace changes only in placement mode, so other modes keep its last value.
        if (mode == DIR_LEFT) {
            hitBox.setBounds(left, top, 38, 26);
            // can place is false by default
            if (GameWorld.isBlocked(hitBox)) {
                canPlace = false;
            } else {
                canPlace = true;
            }
        }
    }

    public void drawCursor(Graphics g) {
        if (mode == DIR_UP) {
            GameWorld.drawTile(g, screenX(), screenY(), width, height, arrowFrames[0], 3);
        } else if (mode == DIR_DOWN) {
            GameWorld.drawTile(g, screenX(), screenY(), width, height, arrowFrames[1], 3);
        } else if (mode == DIR_LEFT) {
            drawHighlightBox(g);
        }
    }

    public void drawHighlightBox(Graphics g) {
        int posX;
        int posY;
        int lineX;
        int lineY;
        int offX;
        int offY;
        int i;


        posX = screenX();
        posY = screenY();

        // The outline matches the 38-by-26 hit box tested in updateCursor.
        if (canPlace) {
            g.setColor(0xFFFFFF);
        } else {
            g.setColor(0xFF0000);
        }
        g.drawRect(posX, posY, 38, 26);
        // upper left slants (6 lines)
        offX = posX;
        offY = posY;
        for (i = 1; i < 7; i++) {
            g.drawLine(offX, offY + (i * 4), offX + (i * 4), offY);
        }
        // lower left slants (3 lines)
        offX = posX - 2;
        offY = posY + 26;
        for (i = 1; i < 4; i++) {
            lineX = offX + (i * 4);
            lineY = posY;
            g.drawLine(lineX, offY, posX + ((i + 6) * 4), lineY);
        }
        // lower right slants (6 lines)
        offX = posX - 2;
        offY = posY + 26;
        for (i = 1; i < 7; i++) {
            lineX = offX + ((i + 3) * 4);
            lineY = posY - 2;
            g.drawLine(lineX, offY , posX + 38, lineY + (i * 4));
        }
    }

}
