/*
 * Defines the four playable factions. Each has a fixed default list of three spells, which Player
 * uses when no selection is given, and a display name. historyText maps each faction to its
 * description and is built once, when the class is initialised.
 */
package com.prirovia.ramparted.gamemodel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum PlayerType {

    BARBARIAN(Arrays.asList(new SpellType[]{SpellType.SKELETONS, SpellType.ENERGIZE_CRYSTALS, SpellType.SHROUD}), "Vandal"),
    WIZARD(Arrays.asList(new SpellType[]{SpellType.LIGHTNING, SpellType.FIRE_WALL, SpellType.FIREBALL}), "Wizard"),
    NOBLEMAN(Arrays.asList(new SpellType[]{SpellType.SHIELD, SpellType.BONUS_WALLS, SpellType.DIG}), "Noble"),
    GOBLIN(Arrays.asList(new SpellType[]{SpellType.CANNON_CHARGE, SpellType.STATIC_CHARGE, SpellType.OGRES}), "Goblin");

    /**
     * Enum constants are created before this static field, so getHistoryTexts can use them as
     * keys.
     */
    public static final Map<PlayerType, String> historyText = getHistoryTexts();

    public final List<SpellType> spells;
    public final String displayName;

    PlayerType(final List<SpellType> spells, String displayName) {
        // The Arrays.asList lists are fixed size. Player may hand out this same instance as
        // selectedSpells.
        this.spells = spells;
        this.displayName = displayName;
    }

    private static Map<PlayerType, String> getHistoryTexts() {
        Map<PlayerType, String> historyTexts = new HashMap<PlayerType, String>();
        String barbarianHistory;
        // Each text carries its own embedded line breaks for display.
        barbarianHistory = "Many years ago, the\nvandals controlled a\nlarge territory. The\narrival of magic and\nthe rise of culture\nforced their retreat.";
        String noblemanHistory = "The assasination of\nthe Matriarch sent\nnoble culture into\nchaos and civil war.\nNow they fight for\ntheir survival.";
        String wizardHistory = "Once simple vandals,\nan elder found magic\nand spread it to the\nrest of the world.\nAll others fear their\nunique powers.";
        String goblinHistory = "Hidden away in caves\nfor all of history, the\nGoblins recently woke\nand left their caves,\nlooking for lands\nto dominate.";
        historyTexts.put(BARBARIAN, barbarianHistory);
        historyTexts.put(NOBLEMAN, noblemanHistory);
        historyTexts.put(WIZARD, wizardHistory);
        historyTexts.put(GOBLIN, goblinHistory);
        return historyTexts;
    }
}
