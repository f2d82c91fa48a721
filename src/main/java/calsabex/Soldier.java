package calsabex;

public class Soldier extends MovingUnit {
    public int attackType;
    private int cooldown;

    public void setup(int x, int y, int side) {
        this.attackType = -1;
        this.cooldown = 0;
        this.side = side;
        this.maxHealth = 400;
        this.health = this.maxHealth;
        this.maxStep = 3;
        // a used slot starts standing: the computer's harvester starts work only from attackType -1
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
     * Setting attackType is a side effect of this call: 0 means nothing, 1 a cursor hit and 2 a
     * building. MovingUnit.update calls it only while moving, so a stopped soldier keeps its last
     * attackType.
     */
    public boolean isBlocked(Rect range) {
        this.attackType = 0;

        if (this.canAttackUnit(range)) {
            this.attackType = 1;
        } else if (this.canAttackBuilding(range)) {
            this.attackType = 2;
        }

        if (super.isBlocked(range)) {
            return true;
        }

        return false;
    }

    /**
     * The cursor is checked before the building, so a range that overlaps both gives attackType 1.
     */
    public boolean canAttackUnit(Rect range) {
        // units have priority over buildings...
        if (GameWorld.getCursors()[this.side].isAlive() && GameWorld.overlaps(range, GameWorld.getCursors()[this.side])) {
            return true; 
        }
        return false;
    }

    public boolean canAttackBuilding(Rect range) {
        if (GameWorld.getRefinery(this.side).isAlive() && GameWorld.overlaps(range, GameWorld.getRefinery(this.side).bounds)) {
            return true;
        }
        return false;
    }

    public void update() {
        int damage;


        if (this.isAlive()) {
            // Runs the movement first, so attackType reflects the range probed during this frame's
            // step.
            super.update();

            if (this.attackType == 1) {
                this.setTarget(GameWorld.getRefinery(this.side).centerX(), GameWorld.getRefinery(this.side).centerY());
                // attack far unit in range
                damage = 0;
                if (this.side == 0) {
                    damage = 5;
                } else {
                    damage = 3;
                }
                this.cooldown = damage;
                if (GameWorld.getCursors()[side].takeDamage(this.cooldown) == -1) {
                    this.cooldown = 0;
                }
            } else if (this.attackType == 2) {
                this.setTarget(GameWorld.getCursors()[this.side].centerX(), GameWorld.getCursors()[this.side].centerY());
                // attack opponent castle
                if (GameWorld.getTechCenter(this.side).doneA) {
                    // Pays out the damage kept from the last type-1 attack, doubled when doneA is
                    // set. A side-0 hit of 5 yields 10, and the value is then cleared.
                    GameWorld.getRefinery(this.side).setPendingIncome(2 * this.cooldown);
                } else {
                    GameWorld.getRefinery(this.side).setPendingIncome(this.cooldown);
                }
                this.cooldown = 0;
            }
        }
    }
}
