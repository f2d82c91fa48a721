/*
 * Stand-in for the Nokia UI API's FullCanvas, which the phone supplies and no registry serves.
 * A MIDP 2.0 Canvas in full screen mode: the whole screen is drawn and the soft keys reach
 * keyPressed as -6 and -7.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Commands can still be added here, unlike Nokia's FullCanvas, which throws IllegalStateException
 * on addCommand.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
