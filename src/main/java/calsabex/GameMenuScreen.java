/*
 * Runs an in-game command menu: a four-row category bar on the left and at most one pop-up panel
 * for building, unit production, research or system options. A caller passes a key to setKeyCode,
 * calls update, and then calls draw. update sends the key to the first open panel, checked in the
 * order build, unit, research, system and then the category bar, and returns a code. draw paints
 * the bar and the same panel. The job panels read and change shared team-0 objects in GameWorld,
 * and each one recomputes its view from them before it handles a key. A cursor of -1 marks a panel
 * closed, and categoryCursor keeps its row while a panel is open, so closing a panel hands keys
 * back to the bar.
 */
package calsabex;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameMenuScreen
{

    /**
     * Selected row of the building list, from 0 to 3. The value -1 means the build panel is
     * closed, and update and draw check this cursor first.
     */
    private int buildCursor;
    /**
     * Selected row of the unit list, from 0 to 3. The value -1 means the unit panel is closed.
     */
    private int unitCursor;
    /**
     * Selected row of the system list, from 0 to menuItems.length - 1. The value -1 means the list
     * is closed.
     */
    public int menuCursor;
    /**
     * Selected row in whichever job view is open: 0 is the action row and 1 is the return row. The
     * build, unit and research panels all share this field. That works because only one panel is
     * open at a time and every close puts it back to 0.
     */
    private int subState;
    /**
     * Index into buildingNames of the last building started. It is set only when a tryStartSlot
     * call succeeds, and drawBuildMenu uses it to title both job views.
     */
    private int chosenBuilding;
    /**
     * Index into unitNames of the last unit queued. It is set only after a queue call, and
     * drawUnitMenu uses it to title the job view.
     */
    private int chosenUnit;
    /**
     * View code of the build panel, recomputed by refreshBuildState. KEY_UP (-1) shows the list,
     * KEY_DOWN (-2) shows a running job and KEY_LEFT (-3) shows a finished one. reset's -1 equals
     * KEY_UP, so a fresh panel shows the list.
     */
    private int buildState;
    /**
     * View code of the unit panel: KEY_UP for the list or KEY_DOWN for the job view.
     * refreshUnitState rewrites it before every key.
     */
    private int unitState;
    /**
     * Last key given to setKeyCode. update does not clear it, so each call to update acts on this
     * key again.
     */
    private int keyCode;
    /**
     * Value that update returns. It is cleared at the start of each call, set to -1 when key -7
     * closes the category bar, and set to -4 when a finished building is chosen on the place row.
     */
    private int result;
    /**
     * Set outside this class. It is consumed when row 0 of the system menu moves screenState
     * away from -2.
     */
    public boolean resumePending;
    /**
     * Key codes compared with keyCode. The same three values also serve as the view codes in
     * buildState, unitState and researchState.
     */
    public static final int KEY_UP = -1;
    public static final int KEY_DOWN = -2;
    public static final int KEY_LEFT = -3;
    /**
     * Category bar labels. handleCategoryKey maps rows 0 to 3 to the build, unit, research and
     * system panels, in that order.
     */
    private static final String[] categoryNames = {
        "\u5efa\u9020", "\u751f\u4ea7", "\u79d1\u6280", "\u7cfb\u7edf"
    };
    /**
     * Building list labels. Rows 0 to 3 start headquarters slots 2, 1, 3 and 4, in that order. The
     * job views print only the text before the first space, so every label here needs a space.
     */
    private static final String[] buildingNames = {
        "\u5175\u8425 $500", "\u6218\u8f66\u5de5\u5382 $800", "\u79d1\u6280\u4e2d\u5fc3 $1000", "\u91c7\u96c6\u4e2d\u5fc3 $500"
    };
    /**
     * Unit list labels. Row 0 queues at getBarracks(0), and rows 1 to 3 queue on lanes 1 to 3 of
     * getVehicleFactory(0). The text before the first space titles the job view.
     */
    private static final String[] unitNames = {
        "\u673a\u5668\u4eba $500", "\u8d44\u6e90\u8f66 500", "\u88c5\u7532\u8f66 $800", "\u5766\u514b $1500"
    };
    /**
     * Research list labels. Row 0 arms job A and row 1 arms job B of getTechCenter(0). The text
     * before the first space titles the job view.
     */
    private static final String[] researchNames = {
        "\u53cc\u500d\u91d1\u94b1 $800", "\u7814\u7a76\u5766\u514b $500"
    };
    /**
     * View code of the research panel: KEY_UP for the list or KEY_DOWN for the job view.
     * refreshResearchState recomputes it.
     */
    private int researchState;
    /**
     * Index into researchNames of the last research armed. drawResearchMenu uses it as the job
     * view title.
     */
    private int chosenResearch;
    /**
     * Selected row of the research list, 0 or 1. The value -1 means the research panel is closed.
     */
    private int researchCursor;
    /**
     * Stored per instance so that updateMenuLabels can rewrite rows 0 and 1 in place. Its length
     * bounds menuCursor.
     */
    private String menuItems[] = {
        "\u6682\u505c\u6e38\u620f", "\u97f3\u4e50[\u5173]", "\u9000\u51fa"
    };
    /**
     * Selected row of the category bar, from 0 to 3. The value -1 closes the bar, and then update
     * routes keys nowhere unless another cursor is open.
     */
    public int categoryCursor;

    /**
     * Closes every panel and the category bar by setting all cursors and view codes to -1. After
     * this, update does nothing until categoryCursor is given a row again. Zeroing keyCode means a
     * following update without setKeyCode matches no key test. Zeroing result means no stale code
     * is returned.
     */
    public void reset()
    {
        categoryCursor = buildCursor = unitCursor = researchCursor = menuCursor = subState = chosenBuilding = chosenUnit = chosenResearch = buildState = unitState = researchState = -1;
        keyCode = result = 0;
        // The unit jobs of the last battle end with its buildings, so the unit list does not open
        // on a job that chosenUnit no longer names.
        GameWorld.getVehicleFactory(0).lane1Queued = GameWorld.getVehicleFactory(0).lane2Queued = GameWorld.getVehicleFactory(0).lane3Queued = GameWorld.getBarracks(0).queued = 0;
    }

    /**
     * Stores the key that the next update call will handle. It must be called before update for a
     * new key to count.
     */
    public void setKeyCode(int key)
    {
        keyCode = key;
    }

    /**
     * Returns -1 when the category bar was closed, -4 when a finished building was picked for
     * placement, and 0 for any other key or for no change.
     */
    public int update()
    {
        // Cleared first so that a -1 or -4 from an earlier call is not returned again.
        result = 0;

        // Only the first open cursor in this chain gets the key, in the same order draw uses. The
        // category bar is reached only when all four panel cursors are -1.
        if (buildCursor != -1)
        {
            handleBuildKey();
        }
        else if (unitCursor != -1)
        {
            handleUnitKey();
        }
        else if (researchCursor != -1)
        {
            handleResearchKey();
        }
        else if (menuCursor != -1)
        {
            handleMenuKey();
        }
        else if (categoryCursor != -1)
        {
            handleCategoryKey();
        }

        return result;
    }

    /**
     * Up and down move within rows 0 to 3 without wrapping. Key -6 opens the panel for the current
     * row at its first entry. Key -7 closes the bar and makes update return -1. Other keys change
     * nothing.
     */
    public void handleCategoryKey()
    {
        if (keyCode == KEY_UP)
        {
            // Clamped at the top: up on row 0 stays on row 0.
            categoryCursor = categoryCursor == 0 ? 0 : categoryCursor - 1;
        }
        else
        {
            if (keyCode == KEY_DOWN)
            {
                // Clamped at the bottom: down on row 3, the last category, stays on row 3.
                categoryCursor = categoryCursor == categoryNames.length - 1 ? categoryCursor : categoryCursor + 1;
            }
            else
            {
                if (keyCode == -6)
                {
                    if (categoryCursor == 0)
                    {
                        // The cursor is set before the refresh so the panel opens on row 0 with
                        // its view already matching the game. For example, a running slot timer
                        // opens straight into the job view.
                        buildCursor = 0;
                        refreshBuildState();
                    }
                    else
                    {
                        if (categoryCursor == 1)
                        {
                            unitCursor = 0;
                            refreshUnitState();
                        }
                        else
                        {
                            if (categoryCursor == 2)
                            {
                                researchCursor = 0;
                                refreshResearchState();
                            }
                            else
                            {
                                if (categoryCursor == 3)
                                {
                                    // The system list has no job state to refresh. Its labels are
                                    // brought up to date by the call below.
                                    menuCursor = 0;
                                }
                            }
                        }
                    }

                    // This runs after any confirm, not only the system row, so menuItems holds the
                    // current sound and pause text before drawMenuItems paints it.
                    updateMenuLabels();
                }
                else
                {
                    if (keyCode == -7)
                    {
                        // Closing the bar leaves every cursor at -1, so later updates return 0
                        // until categoryCursor is set again.
                        categoryCursor = -1;
                        result = -1;
                    }
                }
            }
        }
    }

    /**
     * Does nothing while getHeadquarters(0) is not alive, so buildState keeps its last value.
     */
    public void refreshBuildState()
    {
        // Done flags are checked before timers, so a finished slot shows the finished view even
        // while another slot's timer is still running.
        if (GameWorld.getHeadquarters(0).isAlive())
            if (GameWorld.getHeadquarters(0).doneSlot2 == 1 || GameWorld.getHeadquarters(0).doneSlot1 == 1 || GameWorld.getHeadquarters(0).doneSlot3 == 1 || GameWorld.getHeadquarters(0).doneSlot4 == 1)
            {
                buildState = KEY_LEFT;
            }
            else
            {
                // All four timers at -1 means nothing is being built. Any other timer value counts
                // as a running job.
                if (GameWorld.getHeadquarters(0).slot1Timer == -1 && GameWorld.getHeadquarters(0).slot2Timer == -1 && GameWorld.getHeadquarters(0).slot3Timer == -1 && GameWorld.getHeadquarters(0).slot4Timer == -1)
                {
                    buildState = KEY_UP;
                }
                else
                {
                    buildState = KEY_DOWN;
                }
            }
    }

    /**
     * Refreshing first judges the key against the current headquarters state, not the state at the
     * previous key. For example, if a slot finished since then, the view moves from KEY_DOWN to
     * KEY_LEFT and the same confirm now places the building instead of cancelling it.
     */
    public void handleBuildKey()
    {
        refreshBuildState();

        if (keyCode == KEY_UP)
        {
            if (buildState == KEY_UP)
            {
                // In the list, up stops at row 0.
                buildCursor = buildCursor == 0 ? 0 : buildCursor - 1;
            }
            else
            {
                if (buildState == KEY_DOWN || buildState == KEY_LEFT)
                {
                    // Both job views have two rows, so up and down only move subState between 0
                    // and 1.
                    subState = subState == 0 ? 0 : subState - 1;
                }
            }
        }
        else
        {
            if (keyCode == KEY_DOWN)
            {
                if (buildState == KEY_UP)
                {
                    // In the list, down stops at the last building, row 3.
                    buildCursor = buildCursor == buildingNames.length - 1 ? buildCursor : buildCursor + 1;
                }
                else
                {
                    if (buildState == KEY_DOWN || buildState == KEY_LEFT)
                    {
                        subState = subState == 1 ? subState : subState + 1;
                    }
                }
            }
            else
            {
                if (keyCode == -6)
                {
                    // In the list, a confirm tries to start the slot for the selected row. On
                    // false nothing changes and the list stays. On success, the next refresh sees
                    // the running timer and switches to the job view with row 0 highlighted.
                    if (buildState == KEY_UP)
                    {
                        if (buildCursor == 0)
                        {
                            // Row 0 maps to slot 2 and row 1 to slot 1. Cancelling and the
                            // progress readout in this file check the slots in the same order: 2,
                            // 1, 3, 4.
                            if (GameWorld.getHeadquarters(0).tryStartSlot2())
                            {
                                chosenBuilding = 0;
                                subState = 0;
                            }
                        }
                        else
                        {
                            if (buildCursor == 1)
                            {
                                if (GameWorld.getHeadquarters(0).tryStartSlot1())
                                {
                                    chosenBuilding = 1;
                                    subState = 0;
                                }
                            }
                            else
                            {
                                if (buildCursor == 2)
                                {
                                    if (GameWorld.getHeadquarters(0).tryStartSlot3())
                                    {
                                        chosenBuilding = 2;
                                        subState = 0;
                                    }
                                }
                                else
                                {
                                    if (buildCursor == 3)
                                    {
                                        if (GameWorld.getHeadquarters(0).tryStartSlot4())
                                        {
                                            chosenBuilding = 3;
                                            subState = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        if (buildState == KEY_DOWN)
                        {
                            // Row 0 of the running view cancels the first running slot, checked in
                            // the order 2, 1, 3, 4. Only one slot is cancelled per confirm.
                            if (subState == 0)
                            {
                                if (GameWorld.getHeadquarters(0).slot2Timer > -1)
                                {
                                    GameWorld.getHeadquarters(0).cancelSlot2();
                                }
                                else
                                {
                                    if (GameWorld.getHeadquarters(0).slot1Timer > -1)
                                    {
                                        GameWorld.getHeadquarters(0).cancelSlot1();
                                    }
                                    else
                                    {
                                        if (GameWorld.getHeadquarters(0).slot3Timer > -1)
                                        {
                                            GameWorld.getHeadquarters(0).cancelSlot3();
                                        }
                                        else
                                        {
                                            if (GameWorld.getHeadquarters(0).slot4Timer > -1)
                                            {
                                                GameWorld.getHeadquarters(0).cancelSlot4();
                                            }
                                        }
                                    }
                                }

                                // The -1 written here lasts only until the next refreshBuildState,
                                // which rebuilds the view from the timers. If no slot still runs,
                                // the panel shows the list.
                                chosenBuilding = -1;
                                subState = 0;
                                buildState = -1;
                            }
                            else
                            {
                                if (subState == 1)
                                {
                                    // The return row closes only this panel. categoryCursor keeps
                                    // its row, so the bar takes the next key.
                                    buildCursor = -1;
                                    subState = 0;
                                }
                            }
                        }
                        else
                        {
                            if (buildState == KEY_LEFT)
                            {
                                if (subState == 0)
                                {
                                    // finished building is ready to be placed
                                    result = -4;
                                    // The panel and the category bar both close, so once update
                                    // returns -4 no cursor is open. Keys are ignored until
                                    // categoryCursor is set again.
                                    buildCursor = -1;
                                    subState = 0;
                                    categoryCursor = -1;
                                }
                                else
                                {
                                    if (subState == 1)
                                    {
                                        // The return row of the finished view closes only the
                                        // panel and leaves the finished slot as it is.
                                        buildCursor = -1;
                                        subState = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    if (keyCode == -7)
                    {
                        // Key -7 closes the build panel from any of its three views.
                        buildCursor = -1;
                        subState = 0;
                    }
                }
            }
        }
    }

    /**
     * A nonzero robot queue on getBarracks(0) or any unit queue on getVehicleFactory(0) switches
     * to the job view. Unlike the build panel, no alive check gates this.
     */
    public void refreshUnitState()
    {
        if (GameWorld.getVehicleFactory(0).lane1Queued != 0 || GameWorld.getVehicleFactory(0).lane2Queued != 0 || GameWorld.getVehicleFactory(0).lane3Queued != 0 || GameWorld.getBarracks(0).queued != 0)
        {
            unitState = KEY_DOWN;
        }
        else
        {
            unitState = KEY_UP;
        }
    }

    /**
     * Follows the same pattern as handleBuildKey. Refreshing first decides from the live queue
     * counts whether this key acts on the list or on the job view. Key -7 is checked before
     * confirm here, but it still closes the panel from either view.
     */
    public void handleUnitKey()
    {
        refreshUnitState();

        if (keyCode == KEY_UP)
        {
            if (unitState == KEY_UP)
            {
                // In the list, up stops at row 0.
                unitCursor = unitCursor == 0 ? 0 : unitCursor - 1;
            }
            else
            {
                if (unitState == KEY_DOWN)
                {
                    // The job view has two rows, so up and down only move subState between 0 and
                    // 1.
                    subState = subState == 0 ? 0 : subState - 1;
                }
            }
        }
        else
        {
            if (keyCode == KEY_DOWN)
            {
                if (unitState == KEY_UP)
                {
                    // In the list, down stops at the last unit, row 3.
                    unitCursor = unitCursor == unitNames.length - 1 ? unitCursor : unitCursor + 1;
                }
                else
                {
                    if (unitState == KEY_DOWN)
                    {
                        subState = subState == 1 ? subState : subState + 1;
                    }
                }
            }
            else
            {
                if (keyCode == -7)
                {
                    // Closing keeps categoryCursor, so the bar handles the next key at the row it
                    // had.
                    unitCursor = -1;
                    subState = 0;
                }
                else
                {
                    if (keyCode == -6)
                    {
                        if (unitState == KEY_UP)
                        {
                            // Row 0 needs getBarracks(0) to be alive. If it is not, the branch
                            // falls through and nothing changes.
                            if (unitCursor == 0)
                            {
                                if (GameWorld.getBarracks(0).isAlive())
                                {
                                    // a unit can only be produced while a slot is free
                                    for (int i = 0; i < 10; i++)
                                    {
                                        // The first of the ten entries that is not alive causes
                                        // exactly one queueUnit call and returns. If all ten are
                                        // alive, the return after the loop leaves every field
                                        // unchanged.
                                        if (!GameWorld.getTeamOneBuilding(0, i).isAlive())
                                        {
                                            GameWorld.getBarracks(0).queueUnit();
                                            chosenUnit = 0;
                                            subState = 0;
                                            return;
                                        }
                                    }

                                    return;
                                }
                            }
                            else
                            {
                                if (unitCursor == 1)
                                {
                                    // The harvester row has no free-entry check. It needs the
                                    // factory alive and is blocked while getHarvester(0, 0) is
                                    // alive.
                                    if (GameWorld.getVehicleFactory(0).isAlive() && !GameWorld.getHarvester(0, 0).isAlive())
                                    {
                                        GameWorld.getVehicleFactory(0).queueLane1();
                                        chosenUnit = 1;
                                        subState = 0;
                                    }
                                }
                                else
                                {
                                    if (unitCursor == 2)
                                    {
                                        // The armored car row uses the same free-entry test as the
                                        // robot row, but against the vehicle factory.
                                        if (GameWorld.getVehicleFactory(0).isAlive())
                                        {
                                            for (int i = 0; i < 10; i++)
                                            {
                                                if (!GameWorld.getTeamOneBuilding(0, i).isAlive())
                                                {
                                                    GameWorld.getVehicleFactory(0).queueLane2();
                                                    chosenUnit = 2;
                                                    subState = 0;
                                                    return;
                                                }
                                            }

                                            return;
                                        }
                                    }
                                    else
                                    {
                                        if (unitCursor == 3)
                                        {
                                            // The tank row also requires getTechCenter(0).doneB.
                                            // That is the same flag that greys research row 1 and
                                            // blocks armB in handleResearchKey.
                                            if (GameWorld.getVehicleFactory(0).isAlive() && GameWorld.getTechCenter(0).doneB)
                                            {
                                                for (int i = 0; i < 10; i++)
                                                {
                                                    if (!GameWorld.getTeamOneBuilding(0, i).isAlive())
                                                    {
                                                        GameWorld.getVehicleFactory(0).queueLane3();
                                                        chosenUnit = 3;
                                                        subState = 0;
                                                        return;
                                                    }
                                                }

                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            if (unitState == KEY_DOWN)
                            {
                                if (subState == 0)
                                {
                                    // A queued job counts, paid for or not. Cancellation order is
                                    // armored car, harvester, tank, robot, and only the first
                                    // match is cancelled.
                                    if (GameWorld.getVehicleFactory(0).lane2Queued > 0)
                                    {
                                        GameWorld.getVehicleFactory(0).releaseLane2();
                                    }
                                    else
                                    {
                                        if (GameWorld.getVehicleFactory(0).lane1Queued > 0)
                                        {
                                            GameWorld.getVehicleFactory(0).releaseLane1();
                                        }
                                        else
                                        {
                                            if (GameWorld.getVehicleFactory(0).lane3Queued > 0)
                                            {
                                                GameWorld.getVehicleFactory(0).releaseLane3();
                                            }
                                            else
                                            {
                                                if (GameWorld.getBarracks(0).queued > 0)
                                                {
                                                    GameWorld.getBarracks(0).releaseUnit();
                                                }
                                            }
                                        }
                                    }

                                    // The -1 lasts only until the next refreshUnitState. If
                                    // another job is still queued, the job view stays open on row
                                    // 0.
                                    chosenUnit = -1;
                                    subState = 0;
                                    unitState = -1;
                                }
                                else
                                {
                                    if (subState == 1)
                                    {
                                        // The return row closes only this panel. Queued jobs keep
                                        // running.
                                        unitCursor = -1;
                                        subState = 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing while getTechCenter(0) is not alive, so researchState keeps its last value.
     * Either research timer other than -1 selects the job view.
     */
    public void refreshResearchState()
    {
        if (GameWorld.getTechCenter(0).isAlive())
            if (GameWorld.getTechCenter(0).timerA != -1 || GameWorld.getTechCenter(0).timerB != -1)
            {
                researchState = KEY_DOWN;
            }
            else
            {
                researchState = KEY_UP;
            }
    }

    /**
     * Row 1 follows the current sound state. Row 0 switches its text while GameWorld.screenState
     * is -2.
     */
    public void updateMenuLabels()
    {
        if (CalsaBex.getInstance().soundPlaying)
        {
            menuItems[1] = "\u97f3\u4e50[\u5f00]";
        }
        else
        {
            menuItems[1] = "\u97f3\u4e50[\u5173]";
        }

        if (GameWorld.screenState == -2)
        {
            menuItems[0] = "\u7ee7\u7eed\u6e38\u620f";
        }
        else
        {
            menuItems[0] = "\u6682\u505c\u6e38\u620f";
        }
    }

    /**
     * The labels are refreshed first, so rows 0 and 1 reflect any screenState or sound change made
     * since the last key.
     */
    public void handleMenuKey()
    {
        updateMenuLabels();

        if (keyCode == KEY_UP)
        {
            // Up stops at row 0.
            menuCursor = menuCursor == 0 ? 0 : menuCursor - 1;
        }
        else
        {
            if (keyCode == KEY_DOWN)
            {
                // Down stops at menuItems.length - 1, which is row 2 with three labels.
                menuCursor = menuCursor == menuItems.length - 1 ? menuCursor : menuCursor + 1;
            }
            else
            {
                if (keyCode == -6)
                {
                    if (menuCursor == 0)
                    {
                        // Row 0 toggles screenState between -3 and -2. Any other value is left
                        // unchanged.
                        if (GameWorld.screenState == -3)
                        {
                            GameWorld.screenState = -2;
                        }
                        else
                        {
                            if (GameWorld.screenState == -2)
                            {
                                // Sound restarts here only when leaving -2 with resumePending set
                                // and sound off. If sound is already playing, resumePending stays
                                // set for a later exit from -2.
                                if (resumePending && !CalsaBex.getInstance().soundPlaying)
                                {
                                    CalsaBex.getInstance().playSound();
                                    resumePending = false;
                                }

                                GameWorld.screenState = -3;
                            }
                        }
                    }
                    else
                    {
                        if (menuCursor == 1)
                        {
                            // Row 1 toggles sound using the soundPlaying flag.
                            if (CalsaBex.getInstance().soundPlaying)
                            {
                                CalsaBex.getInstance().stopSound();
                            }
                            else
                            {
                                CalsaBex.getInstance().playSound();
                            }
                        }
                        else
                        {
                            if (menuCursor == 2)
                            {
                                // Row 2 sets state -1 on every alive unit and building of both
                                // teams. The team-two arrays are indexed with the team-one
                                // lengths, so they must be at least as long.
                                for (int i = 0; i < GameWorld.getTeamOneUnits().length; i++)
                                {
                                    if (GameWorld.getTeamOneUnits()[i].isAlive())
                                    {
                                        GameWorld.getTeamOneUnits()[i].state = -1;
                                    }

                                    if (GameWorld.getTeamTwoUnits()[i].isAlive())
                                    {
                                        GameWorld.getTeamTwoUnits()[i].state = -1;
                                    }
                                }

                                for (int i = 0; i < GameWorld.getTeamOneBuildings().length; i++)
                                {
                                    if (GameWorld.getTeamOneBuildings()[i].isAlive())
                                    {
                                        GameWorld.getTeamOneBuildings()[i].state = -1;
                                    }

                                    if (GameWorld.getTeamTwoBuildings()[i].isAlive())
                                    {
                                        GameWorld.getTeamTwoBuildings()[i].state = -1;
                                    }
                                }

                                // Both research flags are cleared before images are released and
                                // the main menu is shown. This way the next session starts with
                                // tank production locked and both research rows enabled.
                                GameWorld.getTechCenter(0).doneB = GameWorld.getTechCenter(0).doneA = false;
                                GameWorld.releaseImages();
                                CalsaBex.getInstance().showMainMenu();
                            }
                        }
                    }
                }
                else
                {
                    if (keyCode == -7)
                    {
                        // Key -7 cannot close this list while screenState is -2.
                        if (GameWorld.screenState != -2)
                        {
                            menuCursor = -1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same pattern as the other job panels. refreshResearchState runs first, so a
     * finished research switches the panel back to the list before the key is handled. While the
     * tech center is not alive, the last view code is kept.
     */
    public void handleResearchKey()
    {
        refreshResearchState();

        if (keyCode == KEY_UP)
        {
            if (researchState == KEY_UP)
            {
                // In the list, up stops at row 0.
                researchCursor = researchCursor == 0 ? 0 : researchCursor - 1;
            }
            else
            {
                if (researchState == KEY_DOWN)
                {
                    // In the job view, up and down only move subState between 0 and 1.
                    subState = subState == 0 ? 0 : subState - 1;
                }
            }
        }
        else
        {
            if (keyCode == KEY_DOWN)
            {
                if (researchState == KEY_UP)
                {
                    // In the list, down stops at row 1, the last research.
                    researchCursor = researchCursor == researchNames.length - 1 ? researchCursor : researchCursor + 1;
                }
                else
                {
                    if (researchState == KEY_DOWN)
                    {
                        subState = subState == 1 ? subState : subState + 1;
                    }
                }
            }
            else
            {
                if (keyCode == -7)
                {
                    researchCursor = -1;
                    subState = 0;
                }
                else
                {
                    if (keyCode == -6)
                    {
                        if (researchState == KEY_UP)
                        {
                            // Nothing starts while getTechCenter(0) is not alive. Each row also
                            // refuses once its done flag is set, which matches the greyed rows in
                            // drawResearchMenu.
                            if (GameWorld.getTechCenter(0).isAlive())
                            {
                                if (researchCursor == 0)
                                {
                                    if (!GameWorld.getTechCenter(0).doneA)
                                    {
                                        GameWorld.getTechCenter(0).armA();
                                        // subState and chosenResearch are both set to 0, so the
                                        // job view opens on its action row titled with row 0.
                                        subState = chosenResearch = 0;
                                    }
                                }
                                else if (researchCursor == 1 && !GameWorld.getTechCenter(0).doneB)
                                {
                                    GameWorld.getTechCenter(0).armB();
                                    chosenResearch = 1;
                                    subState = 0;
                                }
                            }
                        }
                        else if (researchState == KEY_DOWN)
                        {
                            if (subState == 0)
                            {
                                // Job A is checked first, so if both timers run, only A is acted
                                // on.
                                if (GameWorld.getTechCenter(0).timerA > -1)
                                {
                                    GameWorld.getTechCenter(0).collectA();
                                }
                                else if (GameWorld.getTechCenter(0).timerB > -1)
                                {
                                    GameWorld.getTechCenter(0).collectB();
                                }

                                // The -1 lasts only until the next refresh, which reads both
                                // timers again.
                                chosenResearch = -1;
                                subState = 0;
                                researchState = -1;
                            }
                            else if (subState == 1)
                            {
                                // The return row closes only this panel. The running research
                                // continues.
                                researchCursor = -1;
                                subState = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the shared panel frame and money line, then either the research list or the job view,
     * chosen by researchState. The -1 from reset equals KEY_UP, so the list is drawn.
     */
    public void drawResearchMenu(Graphics g)
    {
        // Draws a black outline and a grey strip at x 90 to 138, then a blue rounded panel at x 36
        // to 122, y 8 to 118, with a black border. The build and unit panels and the system list
        // reuse the same geometry.
        g.setColor(0);
        g.drawRect(90, 1, 48, 125);
        g.setColor(0x808080);
        g.fillRect(91, 2, 47, 124);
        g.setColor(0x2e3192);
        g.fillRoundRect(36, 8, 86, 110, 8, 8);
        g.setColor(0);
        g.drawRoundRect(36, 8, 86, 110, 8, 8);
        g.setColor(0);
        // The money is drawn in black one pixel right, then in white on top, which gives a shadow.
        // Every label in this class uses this pair.
        g.drawString("$ " + GameWorld.getResource(0), 40, 15, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xffffff);
        g.drawString("$ " + GameWorld.getResource(0), 39, 15, Graphics.TOP | Graphics.LEFT);

        if (researchState == KEY_UP)
        {
            g.setColor(0x1a7fd4);
            // The highlight top is 34 + 16 * cursor, two pixels above the row text at 36 + 16 *
            // row. For example, cursor 1 puts the bar at y 50, behind text at y 52.
            g.fillRoundRect(38, 36 - 2 + (researchCursor * 16), 83, 16, 8, 8);

            for (int i = 0, m = 0, mm = 0; i < researchNames.length; i++)
            {
                // m is the black shadow color. mm is the face color: white, or grey when the row
                // cannot be started.
                m = 0;
                mm = 0xffffff;

                if (!GameWorld.getTechCenter(0).isAlive())
                {
                    // Grey marks a row that cannot be started: the tech center is gone or the
                    // research is already done.
                    mm = 0xbdbdbd;
                }

                if (i == 0 && GameWorld.getTechCenter(0).doneA)
                {
                    mm = 0xbdbdbd;
                }
                else if (i == 1 && GameWorld.getTechCenter(0).doneB)
                {
                    mm = 0xbdbdbd;
                }

                g.setColor(m);
                g.drawString(researchNames[i], 40, 36 + (i * 16), Graphics.TOP | Graphics.LEFT);
                g.setColor(mm);
                g.drawString(researchNames[i], 39, 36 + (i * 16), Graphics.TOP | Graphics.LEFT);
            }
        }
        else
            if (researchState == KEY_DOWN)
            {
                // progress stays 0 if neither timer is above -1.
                int progress = 0;
                g.setColor(0x1a7fd4);
                // The job view highlight starts at y 66, behind the action row at y 68. subState 1
                // moves it to y 82, behind the return row at y 84.
                g.fillRoundRect(38, 66 + (subState * 16), 83, 16, 8, 8);
                g.setColor(0);
                // The title is the chosen label up to its first space, so chosenResearch must be 0
                // or 1 here.
                g.drawString(researchNames[chosenResearch].substring(0, researchNames[chosenResearch].indexOf(" ")), 38, 36, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u5efa\u9020\u4e2d", 38, 52, Graphics.TOP | Graphics.LEFT);

                if (GameWorld.getTechCenter(0).timerA > -1)
                {
                    // The interval is the total and the timer is the time left, as progressPercent
                    // expects. Job A is read first, the same order the cancel row uses.
                    progress = progressPercent(GameWorld.getTechCenter(0).intervalA, GameWorld.getTechCenter(0).timerA);
                }
                else if (GameWorld.getTechCenter(0).timerB > -1)
                {
                    progress = progressPercent(GameWorld.getTechCenter(0).intervalB, GameWorld.getTechCenter(0).timerB);
                }

                g.drawString(progress + "%", 85, 52, Graphics.TOP | Graphics.LEFT);

                g.drawString("\u53d6\u6d88\u5efa\u9020", 40, 68, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u8fd4\u56de", 40, 84, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffffff);
                g.drawString(researchNames[chosenResearch].substring(0, researchNames[chosenResearch].indexOf(" ")), 39, 36, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u5efa\u9020\u4e2d", 39, 52, Graphics.TOP | Graphics.LEFT);
                g.drawString(progress + "%", 84, 52, Graphics.TOP
                                                                                | Graphics.LEFT);

                g.drawString("\u53d6\u6d88\u5efa\u9020", 39, 68, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u8fd4\u56de", 39, 84, Graphics.TOP | Graphics.LEFT);
            }
    }

    /**
     * Draws the shared frame and money line, then one of three views chosen by buildState: the
     * list, a running job with its percentage, or a finished job with a place row.
     */
    public void drawBuildMenu(Graphics g)
    {
        g.setColor(0);
        g.drawRect(90, 1, 48, 125);
        g.setColor(0x808080);
        g.fillRect(91, 2, 47, 124);
        g.setColor(0x2e3192);
        g.fillRoundRect(36, 8, 86, 110, 8, 8);
        g.setColor(0);
        g.drawRoundRect(36, 8, 86, 110, 8, 8);
        g.setColor(0);
        g.drawString("$ " + GameWorld.getResource(0), 40, 15, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xffffff);
        g.drawString("$ " + GameWorld.getResource(0), 39, 15, Graphics.TOP | Graphics.LEFT);

        if (buildState == KEY_UP)
        {
            g.setColor(0x1a7fd4);
            // The highlight follows buildCursor with the same 16-pixel row step as the text.
            g.fillRoundRect(38, 36 - 2 + (buildCursor * 16), 83, 16, 8, 8);

            for (int i = 0, m = 0, mm = 0; i < buildingNames.length; i++)
            {
                m = 0;
                mm = 0xffffff;

                // Rows 0 to 3 are greyed when getBarracks(0), getVehicleFactory(0), getTechCenter(0)
                // or getRefinery(0) is alive.
                if (i == 0)
                {
                    if (GameWorld.getBarracks(0).isAlive())
                    {
                        mm = 0xbdbdbd;
                    }
                }
                else if (i == 1)
                {
                    if (GameWorld.getVehicleFactory(0).isAlive())
                    {
                        mm = 0xbdbdbd;
                    }
                }
                else if (i == 2)
                {
                    if (GameWorld.getTechCenter(0).isAlive())
                    {
                        mm = 0xbdbdbd;
                    }
                }
                else if (i == 3)
                {
                    if (GameWorld.getRefinery(0).isAlive())
                    {
                        mm = 0xbdbdbd;
                    }
                }

                g.setColor(m);
                g.drawString(buildingNames[i], 40, 36 + (i * 16), Graphics.TOP | Graphics.LEFT);
                g.setColor(mm);
                g.drawString(buildingNames[i], 39, 36 + (i * 16), Graphics.TOP | Graphics.LEFT);
            }
        }
        else
            if (buildState == KEY_DOWN)
            {
                // The highlight tracks subState over the action row at y 68 or the return row at y
                // 84.
                g.setColor(0x1a7fd4);
                g.fillRoundRect(38, 66 + (subState * 16), 83, 16, 8, 8);
                g.setColor(0);
                g.drawString(buildingNames[chosenBuilding].substring(0, buildingNames[chosenBuilding].indexOf(" ")), 40, 36, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u5efa\u9020\u4e2d", 40, 52, Graphics.TOP | Graphics.LEFT);
                int progress = 0;

                // Progress is read from the first running slot in the order 2, 1, 3, 4, the same
                // slot that row 0 would cancel.
                if (GameWorld.getHeadquarters(0).slot2Timer > -1)
                {
                    progress = progressPercent(GameWorld.getHeadquarters(0).cooldownSlot2, GameWorld.getHeadquarters(0).slot2Timer);
                }
                else if (GameWorld.getHeadquarters(0).slot1Timer > -1)
                {
                    progress = progressPercent(GameWorld.getHeadquarters(0).cooldownSlot1, GameWorld.getHeadquarters(0).slot1Timer);
                }
                else if (GameWorld.getHeadquarters(0).slot3Timer > -1)
                {
                    progress = progressPercent(GameWorld.getHeadquarters(0).cooldownSlot3, GameWorld.getHeadquarters(0).slot3Timer);
                }
                else if (GameWorld.getHeadquarters(0).slot4Timer > -1)
                {
                    progress = progressPercent(GameWorld.getHeadquarters(0).cooldownSlot4, GameWorld.getHeadquarters(0).slot4Timer);
                }

                g.drawString(progress + "%", 85, 52, Graphics.TOP
                                                                                   | Graphics.LEFT);

                g.drawString("\u53d6\u6d88\u5efa\u9020", 40, 68, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u8fd4\u56de", 40, 84, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffffff);
                g.drawString(buildingNames[chosenBuilding].substring(0, buildingNames[chosenBuilding].indexOf(" ")), 39, 36, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u5efa\u9020\u4e2d", 39, 52, Graphics.TOP | Graphics.LEFT);
                g.drawString(progress + "%", 84, 52, Graphics.TOP
                                                                                   | Graphics.LEFT);

                g.drawString("\u53d6\u6d88\u5efa\u9020", 39, 68, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u8fd4\u56de", 39, 84, Graphics.TOP | Graphics.LEFT);
            }
            else
                if (buildState == KEY_LEFT)
                {
                    // The finished view draws status and place rows in place of progress and
                    // cancel. Confirming the place row makes update return -4.
                    g.setColor(0x1a7fd4);
                    g.fillRoundRect(38, 66 + (subState * 16), 83, 16, 8, 8);
                    g.setColor(0);
                    g.drawString(buildingNames[chosenBuilding].substring(0, buildingNames[chosenBuilding].indexOf(" ")), 40, 36, Graphics.TOP
                                 | Graphics.LEFT);

                    g.drawString("\u5df2\u5b8c\u6210", 40, 52, Graphics.TOP | Graphics.LEFT);
                    g.drawString("\u653e\u7f6e", 40, 68, Graphics.TOP | Graphics.LEFT);
                    g.drawString("\u8fd4\u56de", 40, 84, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xffffff);
                    g.drawString(buildingNames[chosenBuilding].substring(0, buildingNames[chosenBuilding].indexOf(" ")), 39, 36, Graphics.TOP
                                 | Graphics.LEFT);
                    g.drawString("\u5df2\u5b8c\u6210", 39, 52, Graphics.TOP | Graphics.LEFT);
                    g.drawString("\u653e\u7f6e", 39, 68, Graphics.TOP | Graphics.LEFT);
                    g.drawString("\u8fd4\u56de", 39, 84, Graphics.TOP | Graphics.LEFT);
                }
    }

    /**
     * Draws the shared frame and money line, then either the unit list with rows greyed when they
     * cannot be queued, or the job view with a percentage.
     */
    public void drawUnitMenu(Graphics g)
    {
        g.setColor(0);
        g.drawRect(90, 1, 48, 125);
        g.setColor(0x808080);
        g.fillRect(91, 2, 47, 124);
        g.setColor(0x2e3192);
        g.fillRoundRect(36, 8, 86, 110, 8, 8);
        g.setColor(0);
        g.drawRoundRect(36, 8, 86, 110, 8, 8);
        g.setColor(0);
        g.drawString("$ " + GameWorld.getResource(0), 40, 15, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xffffff);
        g.drawString("$ " + GameWorld.getResource(0), 39, 15, Graphics.TOP | Graphics.LEFT);

        if (unitState == KEY_UP)
        {
            g.setColor(0x1a7fd4);
            // The highlight follows unitCursor with the same 16-pixel row step as the text.
            g.fillRoundRect(38, 36 - 2 + (unitCursor * 16), 83, 16, 8, 8);

            for (int i = 0, m = 0, mm = 0; i < unitNames.length; i++)
            {
                m = 0;
                mm = 0xffffff;

                // Row 0 starts grey and turns white only when getBarracks(0) is alive and at least
                // one of the ten entries is not alive. This is the same test handleUnitKey makes
                // before queueing.
                if (i == 0)
                {
                    mm = 0xbdbdbd;

                    if (GameWorld.getBarracks(0).isAlive())
                    {
                        for (int j = 0; j < 10; j++)
                        {
                            if (!GameWorld.getTeamOneBuilding(0, j).isAlive())
                            {
                                mm = 0xffffff;
                            }
                        }
                    }
                }
                else if (i == 1)
                {
                    // The harvester row is grey when the factory is not alive or getHarvester(0,
                    // 0) is alive, mirroring the confirm test.
                    if (!GameWorld.getVehicleFactory(0).isAlive())
                    {
                        mm = 0xbdbdbd;
                    }
                    else
                    {
                        if (GameWorld.getHarvester(0, 0).isAlive())
                        {
                            mm = 0xbdbdbd;
                        }
                    }
                }
                else if (i == 2)
                {
                    // The armored car row uses the same free-entry test as row 0, but requires the
                    // vehicle factory alive.
                    mm = 0xbdbdbd;

                    if (GameWorld.getVehicleFactory(0).isAlive())
                    {
                        for (int j = 0; j < 10; j++)
                        {
                            if (!GameWorld.getTeamOneBuilding(0, j).isAlive())
                            {
                                mm = 0xffffff;
                            }
                        }
                    }
                }
                else if (i == 3)
                {
                    // The tank row also needs getTechCenter(0).doneB before the free-entry test
                    // can turn it white.
                    mm = 0xbdbdbd;

                    if (GameWorld.getVehicleFactory(0).isAlive() && GameWorld.getTechCenter(0).doneB)
                    {
                        for (int j = 0; j < 10; j++)
                        {
                            if (!GameWorld.getTeamOneBuilding(0, j).isAlive())
                            {
                                mm = 0xffffff;
                            }
                        }
                    }
                }

                g.setColor(m);
                g.drawString(unitNames[i], 40, 36 + (i * 16), Graphics.TOP | Graphics.LEFT);
                g.setColor(mm);
                g.drawString(unitNames[i], 39, 36 + (i * 16), Graphics.TOP | Graphics.LEFT);
            }
        }
        else
            if (unitState == KEY_DOWN)
            {
                g.setColor(0x1a7fd4);
                // This highlight matches subState, as in the other job views.
                g.fillRoundRect(38, 66 + (subState * 16), 83, 16, 8, 8);
                g.setColor(0);
                g.drawString(unitNames[chosenUnit].substring(0, unitNames[chosenUnit].indexOf(" ")), 40, 36, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u5efa\u9020\u4e2d", 40, 52, Graphics.TOP | Graphics.LEFT);
                int progress = 0;

                // Progress comes from the first source with a queued job, in the order lane 1,
                // lane 2, lane 3, then the barracks. Each interval or cooldownMax is the total,
                // and each timer or cooldown is the time left.
                if (GameWorld.getVehicleFactory(0).lane1Queued > 0)
                {
                    progress = progressPercent(GameWorld.getVehicleFactory(0).lane1Interval, GameWorld.getVehicleFactory(0).lane1Timer);
                }
                else if (GameWorld.getVehicleFactory(0).lane2Queued > 0)
                {
                    progress = progressPercent(GameWorld.getVehicleFactory(0).lane2Interval, GameWorld.getVehicleFactory(0).lane2Timer);
                }
                else if (GameWorld.getVehicleFactory(0).lane3Queued > 0)
                {
                    progress = progressPercent(GameWorld.getVehicleFactory(0).lane3Interval, GameWorld.getVehicleFactory(0).lane3Timer);
                }
                else if (GameWorld.getBarracks(0).queued > 0)
                {
                    progress = progressPercent(GameWorld.getBarracks(0).cooldownMax, GameWorld.getBarracks(0).cooldown);
                }

                g.drawString(progress + "%", 85, 52, Graphics.TOP
                                                                                   | Graphics.LEFT);

                g.drawString("\u53d6\u6d88\u5efa\u9020", 40, 68, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u8fd4\u56de", 40, 84, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffffff);
                g.drawString(unitNames[chosenUnit].substring(0, unitNames[chosenUnit].indexOf(" ")), 39, 36, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u5efa\u9020\u4e2d", 39, 52, Graphics.TOP | Graphics.LEFT);
                g.drawString(progress + "%", 84, 52, Graphics.TOP
                                                                                   | Graphics.LEFT);

                g.drawString("\u53d6\u6d88\u5efa\u9020", 39, 68, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u8fd4\u56de", 39, 84, Graphics.TOP | Graphics.LEFT);
            }
    }

    /**
     * Draws the category frame in the lower left at y 58 to 127, with rows 14 pixels apart. The
     * row labels are drawn in black and then white one pixel left.
     */
    public void drawCategoryBar(Graphics g)
    {
        g.setColor(0);
        g.drawRect(0, 58, 20, 69);
        g.setColor(0x808080);
        g.fillRect(1, 59, 19, 68);
        g.setColor(0x2e3192);
        g.fillRoundRect(4, 64, 29, 58, 8, 8);
        g.setColor(0);
        g.drawRoundRect(3, 63, 30, 59, 8, 8);

        // The row highlight appears only while the bar has focus, that is, when no panel is open.
        // For example, categoryCursor 2 puts it at y 93, behind the text at y 94.
        if (buildCursor == -1 && unitCursor == -1 && menuCursor == -1 && researchCursor == -1)
        {
            g.setColor(0x1a7fd4);
            g.fillRoundRect(4, 65 + (categoryCursor * 14), 29, 15, 8, 8);
        }

        for (int i = 0; i < categoryNames.length; i++)
        {
            g.setColor(0);
            g.drawString(categoryNames[i], 8, 66 + (i * 14), Graphics.TOP | Graphics.LEFT);
            g.setColor(0xffffff);
            g.drawString(categoryNames[i], 7, 66 + (i * 14), Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Draws a strip along the bottom at y 110 to 126 holding a label and the team-0 money. It uses
     * the Nokia DirectGraphics extension so that the fill can carry an alpha value.
     */
    public void drawMenuHeader(Graphics g)
    {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // setARGBColor on dg sets the color that the following g.fillRect uses. Alpha 0x90 is 144
        // out of 255, so the strip is partly see-through.
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        dg.setARGBColor(0x902E3192);
        g.fillRect(1, 111, 126, 15);
        g.setColor(0);
        g.drawRect(0, 110, 127, 16);
        // The run of spaces in the literal pushes the money toward the right end of the strip. The
        // text is drawn in black and then in white one pixel left.
        g.drawString("\u83dc\u5355                   " + "$" + GameWorld.getResource(0), 3, 113, Graphics.TOP
                     | Graphics.LEFT);

        g.setColor(0xffffff);
        g.drawString("\u83dc\u5355                   " + "$" + GameWorld.getResource(0), 2, 113, Graphics.TOP | Graphics.LEFT);

        // A one-pixel translucent grey line across the top of the strip, followed by a black
        // outline two pixels high over it.
        dg.setARGBColor(0x90808080);
        g.fillRect(1, 111, 126, 1);
        g.setColor(0);
        g.drawRect(0, 110, 127, 2);
    }

    /**
     * Returns the share of total already elapsed, as an integer percent. A negative left is
     * treated as 0, so a finished timer of -1 gives 100. Division truncates: total 300 with left
     * 200 gives done 100, and 10000 / 300 = 33. total must be nonzero, and a left larger than
     * total gives a negative result.
     */
    public int progressPercent(int total, int left)
    {
        if (left < 0)
        {
            left = 0;
        }

        int done = total - left;
        return (done * 100) / total;
    }

    /**
     * Draws the system list using the shared panel frame, with the highlight at 34 + 16 *
     * menuCursor. The text comes from menuItems, so it shows whatever updateMenuLabels last wrote.
     */
    public void drawMenuItems(Graphics g)
    {
        g.setColor(0);
        g.drawRect(90, 1, 48, 125);
        g.setColor(0x808080);
        g.fillRect(91, 2, 47, 124);
        g.setColor(0x2e3192);
        g.fillRoundRect(36, 8, 86, 110, 8, 8);
        g.setColor(0);
        g.drawRoundRect(36, 8, 86, 110, 8, 8);
        g.setColor(0x1a7fd4);
        g.fillRoundRect(38, 36 - 2 + (menuCursor * 16), 83, 16, 8, 8);

        for (int i = 0; i < menuItems.length; i++)
        {
            g.setColor(0);
            g.drawString(menuItems[i], 40, 36 + (i * 16), Graphics.TOP | Graphics.LEFT);
            g.setColor(0xffffff);
            g.drawString(menuItems[i], 39, 36 + (i * 16), Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * The category bar is always drawn. After it, at most one panel is drawn, chosen in the same
     * order update uses, so the panel on screen is the one that receives keys.
     */
    public void draw(Graphics g)
    {
        drawCategoryBar(g);

        if (buildCursor != -1)
        {
            drawBuildMenu(g);
        }
        else if (unitCursor != -1)
        {
            drawUnitMenu(g);
        }
        else if (researchCursor != -1)
        {
            drawResearchMenu(g);
        }
        else if (menuCursor != -1)
        {
            drawMenuItems(g);
        }
    }
}
