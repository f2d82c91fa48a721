/*
 * A Building that walks toward a target point, at most maxStep per update measured as |dx| + |dy|,
 * testing a moved copy of its hit box before each step. setTarget starts the walk, and update
 * takes one step per call and clears moving once the centre sits on the target. updateFacing turns
 * each step into a sprite state and flip.
 */
package calsabex;

public class MovingUnit extends Building {
    /**
     * Scratch rectangle shared by every instance and overwritten on each step test.
     */
    static Rect r1 = new Rect();
    public int[] target;
    public int maxStep;
    public boolean moving;

    public MovingUnit() {
        this.target = new int[] {0, 0};
    }

    public void setTarget(int x, int y) {
        this.moving = true;
        this.target[0] = x;
        this.target[1] = y;
    }

    /**
     * States: 0 down, 1 down-diagonal, 2 sideways, 3 up-diagonal, 4 up, with flipped set for
     * rightward steps. A zero step matches no branch, so a blocked unit keeps its facing.
     */
    public void updateFacing(int xDiff, int yDiff) {
        if (xDiff < 0 && yDiff == 0) { // walk left
            this.flipped = false;
            this.state = 2;
        } else if (xDiff > 0 && yDiff == 0) { // walk right
            this.flipped = true;
            this.state = 2;
        } else if (xDiff == 0 && yDiff < 0) { // walk up
            this.flipped = false;
            this.state = 4;
        } else if (xDiff == 0 && yDiff > 0) { // walk down
            this.flipped = false;
            this.state = 0;
        } else if (xDiff < 0 && yDiff < 0) { // walk diagonal
            this.flipped = false;
            this.state = 3;
        } else if (xDiff < 0 && yDiff > 0) { // walk other diagonal
            this.flipped = false;
            this.state = 1;
        } else if (xDiff > 0 && yDiff > 0) { // yea people walk this way too
            this.flipped = true;
            this.state = 1;
        } else if (xDiff > 0 && yDiff < 0) { // yea people walk this way too
            this.flipped = true;
            this.state = 3;
        }
        
    }

    /**
     * Besides the tile map, only units of this unit's own side are tested, itself excluded, each
     * by its bounds field.
     */
    public boolean isBlocked(Rect range) {
        if (TileMap.isBlocked(range)) {
            return true;
        }
        if (this.side == 0) {
            // collide with teamOne units
            for (int i = 0; i < GameWorld.getTeamOneUnits().length; i++) {
                if (GameWorld.getTeamOneUnits()[i].isAlive() && GameWorld.overlaps(range, GameWorld.getTeamOneUnits()[i].bounds)) {
                    return true;
                }
            }
            // collide with teamOne buildings
            for (int i = 0; i < GameWorld.getTeamOneBuildings().length; i++) {
                if (GameWorld.getTeamOneBuildings()[i] != this && GameWorld.getTeamOneBuildings()[i].isAlive() && GameWorld.overlaps(range, GameWorld.getTeamOneBuildings()[i].bounds)) {
                    return true;
                }
            }
        } else {
            // collide with teamTwo units
            for (int i = 0; i < GameWorld.getTeamTwoUnits().length; i++) {
                if (GameWorld.getTeamTwoUnits()[i].isAlive() && GameWorld.overlaps(range, GameWorld.getTeamTwoUnits()[i].bounds)) {
                    return true;
                }
            }
            // collide with teamTwo buildings
            for (int i = 0; i < GameWorld.getTeamTwoBuildings().length; i++) {
                if (GameWorld.getTeamTwoBuildings()[i] != this && GameWorld.getTeamTwoBuildings()[i].isAlive() && GameWorld.overlaps(range, GameWorld.getTeamTwoBuildings()[i].bounds)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void update() {
        if (this.isAlive()) {

            // set state to dying
            if (this.health <= 0) {
                // The rest of this update still runs after the dying state is set.
                this.state = -1;
            }

            if (this.moving) {
                int xDiff;
                int yDiff;
                int distance;
                int actual;
                int final_xDiff;
                int final_yDiff;

                xDiff = this.target[0] - this.centerX();
                yDiff = this.target[1] - this.centerY();
                // With a difference of 6, -8 the distance is 14, and maxStep 3 gives 3*6/14 = 1
                // and 3*-8/14 = -1, since integer division truncates toward zero. When the target
                // is closer than maxStep, the whole remaining difference is taken, landing exactly
                // on it.
                distance = Math.abs(xDiff) + Math.abs(yDiff);
                actual = this.maxStep;

                if (distance == 0) {
                    this.moving = false;
                } else {
                    if (distance < this.maxStep) {
                        actual = distance;
                    }

                    final_xDiff = actual * xDiff / distance;
                    final_yDiff = actual * yDiff / distance;

                    // test if block is occupied
                    r1.setBounds(this.bounds.left + final_xDiff, this.bounds.top + final_yDiff , this.bounds.width, this.bounds.height);
                    // A blocked step becomes zero but moving stays true, so the unit retries on
                    // the next update.
                    if (this.isBlocked(r1)) {
                        // no movement
                        final_xDiff = 0;
                        final_yDiff = 0;
                    }

                    // world coordinates
                    this.updateFacing(final_xDiff, final_yDiff);
                    this.translate(final_xDiff, final_yDiff);

                    // Sprite rectangle and hit box move by the same amount so they stay aligned.
                    this.bounds.translate(final_xDiff, final_yDiff);
                }
            }
        }
    }
}
