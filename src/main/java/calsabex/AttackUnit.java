/*
 * Runs a combat unit built on MovingUnit: it picks an enemy in range, fires a shot that travels
 * across the map, and damages the target when the shot arrives. On each tick, update() either lets
 * the unit move or, once the cooldown has run out, calls findTarget(). findTarget() scans the
 * GameWorld arrays of the opposing side and stores the target's index, type and centre. While a
 * shot is in flight, fire() moves the aimUnit rectangle toward that centre and applies damage on
 * arrival, then sets firing so paintAttack() plays the impact animation.
 */
package calsabex;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class AttackUnit extends MovingUnit {
    private int frameIndex = 0;
    /**
     * Copied into cooldown each time a target is acquired; init sets it to 0.
     */
    private int reloadTicks;
    /**
     * Ticks left before findTarget runs again; update counts it down only while no shot is in
     * flight.
     */
    private int cooldown;
    /**
     * Index into the enemy units array when targetType is 0, or into the enemy buildings array
     * when it is 1; -1 means no target.
     */
    public int targetIndex = -1;
    private int targetType = -1;
    public int damage;
    /**
     * True while a shot is travelling; update calls fire every tick until fire clears it on
     * arrival.
     */
    private boolean hasTarget;
    /**
     * Set on impact and cleared by paintAttack once its frame counter reaches 6.
     */
    public boolean firing;
    /**
     * World-space centre of the target, captured when it was found; the shot flies to this point
     * even if the target later moves.
     */
    public int[] targetPos = new int[]{-1, -1};
    /**
     * Position of the shot in flight; only its left and top are read and moved.
     */
    private Rect aimUnit = new Rect();
    private Random random = new Random();

    /**
     * Resets all combat state, then sets stats, size and frames by the kind code. 0x40 gives 300
     * health, 20 damage and step 3; 0x3e gives 200, 10 and 3; 0x41 gives 600, 40 and 2. Any other
     * code leaves health, bounds and frames as they were, with damage 0. The stored kind is
     * replaced by 0 or 1 taken from the side.
     */
    public void init(int x, int y, int side, int kind) {
        this.frameIndex = 0;
        this.reloadTicks = 0;
        this.cooldown = 0;
        this.targetIndex = -1;
        this.targetType = -1;
        this.damage = 0;
        this.hasTarget = false;
        this.firing = false;
        this.targetPos[0] = -1;
        this.targetPos[1] = -1;
        this.moving = false;
        if (kind == 0x40) {
            this.maxHealth = 300;
            this.damage = 20;
            this.health = this.maxHealth;
            this.setBounds(x, y, 22, 19);
            this.side = side;
            this.state = 0;
            this.maxStep = 3;
            if (this.side == 0) {
                this.kind = 0;
            } else {
                this.kind = 1;
            }

            this.frames = new int[]{5, 6, 7, 8, 9};
            // A narrower collision box, offset inside the 22 by 19 sprite rectangle.
            this.bounds.setBounds(x + 3, y + 5, 16, 10);
        } else if (kind == 0x3e) {
            this.maxHealth = 200;
            this.damage = 10;
            this.health = this.maxHealth;
            this.setBounds(x, y, 22, 19);
            this.side = side;
            this.state = 0;
            this.maxStep = 3;
            if (this.side == 0) {
                this.kind = 0;
            } else {
                this.kind = 1;
            }

            this.frames = new int[]{15, 16, 17, 18, 19};
            this.bounds.setBounds(x + 5, y + 5, 12, 9);
        } else if (kind == 0x41) {
            this.damage = 40;
            this.maxHealth = 600;
            this.health = this.maxHealth;
            this.setBounds(x, y, 22, 19);
            this.side = side;
            this.state = 0;
            this.maxStep = 2;
            if (this.side == 0) {
                this.kind = 0;
            } else {
                this.kind = 1;
            }

            this.frames = new int[]{10, 11, 12, 13, 14};
            this.bounds.setBounds(x + 3, y + 5, 15, 9);
        }

    }

    /**
     * Uses Manhattan distance: dx 50 and dy -20 give 70, which is inside the limit of 80. A
     * distance of 0 is rejected, so a target whose centre matches the unit's is never chosen.
     */
    private boolean isInRange(int x, int y) {
        int range = 80;
        int dist = Math.abs(x) + Math.abs(y);
        if (dist != 0 && dist < range) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Side 0 searches team two, and any other side searches team one. Buildings are checked before
     * units, and the search stops at the first live one in array order that is in range. With no
     * match, every target field falls back to -1.
     */
    public void findTarget() {
        int index;
        if (this.side == 0) {
            for (index = 0; index < GameWorld.getTeamTwoBuildings().length; ++index) {
                if (GameWorld.getTeamTwoBuildings()[index].isAlive()) {
                    if (this.isInRange(GameWorld.getTeamTwoBuildings()[index].centerX() - this.centerX(),
                            GameWorld.getTeamTwoBuildings()[index].centerY() - this.centerY())) {
                        this.targetIndex = index;
                        this.targetType = 1;
                        this.targetPos[0] = GameWorld.getTeamTwoBuildings()[index].centerX();
                        this.targetPos[1] = GameWorld.getTeamTwoBuildings()[index].centerY();
                        return;
                    }
                }
            }

            for (index = 0; index < GameWorld.getTeamTwoUnits().length; ++index) {
                if (GameWorld.getTeamTwoUnits()[index].isAlive()) {
                    if (this.isInRange(GameWorld.getTeamTwoUnits()[index].centerX() - this.centerX(),
                            GameWorld.getTeamTwoUnits()[index].centerY() - this.centerY())) {
                        this.targetIndex = index;
                        this.targetType = 0;
                        this.targetPos[0] = GameWorld.getTeamTwoUnits()[index].centerX();
                        this.targetPos[1] = GameWorld.getTeamTwoUnits()[index].centerY();
                        return;
                    }
                }
            }
        } else {
            for (index = 0; index < GameWorld.getTeamOneBuildings().length; ++index) {
                if (GameWorld.getTeamOneBuildings()[index].isAlive()) {
                    if (this.isInRange(GameWorld.getTeamOneBuildings()[index].centerX() - this.centerX(),
                            GameWorld.getTeamOneBuildings()[index].centerY() - this.centerY())) {
                        this.targetIndex = index;
                        this.targetType = 1;
                        this.targetPos[0] = GameWorld.getTeamOneBuildings()[index].centerX();
                        this.targetPos[1] = GameWorld.getTeamOneBuildings()[index].centerY();
                        return;
                    }
                }
            }

            for (index = 0; index < GameWorld.getTeamOneUnits().length; ++index) {
                if (GameWorld.getTeamOneUnits()[index].isAlive()) {
                    if (this.isInRange(GameWorld.getTeamOneUnits()[index].centerX() - this.centerX(),
                            GameWorld.getTeamOneUnits()[index].centerY() - this.centerY())) {
                        this.targetIndex = index;
                        this.targetType = 0;
                        this.targetPos[0] = GameWorld.getTeamOneUnits()[index].centerX();
                        this.targetPos[1] = GameWorld.getTeamOneUnits()[index].centerY();
                        return;
                    }
                }
            }
        }

        this.targetPos[0] = -1;
        this.targetPos[1] = -1;
        this.targetIndex = -1;
        this.targetType = -1;
    }

    // Moves the shot toward the target; on arrival applies damage with a random 0-1 bonus
    public void fire() {
        int stepX;
        // Manhattan distance from the shot to the stored target centre; anything under 10 counts
        // as a hit.
        int distance = Math.abs(this.targetPos[0] - this.aimUnit.left)
                + Math.abs(this.targetPos[1] - this.aimUnit.top);
        if (distance > -10 && distance < 10) {
            this.hasTarget = false;
            this.firing = true;
            // The unsigned shift makes the value non-negative, so the remainder is always 0 or 1.
            stepX = (this.random.nextInt() >>> 1) % 2;
            if (this.side == 0) {
                if (this.targetType == 0) {
                    GameWorld.getTeamTwoUnits()[this.targetIndex].takeDamage(this.damage + stepX);
                } else if (this.targetType == 1) {
                    GameWorld.getTeamTwoBuildings()[this.targetIndex].takeDamage(this.damage + stepX);
                }
            } else if (this.targetType == 0) {
                GameWorld.getTeamOneUnits()[this.targetIndex].takeDamage(this.damage + stepX);
            } else if (this.targetType == 1) {
                GameWorld.getTeamOneBuildings()[this.targetIndex].takeDamage(this.damage + stepX);
            }
        } else {
            // Each axis gets its share of a step of about 10 pixels: dx 30 and dy 40 give distance
            // 70 and a move of 4 and 5 after integer division. Distance is at least 10 here, so
            // this cannot divide by zero.
            stepX = 10 * (this.targetPos[0] - this.aimUnit.left) / distance;
            int stepY = 10 * (this.targetPos[1] - this.aimUnit.top) / distance;
            this.aimUnit.translate(stepX, stepY);
        }

    }

    /**
     * The unit moves through super.update only when it has no target index, and it stops moving
     * once a target is found. Targets are sought only while no shot is in flight, so each unit has
     * at most one shot at a time.
     */
    public void update() {
        if (this.isAlive()) {
            // Health at or below zero marks the unit with state -1.
            if (this.health <= 0) {
                this.state = -1;
            }

            if (!this.hasTarget) {
                if (this.targetIndex == -1) {
                    super.update();
                }

                if (this.cooldown <= 0) {
                    this.findTarget();
                    if (this.targetIndex != -1) {
                        this.updateFacing(this.targetPos[0] - this.centerX(), this.targetPos[1] - this.centerY());
                        this.moving = false;
                        this.hasTarget = true;
                        // The shot starts at the unit's centre.
                        this.aimUnit.left = this.centerX();
                        this.aimUnit.top = this.centerY();
                        this.cooldown = this.reloadTicks;
                    }
                } else {
                    --this.cooldown;
                }
            }
        }

        // This check sits outside the alive block, so a shot already in flight keeps travelling
        // and can land even when isAlive is false.
        if (this.hasTarget) {
            this.fire();
        }

    }

    /**
     * Draws the 22 by 22 impact tile for frameIndex, shifted by 11 so it is centred on the target,
     * then counts the frame up; reaching 6 resets the counter and clears firing. The 3-pixel
     * yellow dot for the shot is drawn only while GameWorld.overlaps reports that it is clear of
     * the unit itself.
     */
    public void paintAttack(Graphics graphics) {
        if (this.firing) {
            if (this.frameIndex == 6) {
                this.frameIndex = 0;
                this.firing = false;
            }

            GameWorld.drawTile(graphics, this.targetPos[0] - GameWorld.cameraX - 11,
                    this.targetPos[1] - GameWorld.cameraY - 11, 22, 22, this.frameIndex, 4);
            ++this.frameIndex;
        }

        if (this.hasTarget && !GameWorld.overlaps(this.aimUnit, this)) {
            graphics.setColor(0xF8D800);
            graphics.fillRoundRect(this.aimUnit.screenX(), this.aimUnit.screenY(), 3, 3, 3, 3);
        }

    }
}
