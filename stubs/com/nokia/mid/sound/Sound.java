/*
 * Stand-in for the Nokia UI API's Sound, the phone's tone player, which no registry serves.
 * A plain stand-in: it takes the tune and plays nothing here.
 */
package com.nokia.mid.sound;

public class Sound {

    /**
     * Data and type are ignored here; Nokia's Sound rejects data in an unsupported format.
     */
    public Sound(byte[] data, int type) {
    }

    public void play(int loop) {
    }

    public void stop() {
    }
}
