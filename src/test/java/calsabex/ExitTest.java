/*
 * From the title, FIRE, UP and 5 pick the exit and show the thank-you screen (state 5). Any key
 * then ends the MIDlet, and MicroEmulator shows this by no longer holding a context for it.
 */
package calsabex;

import static calsabex.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitShowsThanksAndAnyKeyEndsTheMidlet() throws Exception {
        launch();
        press(FIRE, UP, NUM5);
        assertEquals("thank-you screen", 5, menuState());
        paint();
        assertNotNull(MIDletBridge.getMIDletContext(game()));
        press(RIGHT);
        assertNull("the host holds the MIDlet no longer", MIDletBridge.getMIDletContext(game()));
    }
}
