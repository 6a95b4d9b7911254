/*
 * Maps a reaction, the type of the player speaking and the type of the player addressed to a short
 * line of dialogue for that speaker. The lookup runs in three stages of switch dispatch.
 * getTextForReaction picks one of four reaction dispatchers, each of those picks a per-speaker
 * dispatcher, and that picks a leaf method by target. The leaf builds and returns a new
 * single-entry list. No state is held between calls, so calls can come in any order, and a
 * combination the switches don't match comes back as null rather than an empty list.
 */
package com.prirovia.ramparted.gamemodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Four reaction kinds. Each constant only serves as a key for the static lookup below and carries
 * no fields or behaviour of its own.
 */
public enum PlayerReaction{
    /**
     * Adding a constant here needs a matching case in getTextForReaction; otherwise that reaction
     * falls through the switch and the caller gets null.
     */
    DEFEAT, VICTORY, TAUNT, ANGRY;

    /**
     * Entry point for the whole table; it takes the reaction as an argument instead of using an
     * instance, so it is called on the type. For example, (TAUNT, WIZARD, NOBLEMAN) goes to
     * getTauntText, then to getTauntTextWizard with NOBLEMAN, then to getTauntTextWizardNoble.
     * That returns a one-element list whose string breaks into two lines. Callers must be ready
     * for null when a value has no case.
     */
    public static List<String> getTextForReaction(PlayerReaction reaction, PlayerType speaker, PlayerType target) {
        // Switching on a null reaction throws NullPointerException before any case is tried, so a
        // null reaction never reaches the return below. The same holds for a null speaker or
        // target in the nested switches.
        switch (reaction) {
            case DEFEAT:
                return getDefeatText(speaker, target);
            case VICTORY:
                return getVictoryText(speaker, target);
            case TAUNT:
                return getTauntText(speaker, target);
            case ANGRY:
                return getAngryText(speaker, target);
        }
        // Reached only when the reaction matches none of the four cases. Every matched case
        // returns directly, so there is no fall-through from one case into the next.
        return null;
    }

    /**
     * Second stage for defeat lines: it chooses the speaker's dispatcher and passes target along
     * unchanged. Speaker and target may be the same type, which selects the mirror-match text
     * further down.
     */
    private static List<String> getDefeatText(PlayerType speaker, PlayerType target) {
        switch (speaker){
            case BARBARIAN:
                return getDefeatTextBarb(target);
            case WIZARD:
                return getDefeatTextWizard(target);
            case NOBLEMAN:
                return getDefeatTextNoble(target);
            case GOBLIN:
                return getDefeatTextGoblin(target);
        }
        return null;
    }

    /**
     * Same speaker dispatch as for defeat, but into the victory set. A speaker type with no case
     * here yields null even if the target would have matched.
     */
    private static List<String> getVictoryText(PlayerType speaker, PlayerType target) {
        switch (speaker){
            case BARBARIAN:
                return getVictoryTextBarb(target);
            case WIZARD:
                return getVictoryTextWizard(target);
            case NOBLEMAN:
                return getVictoryTextNoble(target);
            case GOBLIN:
                return getVictoryTextGoblin(target);
        }
        return null;
    }

    /**
     * Speaker dispatch for taunts. The per-speaker taunt methods are declared in a different order
     * from the other sets, which has no effect because each one is reached only by name.
     */
    private static List<String> getTauntText(PlayerType speaker, PlayerType target) {
        switch (speaker){
            case BARBARIAN:
                return getTauntTextBarb(target);
            case WIZARD:
                return getTauntTextWizard(target);
            case NOBLEMAN:
                return getTauntTextNoble(target);
            case GOBLIN:
                return getTauntTextGoblin(target);
        }
        return null;

    }

    /**
     * Speaker dispatch for angry lines. Like the other three, it forwards target untouched and
     * leaves the choice by target to the next stage.
     */
    private static List<String> getAngryText(PlayerType speaker, PlayerType target) {
        switch (speaker){
            case BARBARIAN:
                return getAngryTextBarb(target);
            case WIZARD:
                return getAngryTextWizard(target);
            case NOBLEMAN:
                return getAngryTextNoble(target);
            case GOBLIN:
                return getAngryTextGoblin(target);
        }
        return null;
    }


