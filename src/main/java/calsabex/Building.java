/*
 * Abstract base for every building: a Rect with health, an owner side and a state in which -1
 * means dead or not yet set up, plus the shared health-bar and sprite drawing that each subclass
 * steers by changing state in its update().
 */
package calsabex;

import javax.microedition.lcdui.Graphics;

public abstract class Building extends Rect {
	public int health;
    public int maxHealth;
    public int reserve;
    public int state = -1;
    public int side;
    public int kind;
    public int[] frames;
    public boolean visible;
    public boolean flipped;
	public Rect bounds = new Rect();
	
	public boolean isAlive() {
        if (state != -1)
            return true;
        return false;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Health may drop below zero here; the subclasses' update() turns that into state -1 on their
     * next tick.
     */
    public void takeDamage(int amount) {
        if (isAlive()) 
            this.health -= amount;
    }
    public abstract void update();

    // 绘制血条
    public void drawHealthBar(Graphics graphics) {
        if (isAlive() && visible) {
            graphics.setColor(0x00000000); 
            graphics.fillRect(screenX(), screenY() - 10, width, 4); 

            graphics.setColor(0x00F80000); // 枣红色（背景）
            graphics.fillRect(screenX() + 1, screenY() - 9, width - 2, 2);

            graphics.setColor(0x0000F800); 
            // Green width scales with health: width 38 and health 250 of 500 give 36*250/500 = 18
            // pixels, and multiplying first keeps integer precision.
            graphics.fillRect(screenX() + 1, screenY() - 9,((width - 2) * health / maxHealth), 2);
        }
    }

	// 绘制图片 
    public void drawSprite(Graphics graphics) {
        if (isAlive() && isOnScreen())
            if (!flipped)
				GameWorld.drawTile(graphics, screenX(), screenY(), width,height,frames[state] , kind);
			else 
				GameWorld.drawMirroredTile(graphics, screenX(), screenY(), width, height, frames[state], kind);
        
    }
}
