package calsabex;

/**
 * Drives the computer-side troops for the three battle levels. Side 1 units are the ones moved
 * here, and side 0 buildings only feed the strength comparison.
 */
public class BattleLogic {

    //<editor-fold defaultstate="collapsed" desc="Initialization Code">
    // <editor-fold defaultstate="collapsed" desc="Variables">
    // </editor-fold>
    //
    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public BattleLogic() {
    }
    // </editor-fold>
    //</editor-fold>

    public int phase = 2; //level 3: becomes 1 once the remaining troops advance
    /**
     * Shared rectangle. Each spawn rewrites its bounds just before isBlocked, so its value only
     * means something right after setBounds.
     */
    private Rect touchArea = new Rect(); //reused for all unit spawning space bounds determination
    private boolean extraSpawned; //level 1: set once the second building is active

    //base battle reset
    public void reset() {
        // phase and extraSpawned only ever change one way during a battle, so they must be
        // restored here before another battle starts.
        phase = 2;
        extraSpawned = false;
    }

    public void update() {
        // Any level other than 1, 2 or 3 leaves the battle untouched for this update.
        // Each body's fixed places lie around that level's enemy base: (180, 240) on level 1,
        // (340, 430) on level 2.
        if (GameWorld.level == 1) {
            updateLevelOne();
        } else if (GameWorld.level == 2) {
            updateLevelTwo();
        } else if (GameWorld.level == 3) {
            updateLevelThree();
        }
    }
    //battle for level 2

    public void updateLevelTwo() {
        //refill and attack for automatic units
        if (GameWorld.getHeadquarters(1).isAlive()) {
            // The checks are nested, so each update does only one of three things: spawn the
            // vehicle factory, spawn the refinery, or run the harvester branch. The refinery is
            // never spawned while the vehicle factory is dead.
            if (GameWorld.getVehicleFactory(1).isAlive()) {
                if (GameWorld.getRefinery(1).isAlive()) {
                    if (GameWorld.getHarvester(1, 0).isAlive()) {
                        //send harvester 0 to work (state 2) if it is still at -1
                        if (GameWorld.getHarvester(1, 0).harvestState == -1) {
                            GameWorld.getHarvester(1, 0).harvestState = 2;
                        }
                        //primarily hit buildings
                        for (int i = 0; i < 10; i++) {
                            // Fires only when some slot from 0 to 9 is not alive and the cooldown
                            // is exactly at its maximum. The break limits this to one attack per
                            // update.
                            if (!GameWorld.getTeamOneBuilding(1, i).isAlive()) {
                                if (GameWorld.getVehicleFactory(1).lane2Timer == GameWorld.getVehicleFactory(1).lane2Interval) {
                                    GameWorld.getVehicleFactory(1).queueLane2(); //attack building
                                    break;
                                }
                            }
                        }
                    } else if (GameWorld.getVehicleFactory(1).lane1Timer == GameWorld.getVehicleFactory(1).lane1Interval) {
                        GameWorld.getVehicleFactory(1).queueLane1();
                    }
                } else {
                    //spawn refinery
                    if (GameWorld.getHeadquarters(1).doneSlot4 == 1) {
                        // The checked area is the 38x26 box at the spawn point. doneSlot4 is
                        // cleared only on a successful spawn, so a blocked spawn is retried on
                        // every update.
                        touchArea.setBounds(266, 428, 38, 26);
                        if (!GameWorld.isBlocked(touchArea)) {
                            GameWorld.getRefinery(1).setup(266, 428, 1);
                            GameWorld.getHeadquarters(1).doneSlot4 = 0;
                        }
                    } else if (GameWorld.getHeadquarters(1).slot4Timer == -1) {
                        GameWorld.getHeadquarters(1).tryStartSlot4();
                    }
                }
            } else {
                //spawn vehicle factory
                if (GameWorld.getHeadquarters(1).doneSlot1 == 1) {
                    touchArea.setBounds(290, 370, 38, 26);
                    if (!GameWorld.isBlocked(touchArea)) {
                        GameWorld.getVehicleFactory(1).setup(290, 370, 1);
                        GameWorld.getHeadquarters(1).doneSlot1 = 0;
                    }
                } else if (GameWorld.getHeadquarters(1).slot1Timer == -1) {
                    GameWorld.getHeadquarters(1).tryStartSlot1();
                }
            }
            //update buildings to move towards enemy
            int sideOne = sideOneValue();
            // Both totals are taken once, before any building moves. Example: sideOne 150 and
            // sideZero 100 gives 150 > 140, so the buildings in the upper area advance.
            int sideZero = sideZeroValue();
            for (int i = 0; i < 10; i++) {
                //advance or retreat
                if (GameWorld.getTeamOneBuilding(1, i).isAlive()) {
                    // A building with left exactly 335 matches neither of the first two branches
                    // and falls through to the strength test.
                    if (GameWorld.getTeamOneBuilding(1, i).left < 335
                            && GameWorld.getTeamOneBuilding(1, i).top > 390) {
                        GameWorld.getTeamOneBuilding(1, i).setTarget(365, 400);
                    } else if (GameWorld.getTeamOneBuilding(1, i).left > 335
                            && GameWorld.getTeamOneBuilding(1, i).top > 390) {
                        GameWorld.getTeamOneBuilding(1, i).setTarget(356, 226);
                    } else if (sideOne > (sideZero + 40)) {
                        if (GameWorld.getTeamOneBuilding(1, i).left > 280
                                && GameWorld.getTeamOneBuilding(1, i).top < 240) {
                            GameWorld.getTeamOneBuilding(1, i).setTarget(170, 250);
                        } else if (GameWorld.getTeamOneBuilding(1, i).left < 205
                                && GameWorld.getTeamOneBuilding(1, i).top < 260) {
                            // Targets where the opposite headquarters is during this update, so the
                            // target is refreshed on each call.
                            GameWorld.getTeamOneBuilding(1, i).setTarget(GameWorld.getOppositeHeadquarters(1).left, GameWorld.getOppositeHeadquarters(1).top);
                        }
                    }
                }
            }

        } else {
            //reset selection if player troops dead
            GameWorld.screenState = -6;
        }
    }

