/*
 * Axis-aligned rectangle in world coordinates; the screen helpers subtract the GameWorld camera
 * position.
 */
package calsabex;

public class Rect {
    public int left;
    public int top;
    public int width;
    public int height;

	public void setBounds(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

    public void setPosition(int x, int y) {
        this.left = x;
        this.top = y;
    }

    public void setX(int x) {
        this.left = x;
    }

    public void setY(int y) {
        this.top = y;
    }

    public void translate(int changeX, int changeY) {
        left += changeX;
        top += changeY;
    }

    public int centerX() {
        // Rounds down for odd widths: left 10, width 7 gives 13.
        return left + width / 2;
    }

    public int centerY() {
        return top + height / 2;
    }

    public int screenX() {
        // Screen position is world position minus the camera, so left 50 with cameraX 44 draws at
        // 6.
        return left - GameWorld.cameraX;
    }

    public int screenY() {
        return top - GameWorld.cameraY;
    }
    
    public int screenRight() {
        return left - GameWorld.cameraX + width;
    }

    public int screenBottom() {
        return top - GameWorld.cameraY + height;
    }
    
    public int right() {
    	return left + width;
    }

    public int bottom() {
    	return top + height;
    }

	public boolean isOnScreen() {
        // False only when the rectangle lies wholly outside the view; a right edge exactly at
        // screen x 0 still counts as visible.
        if (this.screenRight() < 0 || left - GameWorld.cameraX > GameWorld.viewWidth ||
            this.screenBottom() < 0 || top - GameWorld.cameraY > GameWorld.viewHeight) {
            return false;
        }
        return true;
    }

}
