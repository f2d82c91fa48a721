package calsabex;

public class Soldier extends MovingUnit {
    public int harvestState;
    private int load;

    public void setup(int x, int y, int side) {
        this.harvestState = -1;
        this.load = 0;
        this.side = side;
        this.maxHealth = 400;
        this.health = this.maxHealth;
        this.maxStep = 3;
        // a used slot starts standing: the computer's harvester starts work only from
        // harvestState -1
        this.moving = false;

        if (this.side == 0) {
           this.kind = 0;
        } else {
            this.kind = 1;
        }

        this.state = 0;
        this.frames = new int[] {0, 1, 2, 3, 4};
        this.setBounds(x, y, 22, 19);
        // Collisions use this smaller 7x9 box inside the 22x19 sprite rectangle.
        this.bounds.setBounds(x + 5, y + 9, 7, 9);
    }

    /**
     * Setting harvestState is a side effect of this call: 0 means nothing, 1 the ore field and 2
     * the refinery. MovingUnit.update calls it only while moving, so a stopped harvester keeps its
     * last harvestState.
     */
    public boolean isBlocked(Rect range) {
        this.harvestState = 0;

        if (this.touchesOreField(range)) {
            this.harvestState = 1;
        } else if (this.touchesRefinery(range)) {
            this.harvestState = 2;
        }

        if (super.isBlocked(range)) {
            return true;
        }

        return false;
    }

    /**
     * The ore field is checked before the refinery, so a range that overlaps both gives
     * harvestState 1.
     */
    public boolean touchesOreField(Rect range) {
        if (GameWorld.getOreFields()[this.side].isAlive() && GameWorld.overlaps(range, GameWorld.getOreFields()[this.side])) {
            return true; 
        }
        return false;
    }

    public boolean touchesRefinery(Rect range) {
        if (GameWorld.getRefinery(this.side).isAlive() && GameWorld.overlaps(range, GameWorld.getRefinery(this.side).bounds)) {
            return true;
        }
        return false;
    }

    public void update() {
        int amount;


        if (this.isAlive()) {
            // Runs the movement first, so harvestState reflects the range probed during this
            // frame's step.
            super.update();

            if (this.harvestState == 1) {
                this.setTarget(GameWorld.getRefinery(this.side).centerX(), GameWorld.getRefinery(this.side).centerY());
                // mine the ore field
                amount = 0;
                if (this.side == 0) {
                    amount = 5;
                } else {
                    amount = 3;
                }
                this.load = amount;
                if (GameWorld.getOreFields()[side].takeDamage(this.load) == -1) {
                    this.load = 0;
                }
            } else if (this.harvestState == 2) {
                this.setTarget(GameWorld.getOreFields()[this.side].centerX(), GameWorld.getOreFields()[this.side].centerY());
                // unload at the refinery
                if (GameWorld.getTechCenter(this.side).doneA) {
                    // Pays out the load mined at the ore field, doubled when doneA is set. A
                    // side-0 load of 5 yields 10, and the load is then cleared.
                    GameWorld.getRefinery(this.side).setPendingIncome(2 * this.load);
                } else {
                    GameWorld.getRefinery(this.side).setPendingIncome(this.load);
                }
                this.load = 0;
            }
        }
    }
}
