/*
 * Shows a one-row settings list whose only row switches music on or off. The constructor labels
 * the row from CalsaBex's soundPlaying flag. commandAction sends the back command to the main
 * menu, and sends any other command to the music toggle, which calls stopSound or playSound and
 * then relabels the row.
 */
package calsabex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class SoundSettingsList extends List implements CommandListener{
    //<editor-fold defaultstate="collapsed" desc="Initialization Code">
    // <editor-fold defaultstate="collapsed" desc="Constant Variables">
    private static final String MUSIC_ON_LABEL = "音乐  [开]";
    private static final String MUSIC_OFF_LABEL = "音乐  [关]";
    // </editor-fold>
    //
    // <editor-fold defaultstate="collapsed" desc="Variables">
    // <editor-fold defaultstate="collapsed" desc="Commands">
    private Command selectCommand;
    private Command backCommand;
    //</editor-fold>
    // </editor-fold>
    //
    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public SoundSettingsList(){
        // In an IMPLICIT list, choosing the row also calls commandAction, with
        // List.SELECT_COMMAND, so it reaches the toggle just as the select command does.
        super("系统设置", List.IMPLICIT);
        if(CalsaBex.getInstance().soundPlaying){
            append(MUSIC_ON_LABEL, null);
        } else{
            append(MUSIC_OFF_LABEL, null);
        }

        //commands
        selectCommand = new Command("选择", Command.OK, 1);
        backCommand = new Command("返回", Command.BACK, 2);
        addCommand(selectCommand);
        addCommand(backCommand);

        //setting up command listener
        setCommandListener(this);
    }
    // </editor-fold>
    //</editor-fold>



    public void commandAction(Command cmd, Displayable display){
        if(cmd.getLabel() == "返回"){
            CalsaBex.getInstance().showMainMenu();
        } else{
            switch(getSelectedIndex()){
                case 0: //music on-off
                    // The row's current label, not soundPlaying, decides which way to toggle. The
                    // label is then rewritten so that the next selection reverses this one.
                    if(getString(0).endsWith(MUSIC_ON_LABEL)){
                        CalsaBex.getInstance().stopSound();
                        set(0, MUSIC_OFF_LABEL, null);
                    } else if (getString(0).endsWith(MUSIC_OFF_LABEL)){
                        CalsaBex.getInstance().playSound();
                        set(0, MUSIC_ON_LABEL, null);
                    }
                    break;
            }
        }
    }
}
