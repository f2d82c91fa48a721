package calsabex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Read-only text screen whose single back command returns to the main menu.
 */
public class InfoForm extends Form implements CommandListener{

    //<editor-fold defaultstate="collapsed" desc="Initialization Code">
    // <editor-fold defaultstate="collapsed" desc="Variables">
    // <editor-fold defaultstate="collapsed" desc="Commands">
    private Command backCommand;
    // </editor-fold>//</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Constructors">
    public InfoForm(String title, String content){
        super(title);
        this.append(content);

        //commands
        backCommand = new Command("返回", Command.BACK, 1);
        addCommand(backCommand);

        //listener
        setCommandListener(this);

    }
    //</editor-fold>
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Command Action">
    public void commandAction(Command cmd, Displayable display){
        // Matches by label, so this text and the label created in the constructor must stay the
        // same literal. Any other command does nothing.
        if(cmd.getLabel() =="返回"){
            CalsaBex.getInstance().showMainMenu();
        }
    }
    //</editor-fold>
}
