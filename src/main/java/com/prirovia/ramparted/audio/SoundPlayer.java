/*
 * Plays a sound effect by looking up the loaded sound for a SoundType in the game's sounds map and
 * playing it at that type's volume, behind an on/off switch that starts enabled.
 */
package com.prirovia.ramparted.audio;

import com.prirovia.ramparted.LibGDXGame;

public class SoundPlayer {
    private final LibGDXGame libGDXGame;
    private boolean enabled;

    public SoundPlayer(LibGDXGame libGDXGame) {
        this.enabled = true;
        this.libGDXGame = libGDXGame;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void disableSounds() {
        this.enabled = false;
    }

    public void enableSounds() {
        this.enabled = true;
    }

    public void playSound(SoundType soundType) {
        // While disabled, requests are dropped rather than queued.
        if (enabled) {
            libGDXGame.sounds.get(soundType).play(soundType.volume);
        }
    }
}