    /**
     * Third stage: with reaction and speaker already fixed, the target alone picks the leaf. Each
     * of these per-speaker methods therefore covers one row of the speaker-by-target grid for its
     * reaction.
     */
    private static List<String> getDefeatTextBarb(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getDefeatTextBarbBarb();
            case WIZARD:
                return getDefeatTextBarbWizard();
            case NOBLEMAN:
                return getDefeatTextBarbNoble();
            case GOBLIN:
                return getDefeatTextBarbGoblin();
        }
        // Falls back to null for a target without a case, and that null passes straight up through
        // both outer dispatchers to the caller unchanged.
        return null;
    }

    /**
     * Defeat row for a WIZARD speaker. Every case calls a leaf that builds its result fresh, so
     * nothing is cached or shared here.
     */
    private static List<String> getDefeatTextWizard(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getDefeatTextWizardBarb();
            case WIZARD:
                return getDefeatTextWizardWizard();
            case NOBLEMAN:
                return getDefeatTextWizardNoble();
            case GOBLIN:
                return getDefeatTextWizardGoblin();
        }
        return null;
    }

    /**
     * Defeat row for a NOBLEMAN speaker; the NOBLEMAN target case leads to the mirror-match leaf
     * getDefeatTextNobleNoble.
     */
    private static List<String> getDefeatTextNoble(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getDefeatTextNobleBarb();
            case WIZARD:
                return getDefeatTextNobleWizard();
            case NOBLEMAN:
                return getDefeatTextNobleNoble();
            case GOBLIN:
                return getDefeatTextNobleGoblin();
        }
        return null;
    }

    /**
     * Defeat row for a GOBLIN speaker, with the same shape as the other target dispatchers: one
     * case per target and null otherwise.
     */
    private static List<String> getDefeatTextGoblin(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getDefeatTextGoblinBarb();
            case WIZARD:
                return getDefeatTextGoblinWizard();
            case NOBLEMAN:
                return getDefeatTextGoblinNoble();
            case GOBLIN:
                return getDefeatTextGoblinGoblin();
        }
        return null;
    }

    /**
     * Victory row for a BARBARIAN speaker; the target decides which of four fixed lines is built.
     */
    private static List<String> getVictoryTextBarb(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getVictoryTextBarbBarb();
            case WIZARD:
               return getVictoryTextBarbWizard();
            case NOBLEMAN:
                return getVictoryTextBarbNoble();
            case GOBLIN:
                return getVictoryTextBarbGoblin();
        }
        return null;
    }

    /**
     * Victory row for a WIZARD speaker; a WIZARD target selects the mirror-match line.
     */
    private static List<String> getVictoryTextWizard(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getVictoryTextWizardBarb();
            case WIZARD:
                return getVictoryTextWizardWizard();
            case NOBLEMAN:
                return getVictoryTextWizardNoble();
            case GOBLIN:
                return getVictoryTextWizardGoblin();
        }
        return null;
    }

    /**
     * Victory row for a NOBLEMAN speaker; an unmatched target returns null here, not an empty
     * list.
     */
    private static List<String> getVictoryTextNoble(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getVictoryTextNobleBarb();
            case WIZARD:
                return getVictoryTextNobleWizard();
            case NOBLEMAN:
                return getVictoryTextNobleNoble();
            case GOBLIN:
                return getVictoryTextNobleGoblin();
        }
        return null;
    }

    /**
     * Victory row for a GOBLIN speaker, closing the victory set of four rows.
     */
    private static List<String> getVictoryTextGoblin(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getVictoryTextGoblinBarb();
            case WIZARD:
                return getVictoryTextGoblinWizard();
            case NOBLEMAN:
                return getVictoryTextGoblinNoble();
            case GOBLIN:
                return getVictoryTextGoblinGoblin();
        }
        return null;
    }

    /**
     * Taunt row for a BARBARIAN speaker; each of the four targets maps to its own leaf, and no
     * leaf is shared between rows.
     */
    private static List<String> getTauntTextBarb(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getTauntTextBarbBarb();
            case WIZARD:
                return getTauntTextBarbWizard();
            case NOBLEMAN:
                return getTauntTextBarbNoble();
            case GOBLIN:
                return getTauntTextBarbGoblin();
        }
        return null;
    }

    /**
     * Taunt row for a GOBLIN speaker. It is reached from the GOBLIN case of getTauntText even
     * though it is declared second.
     */
    private static List<String> getTauntTextGoblin(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getTauntTextGoblinBarb();
            case WIZARD:
                return getTauntTextGoblinWizard();
            case NOBLEMAN:
                return getTauntTextGoblinNoble();
            case GOBLIN:
                return getTauntTextGoblinGoblin();
        }
        return null;
    }

    /**
     * Taunt row for a NOBLEMAN speaker; like the others, it returns whatever list the chosen leaf
     * builds.
     */
    private static List<String> getTauntTextNoble(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getTauntTextNobleBarb();
            case WIZARD:
                return getTauntTextNobleWizard();
            case NOBLEMAN:
                return getTauntTextNobleNoble();
            case GOBLIN:
                return getTauntTextNobleGoblin();
        }
        return null;
    }

    /**
     * Taunt row for a WIZARD speaker, declared last in the taunt set.
     */
    private static List<String> getTauntTextWizard(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getTauntTextWizardBarb();
            case WIZARD:
                return getTauntTextWizardWizard();
            case NOBLEMAN:
                return getTauntTextWizardNoble();
            case GOBLIN:
                return getTauntTextWizardGoblin();
        }
        return null;
    }

    /**
     * Angry row for a BARBARIAN speaker; the angry set repeats the same four-by-four grid as the
     * other reactions.
     */
    private static List<String> getAngryTextBarb(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getAngryTextBarbBarb();
            case WIZARD:
                return getAngryTextBarbWizard();
            case NOBLEMAN:
                return getAngryTextBarbNoble();
            case GOBLIN:
                return getAngryTextBarbGoblin();
        }
        return null;
    }

    /**
     * Angry row for a WIZARD speaker.
     */
    private static List<String> getAngryTextWizard(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getAngryTextWizardBarb();
            case WIZARD:
                return getAngryTextWizardWizard();
            case NOBLEMAN:
                return getAngryTextWizardNoble();
            case GOBLIN:
                return getAngryTextWizardGoblin();
        }
        return null;
    }

    /**
     * Angry row for a NOBLEMAN speaker.
     */
    private static List<String> getAngryTextNoble(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getAngryTextNobleBarb();
            case WIZARD:
                return getAngryTextNobleWizard();
            case NOBLEMAN:
                return getAngryTextNobleNoble();
            case GOBLIN:
                return getAngryTextNobleGoblin();
        }
        return null;
    }

    /**
     * Angry row for a GOBLIN speaker, the last dispatcher before the leaf methods.
     */
    private static List<String> getAngryTextGoblin(PlayerType target) {
        switch (target){
            case BARBARIAN:
                return getAngryTextGoblinBarb();
            case WIZARD:
                return getAngryTextGoblinWizard();
            case NOBLEMAN:
                return getAngryTextGoblinNoble();
            case GOBLIN:
                return getAngryTextGoblinGoblin();
        }
        return null;
    }


    /**
     * Every leaf follows this pattern: it makes a new ArrayList on each call and puts exactly one
     * string in it. A caller may therefore add to or change the returned list without altering
     * what later calls return.
     */
    private static List<String> getDefeatTextBarbBarb() {
        // The return type is a List even though one entry is stored, so callers handle every
        // reaction the same way, whatever its length.
        List<String> text = new ArrayList<String>();
        // Each \n marks a line break inside the single entry, so one string carries three display
        // lines. The lines are not split into separate list entries.
        text.add("You are\nthe superior\nwarrior...");
        return text;
    }

    private static List<String> getDefeatTextBarbWizard() {
        List<String> text = new ArrayList<String>();
        text.add("Grala vek,\nyour magic\nburns deep.");
        return text;
    }

    private static List<String> getDefeatTextBarbNoble() {
        List<String> text = new ArrayList<String>();
        text.add("Alas, we\nshall not scale\nyour walls.");
        return text;
    }

    private static List<String> getDefeatTextBarbGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("We should\nhave stomped\nthe swamps flat.");
        return text;
    }

    /**
     * Defeat lines for a WIZARD speaker start here; they differ from the BARBARIAN ones only by
     * the string added.
     */
    private static List<String> getDefeatTextWizardBarb() {
        List<String> text = new ArrayList<String>();
        text.add("No! Our\nmagic fails us\nonce again!");
        return text;
    }

    private static List<String> getDefeatTextWizardWizard() {
        List<String> text = new ArrayList<String>();
        text.add("I should\nhave studied\nharder...");
        return text;
    }

    private static List<String> getDefeatTextWizardNoble() {
        List<String> text = new ArrayList<String>();
        text.add("My fires were\njust not\nhot enough.");
        return text;
    }

    private static List<String> getDefeatTextWizardGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("Hark, the\nend times of\nprophecy have come.");
        return text;
    }

    private static List<String> getDefeatTextNobleBarb() {
        List<String> text = new ArrayList<String>();
        text.add("We have\nmany more\nfortresses.");
        return text;
    }

    private static List<String> getDefeatTextNobleWizard() {
        List<String> text = new ArrayList<String>();
        text.add("Your magic has\nspilled too much\nblood, witch.");
        return text;
    }

    /**
     * Mirror match for NOBLEMAN against NOBLEMAN, reached when speaker and target are equal.
     */
    private static List<String> getDefeatTextNobleNoble() {
        List<String> text = new ArrayList<String>();
        text.add("My dynasty\nfalls to\ndust!");
        return text;
    }

    private static List<String> getDefeatTextNobleGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("How can\nthere be so\nmany of you?");
        return text;
    }

    private static List<String> getDefeatTextGoblinBarb() {
        List<String> text = new ArrayList<String>();
        text.add("Gar glag\ngorgon gall\ngimme!");
        return text;
    }

    private static List<String> getDefeatTextGoblinWizard() {
        List<String> text = new ArrayList<String>();
        text.add("The heavens\nfall to\nyour fingers.");
        return text;
    }

    private static List<String> getDefeatTextGoblinNoble() {
        List<String> text = new ArrayList<String>();
        text.add("Why your\nwalls so\nhigh?");
        return text;
    }

    /**
     * Mirror match for GOBLIN against GOBLIN in the defeat set, the last defeat leaf.
     */
    private static List<String> getDefeatTextGoblinGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("Time to join\nus you\nyounglings.");
        return text;
    }

    /**
     * Victory leaves start here, built the same way as the defeat ones: a fresh list holding one
     * string.
     */
    private static List<String> getVictoryTextBarbBarb() {
        List<String> text = new ArrayList<String>();
        text.add("Ha ha! You\nknew I was\nthe stronger.");
        return text;
    }

    private static List<String> getVictoryTextBarbWizard() {
        List<String> text = new ArrayList<String>();
        text.add("Your fires\nwill burn your\nown heart..");
        return text;
    }

    private static List<String> getVictoryTextBarbNoble() {
        List<String> text = new ArrayList<String>();
        text.add("Our boots\nmade dust of\nthose walls!");
        return text;
    }

    private static List<String> getVictoryTextBarbGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("We knew\nyou could never\nchallenge us.");
        return text;
    }

    private static List<String> getVictoryTextWizardBarb() {
        List<String> text = new ArrayList<String>();
        text.add("You see? Our\nmagic can scorch\nanyone.");
        return text;
    }

    private static List<String> getVictoryTextWizardWizard() {
        List<String> text = new ArrayList<String>();
        text.add("I am the\nmost devoted\none of us.");
        return text;
    }

    private static List<String> getVictoryTextWizardNoble() {
        List<String> text = new ArrayList<String>();
        text.add("I warned you\nthat you could\nnot endure.");
        return text;
    }

    private static List<String> getVictoryTextWizardGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("Can you\ncomprehend your\ninferiority?");
        return text;
    }

    private static List<String> getVictoryTextNobleBarb() {
        List<String> text = new ArrayList<String>();
        text.add("Our walls will\nnot fall to\nanyone.");
        return text;
    }

    private static List<String> getVictoryTextNobleWizard() {
        List<String> text = new ArrayList<String>();
        text.add("No elemental\nmagic tricks\nwill stop us.");
        return text;
    }

    private static List<String> getVictoryTextNobleNoble() {
        List<String> text = new ArrayList<String>();
        text.add("My kingdom will\nlast forever\nthrough time.");
        return text;
    }

    private static List<String> getVictoryTextNobleGoblin() {
        List<String> text = new ArrayList<String>();
        // This entry keeps three lines like most others, but its last line is longer than most.
        text.add("The swamp trees\nare the only\nwalls you will know.");
        return text;
    }

    private static List<String> getVictoryTextGoblinBarb() {
        List<String> text = new ArrayList<String>();
        text.add("The small ones\nhave cut your\nankles clean.");
        return text;
    }

    private static List<String> getVictoryTextGoblinWizard() {
        List<String> text = new ArrayList<String>();
        text.add("We sacrifice\nthe gweebils\nfor our victory!");
        return text;
    }

    private static List<String> getVictoryTextGoblinNoble() {
        List<String> text = new ArrayList<String>();
        text.add("You no longer\nneed these walls.\nYou're dead!");
        return text;
    }

    private static List<String> getVictoryTextGoblinGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("There can only\nbe one head\ngnog gnog.");
        return text;
    }

    /**
     * Taunt leaves start here.
     */
    private static List<String> getTauntTextBarbBarb() {
        List<String> text = new ArrayList<String>();
        // The space before the second break stays at the end of that line, since the string is
        // used exactly as written.
        text.add("We are brothers no\nlonger. Prepare \nfor war!");
        return text;
    }

    private static List<String> getTauntTextBarbWizard() {
        List<String> text = new ArrayList<String>();
        text.add("Your weak flesh\nwill fall at\nmy feet, mage.");
        return text;
    }

    private static List<String> getTauntTextBarbNoble() {
        List<String> text = new ArrayList<String>();
        text.add("Your walls will\nnot save you from\nmy wrath.");
        return text;
    }

    private static List<String> getTauntTextBarbGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("Your bones will\nreturn to the\nswamps, beast.");
        return text;
    }

    /**
     * Taunt for a WIZARD speaker against a BARBARIAN target.
     */
    private static List<String> getTauntTextWizardBarb() {
        List<String> text = new ArrayList<String>();
        // This entry has one break, so it gives two lines instead of the three that most entries
        // use.
        text.add("Magic will always\ndefeat mindlessness.");
        return text;
    }

    private static List<String> getTauntTextWizardWizard() {
        List<String> text = new ArrayList<String>();
        text.add("We shall see who\nhas the stronger\nwill, acolyte.");
        return text;
    }

    private static List<String> getTauntTextWizardNoble() {
        List<String> text = new ArrayList<String>();
        // Another two-line entry with a single break, like the WIZARD taunt against BARBARIAN.
        text.add("Fire shall burn\nyour walls to dust!");
        return text;
    }

    private static List<String> getTauntTextWizardGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("You do not know\nthe power I wield,\nbut you will!");
        return text;
    }

    private static List<String> getTauntTextNobleBarb() {
        List<String> text = new ArrayList<String>();
        text.add("Your chaos will\nfall to our\ncannons!");
        return text;
    }

    private static List<String> getTauntTextNobleWizard() {
        List<String> text = new ArrayList<String>();
        text.add("Magic will not\nprevail in my\nlands.");
        return text;
    }

    private static List<String> getTauntTextNobleNoble() {
        List<String> text = new ArrayList<String>();
        text.add("This is the\nhour of my\nkingship, fiend!");
        return text;
    }

    private static List<String> getTauntTextNobleGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("The beasts have\narrived. Slaughter\nthem all!");
        return text;
    }

    private static List<String> getTauntTextGoblinBarb() {
        List<String> text = new ArrayList<String>();
        text.add("Behold, the strong\nshall fall to\nthe many.");
        return text;
    }

    private static List<String> getTauntTextGoblinWizard() {
        List<String> text = new ArrayList<String>();
        text.add("Evil magic will\nnot strike us\ndown!");
        return text;
    }

    private static List<String> getTauntTextGoblinNoble() {
        List<String> text = new ArrayList<String>();
        text.add("Grok this, hoonam.\nToday the\ngreebils feed!");
        return text;
    }

    private static List<String> getTauntTextGoblinGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("Your pretty head\nwill decorate my\nwall.");
        return text;
    }

    /**
     * Angry leaves start here; each is reached only through getAngryText and its per-speaker row.
     */
    private static List<String> getAngryTextBarbBarb() {
        List<String> text = new ArrayList<String>();
        text.add("Brother, you\nhave crossed the\nfinal line.");
        return text;
    }

    private static List<String> getAngryTextBarbWizard() {
        List<String> text = new ArrayList<String>();
        text.add("We will crush\nyou for all you\nhave burned.");
        return text;
    }

    private static List<String> getAngryTextBarbNoble() {
        List<String> text = new ArrayList<String>();
        text.add("Walls cannot\nstop our\nstrength.");
        return text;
    }

    private static List<String> getAngryTextBarbGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("You small ones\nshould have\njoined our side.");
        return text;
    }

    private static List<String> getAngryTextWizardBarb() {
        List<String> text = new ArrayList<String>();
        text.add("I'll show you\nmy brain beats\nyour brawn.");
        return text;
    }

    private static List<String> getAngryTextWizardWizard() {
        List<String> text = new ArrayList<String>();
        text.add("Let's see which\none of us is\nsmarter.");
        return text;
    }

    private static List<String> getAngryTextWizardNoble() {
        List<String> text = new ArrayList<String>();
        text.add("I'll send my\nfires over your\nwalls!");
        return text;
    }

    private static List<String> getAngryTextWizardGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("All you little\nones will burn\nnow!");
        return text;
    }

    /**
     * Angry line for a NOBLEMAN speaker against a BARBARIAN target.
     */
    private static List<String> getAngryTextNobleBarb() {
        List<String> text = new ArrayList<String>();
        text.add("I can make\nmy walls much\nstronger.");
        return text;
    }

    private static List<String> getAngryTextNobleWizard() {
        List<String> text = new ArrayList<String>();
        text.add("There will be\nno more magic\nwhen you die.");
        return text;
    }

    private static List<String> getAngryTextNobleNoble() {
        List<String> text = new ArrayList<String>();
        text.add("Why must you\nquestion my\nauthority?");
        return text;
    }

    private static List<String> getAngryTextNobleGoblin() {
        List<String> text = new ArrayList<String>();
        text.add("You minions\nare so\nuncivilized.");
        return text;
    }

    private static List<String> getAngryTextGoblinBarb() {
        List<String> text = new ArrayList<String>();
        text.add("Grarr, why\nyou fight\nso hard?");
        return text;
    }

    private static List<String> getAngryTextGoblinWizard() {
        List<String> text = new ArrayList<String>();
        text.add("Gah! This\none is a\nwitch!");
        return text;
    }

    private static List<String> getAngryTextGoblinNoble() {
        List<String> text = new ArrayList<String>();
        text.add("We no like\nso many stones\nstacked up.");
        return text;
    }

    /**
     * Last leaf, GOBLIN against GOBLIN under ANGRY. Like every leaf it takes no parameters,
     * because reaction, speaker and target were all fixed by the time it is reached.
     */
    private static List<String> getAngryTextGoblinGoblin() {
        List<String> text = new ArrayList<String>();
        // The string again holds three lines split by two breaks, stored as one list entry.
        text.add("You like us,\nso why you\nfight us?");
        return text;
    }

}
