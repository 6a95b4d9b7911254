/*
 * Lists the game modes, each with a display name, and supplies text for them. getHelpText picks
 * the long help for a mode and getDetailTextForType a short two-line summary; both switch on the
 * constant. Line breaks are written into the strings as \n, so each returned text is already split
 * into display lines.
 */
package com.prirovia.ramparted.gamemodel;

public enum GameType {

    CONQUER("Conquer Mode"),
    CREEP("Creep Mode"),
    MULTIPLAYER("Multiplayer Mode"),
    BIG_WORLD("Adventure Mode"),
    KINGDOM("Kingdom Mode");

    public final String description;

    GameType(String description) {
        this.description = description;
    }

    /**
     * Every constant has a case, so the default branch is reached by none of them; a null argument
     * throws in the switch before any case runs.
     */
    public static String getHelpText(GameType gameType) {
        switch (gameType) {
            case CONQUER:
                return getHelpTextConquer();
            case CREEP:
                return getHelpTextCreep();
            case MULTIPLAYER:
                return getHelpTextMultiplayer();
            case BIG_WORLD:
                return getHelpTextBigWorld();
            case KINGDOM:
                return getHelpTextKingdom();
            default:
                return "No game type found.";
        }
    }

    /**
     * Each summary has one \n and so two lines; MULTIPLAYER and the default return a space, a
     * newline and a space, keeping the same two-line form with no visible words.
     */
    public static String getDetailTextForType(GameType type){
        switch (type) {
            case CONQUER:
                return "Destroy the\nopponents castle.";
            case CREEP:
                return "Control the most\ncreep tiles to win.";
            case MULTIPLAYER:
                return " \n ";
            case BIG_WORLD:
                return "Explore and expand\non a large map.";
            case KINGDOM:
                return "Spend resources\non your kingdom.";
            default:
                return " \n ";
        }
    }

    /**
     * Each help method returns a fixed string wrapped by hand with \n, and getHelpText calls the
     * one matching its mode.
     */
    public static String getHelpTextBigWorld() {
        return "The goal of Adventure\nMode is to expand as much\nas possible within the\ntime limit.\nMonsters will spawn and\ntry to destroy your\nwalls. Shoot their homes\nto prevent this.\n\nWalls can only be built\nnext to other walls.";
    }

    public static String getHelpTextConquer() {
        return "The goal of Conquer Mode\nis to have more floor tiles\nthan your opponent\nat the end of the game.\nCrystal tiles will convert\nto Gold when enclosed\nby walls.\n\nGold tiles greatly increase\nenergy renegeration.";
    }

    public static String getHelpTextCreep() {
        return "The goal of Creep Mode is\nto have more creep tiles\nthan your opponent\nat the end of the game.\nCreep tiles expand\ncontinuously and can\nbe destroyed.\n\nYour creep tiles are the\nones closer to your\ncannon.";
    }


    public static String getHelpTextMultiplayer() {
        return "Play online against\nother human players.\n\nBe aware that the\ngame does not pause\nin multiplayer.";
    }

    public static String getHelpTextKingdom(){
        return "Kingdom Mode is a\nspecial game mode.\nThe map persists\nbetween play sessions.\nEnemies only move when\nyou make a move.\n\nActions cost resources\ninstead of energy.\nGain more resources\nby winning games in\nthe other modes.";
    }

}
