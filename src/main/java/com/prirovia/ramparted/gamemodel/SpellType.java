package com.prirovia.ramparted.gamemodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every hero spell. Each constant carries the id sent to the multiplayer server, its energy cost
 * (the energy bar holds 20), its 5x5 area, the tiles the AI aims it at and its hover texts. The
 * id, not ordinal(), is the number to send or look up.
 */
public enum SpellType {

    /**
     * Each shape is a 5x5 grid read row by row, with index = row * 5 + column and 1 marking a
     * filled cell. The player's cast is centred on index 12 (column 2, row 2), the cell under the
     * pointer. FIREBALL fills the centre and its four orthogonal neighbours.
     */
    FIREBALL(1, 8, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 1, 1, 1, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 0, 0), SpellTarget.OPPONENT_WALLS, "Fireball",
            "Burns walls, ground\nand enemies in a\ncross of five tiles."),
    FIRE_WALL(2, 10, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            1, 1, 1, 1, 1,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0), SpellTarget.OPPONENT_WALLS, "Fire Wall",
            "Five fire columns in a\nrow. They kill enemies\nat once and burn walls\nafter three seconds."),
    SHIELD(3, 6, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 1, 1, 1, 0,
            0, 1, 1, 1, 0,
            0, 1, 1, 1, 0,
            0, 0, 0, 0, 0), SpellTarget.MY_WALLS, "Shield",
            "Shields your walls in\na 3x3 area. A shielded\nwall survives one hit."),
    SKELETONS(4, 8, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 1, 1, 1, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0), SpellTarget.OPPONENT_EMPTY_SPACE, "Skeletons",
            "Raises three skeletons\non open ground. They\nsteal gold from that\nside of the map."),
    /**
     * One tile only: the storm strikes it four times, and each strike hits like a cannonball.
     */
    LIGHTNING(5, 10, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0), SpellTarget.OPPONENT_WALLS, "Lightning",
            "A storm cloud strikes\none tile four times,\neach strike as hard\nas a cannonball."),
    /**
     * The two cannon spells cover 3x3 so the cannon is easy to hit. Only the cannon tile itself
     * reacts.
     */
    CANNON_CHARGE(6, 6, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 1, 1, 1, 0,
            0, 1, 1, 1, 0,
            0, 1, 1, 1, 0,
            0, 0, 0, 0, 0), SpellTarget.MY_CANNON, "Cannon Charge",
            "For a few seconds your\ncannon fires three\nheavy cannonballs\nper shot."),
    STATIC_CHARGE(7, 8, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 1, 1, 1, 0,
            0, 1, 1, 1, 0,
            0, 1, 1, 1, 0,
            0, 0, 0, 0, 0), SpellTarget.OPPONENT_CANNON, "Static Charge",
            "Zaps the enemy cannon\nso it cannot fire for\na few seconds."),
    /**
     * A ring of eight walls around the centre, so a successful cast encloses one tile.
     */
    BONUS_WALLS(8, 8, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 1, 1, 1, 0,
            0, 1, 0, 1, 0,
            0, 1, 1, 1, 0,
            0, 0, 0, 0, 0), SpellTarget.MY_EMPTY_SPACE, "Bonus Walls",
            "Builds a ring of eight\nwalls at once. Every\ntile must be free\nto build on."),
    ENERGIZE_CRYSTALS(9, 5, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 1, 1, 1, 0,
            0, 1, 1, 1, 0,
            0, 1, 1, 1, 0,
            0, 0, 0, 0, 0), SpellTarget.MY_CRYSTALS, "Energize",
            "Energizes crystals in\na 3x3 area. Gold made\nfrom them counts twice\nfor energy."),
    OGRES(10, 8, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0), SpellTarget.OPPONENT_EMPTY_SPACE, "Ogres",
            "Summons an ogre on\nopen ground. It walks\nto the nearest wall or\nfloor and smashes it."),
    /**
     * In the big world the same cast lifts the fog from hidden tiles instead.
     */
    SHROUD(11, 4, Arrays.asList(
            1, 1, 1, 1, 1,
            1, 1, 1, 1, 1,
            1, 1, 1, 1, 1,
            1, 1, 1, 1, 1,
            1, 1, 1, 1, 1), SpellTarget.MY_WALLS, "Shroud",
            "Hides a 5x5 area from\nthe enemy for ten\nseconds. In Adventure\nMode it clears fog."),
    /**
     * Red bubbles block building on their tiles until a cannonball breaks them, and each one
     * stops one fire spell. The AI therefore casts this on the opponent's open ground.
     */
    DIG(12, 5, Arrays.asList(
            0, 0, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 1, 1, 1, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 0, 0), SpellTarget.OPPONENT_EMPTY_SPACE, "Dig",
            "Digs pits in empty\nground. Nothing can be\nbuilt there until a\ncannonball hits it.");

    /**
     * Key of allTypesAndIds. Ids run from 1 to 12 in declaration order, and a multiplayer
     * server must use the same numbers.
     */
    public final int id;
    public final int cost;
    /**
     * Arrays.asList gives a fixed-size list, and every constant lists exactly 25 values.
     */
    public final List<Integer> shape;
    public final SpellTarget target;
    public final String displayName;
    /**
     * Line breaks are fixed inside the strings, and no line exceeds 23 characters, as in
     * PlayerType's texts.
     */
    public final String description;

    /**
     * Enum constants are created before these fields, so the getters can read them.
     */
    public static final Map<Integer, SpellType> allTypesAndIds = getAllTypesAndIds();
    /**
     * The AI casts these when it attacks. A spell that is in neither list is never picked by the
     * AI.
     */
    public static final Collection<SpellType> aggresiveSpells = getAggresiveSpells();
    public static final Collection<SpellType> defensiveSpells = getDefensiveSpells();

    SpellType(int id, int cost, List<Integer> shape, SpellTarget target, String displayName, String description) {
        this.id = id;
        this.cost = cost;
        this.shape = shape;
        this.target = target;
        this.displayName = displayName;
        this.description = description;
    }

    /**
     * Column of a shape index, 0 to 4. Index 12 gives 2.
     */
    public static int xForIndex(int index) {
        return index % 5;
    }

    /**
     * Row of a shape index, 0 to 4. Index 12 gives 2.
     */
    public static int yForIndex(int index) {
        return index / 5;
    }

    private static Map<Integer, SpellType> getAllTypesAndIds() {
        Map<Integer, SpellType> allTypesAndIds = new HashMap<Integer, SpellType>();

        for (SpellType type : SpellType.values()) {
            allTypesAndIds.put(type.id, type);
        }

        return allTypesAndIds;
    }

    /**
     * Everything aimed at the opponent, plus CANNON_CHARGE, which only pays off in an attack.
     */
    private static Collection<SpellType> getAggresiveSpells() {
        List<SpellType> types = new ArrayList<SpellType>();
        types.add(FIREBALL);
        types.add(FIRE_WALL);
        types.add(LIGHTNING);
        types.add(SKELETONS);
        types.add(OGRES);
        types.add(STATIC_CHARGE);
        types.add(CANNON_CHARGE);
        types.add(DIG);
        return types;
    }

    private static Collection<SpellType> getDefensiveSpells() {
        List<SpellType> types = new ArrayList<SpellType>();
        types.add(SHIELD);
        types.add(BONUS_WALLS);
        types.add(ENERGIZE_CRYSTALS);
        types.add(SHROUD);
        return types;
    }
}