    //update for level one
    public void updateLevelOne() {
        //refill and attack for automatic units
        if (GameWorld.getHeadquarters(1).isAlive()) {
            if (GameWorld.getVehicleFactory(1).isAlive()) {
                if (GameWorld.getRefinery(1).isAlive()) {
                    if (GameWorld.getHarvester(1, 0).isAlive()) {
                        //send harvester 0 to work (state 2) if it is still at -1
                        if (GameWorld.getHarvester(1, 0).harvestState == -1) {
                            GameWorld.getHarvester(1, 0).harvestState = 2;
                        }
                        // extraSpawned is set later, in the movement loop, so the attack stops
                        // from the next update onward and stays off until reset.
                        if (!extraSpawned) {
                            //hit buildings only until the second building has been active
                            for (int i = 0; i < 2; i++) {
                                if (!GameWorld.getTeamOneBuilding(1, i).isAlive()) {
                                    if (GameWorld.getVehicleFactory(1).lane2Timer == GameWorld.getVehicleFactory(1).lane2Interval) {
                                        GameWorld.getVehicleFactory(1).queueLane2(); //attack building
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (GameWorld.getVehicleFactory(1).lane1Timer == GameWorld.getVehicleFactory(1).lane1Interval) {
                        GameWorld.getVehicleFactory(1).queueLane1();
                    }
                } else {
                    //spawn refinery
                    if (GameWorld.getHeadquarters(1).doneSlot4 == 1) {
                        touchArea.setBounds(120, 240, 38, 26);
                        if (!GameWorld.isBlocked(touchArea)) {
                            GameWorld.getRefinery(1).setup(120, 240, 1);
                            GameWorld.getHeadquarters(1).doneSlot4 = 0;
                        }
                    } else if (GameWorld.getHeadquarters(1).slot4Timer == -1) {
                        GameWorld.getHeadquarters(1).tryStartSlot4();
                    }
                }
            } else {
                //spawn vehicle factory
                if (GameWorld.getHeadquarters(1).doneSlot1 == 1) {
                    touchArea.setBounds(140, 180, 38, 26);
                    if (!GameWorld.isBlocked(touchArea)) {
                        GameWorld.getVehicleFactory(1).setup(140, 180, 1);
                        GameWorld.getHeadquarters(1).doneSlot1 = 0;
                    }
                } else if (GameWorld.getHeadquarters(1).slot1Timer == -1) {
                    GameWorld.getHeadquarters(1).tryStartSlot1();
                }
            }
            //update buildings to move towards enemy
            int leadIndex = findLeadUnit();

            // Only slots 0 and 1 are used on this level. If leadIndex is -1, no enemy building
            // qualifies and both follow the headquarters.
            for (int i = 0; i < 2; i++) {
                if (GameWorld.getTeamOneBuilding(1, i).isAlive()) {
                    //the second building is active
                    if (i == 1) {
                        // Latches the first time slot 1 is seen alive, even if that building dies
                        // afterwards.
                        extraSpawned = true;
                    }
                    if (leadIndex == -1) {
                        //move towards headquarters
                        if (i == 0) {
                            // Example: headquarters at (100, 200) sends building 0 to (115, 180)
                            // and building 1 to (55, 180).
                            GameWorld.getTeamOneBuilding(1, i).setTarget(GameWorld.getHeadquarters(1).left + 15,
                                    GameWorld.getHeadquarters(1).top - 20);
                        } else if (i == 1) {
                            GameWorld.getTeamOneBuilding(1, i).setTarget(GameWorld.getHeadquarters(1).left - 45,
                                    GameWorld.getHeadquarters(1).top - 20);
                        }
                    } else {
                        // Both buildings chase the same enemy building.
                        GameWorld.getTeamOneBuilding(1, i).setTarget(GameWorld.getTeamTwoBuilding(1, leadIndex).left,
                                GameWorld.getTeamTwoBuilding(1, leadIndex).top);
                    }
                }
            }
        } else {
            //reset selection if player troops dead
            GameWorld.screenState = -6;
        }
    }

    //battle for level 3
    public void updateLevelThree() {
        if (GameWorld.getHeadquarters(1).isAlive()) {
            if (GameWorld.getVehicleFactory(1).isAlive()) {
                if (GameWorld.getRefinery(1).isAlive()) {
                    if (GameWorld.getHarvester(1, 0).isAlive()) {
                        //send harvester 0 to work (state 2) if it is still at -1
                        if (GameWorld.getHarvester(1, 0).harvestState == -1) {
                            GameWorld.getHarvester(1, 0).harvestState = 2;
                        }

                        //barracks spawn
                        if (!GameWorld.getBarracks(1).isAlive()) {
                            // Runs only while the barracks is dead. doneSlot2 is cleared only when
                            // the 38x26 box at (480, 80) is free.
                            if (GameWorld.getHeadquarters(1).doneSlot2 == 1) {
                                touchArea.setBounds(480, 80, 38, 26);
                                if (!GameWorld.isBlocked(touchArea)) {
                                    GameWorld.getBarracks(1).setup(480, 80, 1);
                                    GameWorld.getHeadquarters(1).doneSlot2 = 0;
                                }
                            } else if (GameWorld.getHeadquarters(1).slot2Timer == -1) {
                                GameWorld.getHeadquarters(1).tryStartSlot2();
                            }
                        }

                        //tech center spawn
                        if (!GameWorld.getTechCenter(1).isAlive()) {
                            if (GameWorld.getHeadquarters(1).doneSlot3 == 1) {
                                touchArea.setBounds(600, 80, 38, 26);
                                if (!GameWorld.isBlocked(touchArea)) {
                                    GameWorld.getTechCenter(1).setup(600, 80, 1);
                                    GameWorld.getHeadquarters(1).doneSlot3 = 0;
                                }
                            } else if (GameWorld.getHeadquarters(1).slot3Timer == -1) {
                                GameWorld.getHeadquarters(1).tryStartSlot3();
                            }
                        } else {
                            //tanks while the tech center stands
                            for (int i = 0; i < 10; i++) {
                                // This shot can fire in the same update as the attack in the loop
                                // below, because both checks run independently.
                                if (!GameWorld.getTeamOneBuilding(1, i).isAlive()) {
                                    if (GameWorld.getVehicleFactory(1).lane3Timer == GameWorld.getVehicleFactory(1).lane3Interval) {
                                        GameWorld.getVehicleFactory(1).queueLane3(); //attack building
                                        break;
                                    }
                                }
                            }
                        }

                        //primarily hit buildings
                        for (int i = 0; i < 10; i++) {
                            if (!GameWorld.getTeamOneBuilding(1, i).isAlive()) {
                                if (GameWorld.getVehicleFactory(1).lane2Timer == GameWorld.getVehicleFactory(1).lane2Interval) {
                                    GameWorld.getVehicleFactory(1).queueLane2(); //attack building
                                    break;
                                }
                            }
                        }
                    } else if (GameWorld.getVehicleFactory(1).lane1Timer == GameWorld.getVehicleFactory(1).lane1Interval) {
                        GameWorld.getVehicleFactory(1).queueLane1();
                    }
                } else {
                    //spawn refinery
                    if (GameWorld.getHeadquarters(1).doneSlot4 == 1) {
                        touchArea.setBounds(470, 130, 38, 26);
                        if (!GameWorld.isBlocked(touchArea)) {
                            GameWorld.getRefinery(1).setup(470, 130, 1);
                            GameWorld.getHeadquarters(1).doneSlot4 = 0;
                        }
                    } else if (GameWorld.getHeadquarters(1).slot4Timer == -1) {
                        GameWorld.getHeadquarters(1).tryStartSlot4();
                    }
                }
            } else {
                //spawn vehicle factory
                if (GameWorld.getHeadquarters(1).doneSlot1 == 1) {
                    touchArea.setBounds(550, 80, 38, 26);
                    if (!GameWorld.isBlocked(touchArea)) {
                        GameWorld.getVehicleFactory(1).setup(550, 80, 1);
                        GameWorld.getHeadquarters(1).doneSlot1 = 0;
                    }
                } else if (GameWorld.getHeadquarters(1).slot1Timer == -1) {
                    GameWorld.getHeadquarters(1).tryStartSlot1();
                }
            }

            //update all buildings to move towards enemy
            int leadIndex = -1;
            // findRearUnit does not depend on i, so every qualifying building receives the same
            // enemy target.
            for (int i = 0; i < 10; i++) {
                //alive buildings right of x 500 and above y 460
                if (GameWorld.getTeamOneBuilding(1, i).isAlive()
                        && GameWorld.getTeamOneBuilding(1, i).left > 500
                        && GameWorld.getTeamOneBuilding(1, i).top < 460) {
                    //target an enemy building in the same area, else move to 560,470
                    leadIndex = findRearUnit();
                    if (leadIndex != -1) {
                        GameWorld.getTeamOneBuilding(1, i).setTarget(
                                GameWorld.getTeamTwoBuilding(1, leadIndex).left,
                                GameWorld.getTeamTwoBuilding(1, leadIndex).top);
                    } else {
                        GameWorld.getTeamOneBuilding(1, i).setTarget(560, 470);
                    }
                }
            }
            //advance the rest of the troops if the current fortifications weaken
            if (sideOneValue() > (sideZeroValue() + 40)) {
                // Once set, phase stays 1 until reset, even if the totals later drop back.
                phase = 1;
            }
            if (phase == 1) {
                for (int i = 0; i < 10; i++) {
                    if (GameWorld.getTeamOneBuilding(1, i).isAlive()) {
                        // Buildings with left from 330 to 500 receive no new target here and keep
                        // their previous one.
                        if (GameWorld.getTeamOneBuilding(1, i).left > 500
                                && GameWorld.getTeamOneBuilding(1, i).top > 460) {
                            GameWorld.getTeamOneBuilding(1, i).setTarget(270, 440);
                        } else if (GameWorld.getTeamOneBuilding(1, i).left < 330) {
                            GameWorld.getTeamOneBuilding(1, i).setTarget(GameWorld.getOppositeHeadquarters(1).left, GameWorld.getOppositeHeadquarters(1).top);
                        }
                    }
                }
            }
        } else {
            //reset level if headquarters dead
            GameWorld.screenState = -6;
        }
    }

    //helper function used for finding the lead index of enemy units
    public int findLeadUnit() {
        // Returns the lowest qualifying index, not the nearest unit. Example: opposite headquarters
        // top 200 accepts an alive building with left > 0 and top > 180. Returns -1 when none
        // qualifies.
        for (int i = 0; i < 10; i++) {
            if (GameWorld.getTeamTwoBuilding(1, i).isAlive()) {
                if (GameWorld.getTeamTwoBuilding(1, i).left > 0) {
                    if (GameWorld.getTeamTwoBuilding(1, i).top > GameWorld.getOppositeHeadquarters(1).top - 20) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    //helper function used for finding an enemy unit in the rear area
    public int findRearUnit() {
        // Returns the lowest alive index inside the area, or -1 when the area holds none.
        for (int i = 0; i < 10; i++) {
            //right of x 500 and above y 460
            if (GameWorld.getTeamTwoBuilding(1, i).isAlive()
                    && GameWorld.getTeamTwoBuilding(1, i).left > 500
                    && GameWorld.getTeamTwoBuilding(1, i).top < 460) {
                return i;
            }
        }
        return -1;
    }

    //helper function to move all buildings to a position
    public void moveAll(int loc_x, int loc_y) {
       // Dead buildings are skipped, so their targets are left as they were.
       for(int i = 0; i < 10; i++){
        if(GameWorld.getTeamOneBuilding(1, i).isAlive()){
            GameWorld.getTeamOneBuilding(1, i).setTarget(loc_x, loc_y);
        }
       }
    }

    //helper function for battle
    public int sideZeroValue() {
        // Only alive buildings count. Example: alive values 30, 50 and a dead 40 sum to 80. The
        // sum is 0 when all are dead.
        int k = 0;
        for(int i = 0; i < 10; i++){
            if(GameWorld.getTeamOneBuilding(0, i).isAlive()){
                k += GameWorld.getTeamOneBuilding(0, i).health;
            }
        }
        return k;
    }

    //helper function for battle
    public int sideOneValue() {
        // Same sum for side 1. The 40-point margin in the battle code is measured against this
        // total.
        int k = 0;
        for(int i = 0; i < 10; i++){
            if(GameWorld.getTeamOneBuilding(1, i).isAlive()){
                k += GameWorld.getTeamOneBuilding(1, i).health;
            }
        }
        return k;
    }
}
