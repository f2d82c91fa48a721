/*
 * Stand-in for the billing library's launch-count trial, which no registry serves.
 * The trial stays in force: the launches so far are counted in a RecordStore, and once they have
 * reached MasUrl.MAS_EXPIRATION_LAUNCHES the expiry message is shown. Nothing buys or resets it.
 */
package com.brabetix.billing.midp;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class TrialOnLaunches {

    private static final String STORE = "MasTrialLaunches";
    private static int launches;

    /** Reads the launches so far; true, with the expiry message shown, when the trial is over. */
    public static boolean expirationOnLaunches(MIDlet midlet) {
        launches = 0;
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                launches = Integer.parseInt(new String(store.getRecord(1)));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.err.println("trial: " + e);
        }
        if (launches >= MasUrl.MAS_EXPIRATION_LAUNCHES) {
            Alert alert = new Alert(null, MasUrl.DISPLAY_MESSAGE, null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            Display.getDisplay(midlet).setCurrent(alert);
            return true;
        }
        return false;
    }

    /** Records this launch. */
    public static void setIsCheckedExpiration() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            byte[] count = String.valueOf(launches + 1).getBytes();
            if (store.getNumRecords() > 0) {
                store.setRecord(1, count, 0, count.length);
            } else {
                store.addRecord(count, 0, count.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.err.println("trial: " + e);
        }
    }
}
