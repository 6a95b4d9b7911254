/*
 * Maps each background track to its asset path, names the track used as the title theme, and lists
 * all four tracks in declaration order.
 */
package com.prirovia.ramparted.audio;

import java.util.ArrayList;
import java.util.List;

public enum MusicType {
    TITLE_MUSIC("music/masterOfTheTwoWorlds01.mp3"),
    THRESHOLD("music/threshholdOfDestiny01.mp3"),
    ROAD_OF_TRIALS("music/roadOfTrials4.mp3"),
    QUARTERS_OF_THE_EARTH("music/quartersOfTheEarth01.mp3");

    public final String path;

    MusicType(String path) {
        this.path = path;
    }

    public static MusicType getTitleTrack() {
        return TITLE_MUSIC;
    }

    /**
     * Builds a new mutable ArrayList on every call, so a caller may reorder or shuffle it without
     * affecting other callers.
     */
    public static List<MusicType> getSongs() {
        List<MusicType> songs = new ArrayList<>();
        songs.add(TITLE_MUSIC);
        songs.add(THRESHOLD);
        songs.add(ROAD_OF_TRIALS);
        songs.add(QUARTERS_OF_THE_EARTH);
        return songs;
    }
}
