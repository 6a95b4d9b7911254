/*
 * Drives the creep-mode AI opponent as a gdx-ai finite state machine over AIPlayerCreep. The
 * shared update, which no constant overrides, weighs the game situation and switches the AI's
 * stateMachine to one action state. That state's enter performs its action through AIPlayerCreep
 * and then switches to IDLE, so the machine rests in IDLE until the next update chooses again.
 * Shooting states fall back to BUILD when they find nothing worth hitting, and BUILD may first
 * pass through the three targeted shooting states.
 */
package com.prirovia.ramparted.gamemodel.ai;

import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;

public enum AIPlayerCreepState implements State<AIPlayerCreep> {
    /**
     * IDLE keeps the empty default enter, so entering it does nothing and only the shared update
     * acts.
     */
    IDLE() {},
    SHOOT_BLOCKING_CREEP() {
        public void enter(AIPlayerCreep ai){
            // With no target the AI falls back to building; a disabled cannon goes straight to
            // IDLE instead, so nothing is built this turn.
            if (!ai.shouldAttackCreepTiles()){
                ai.stateMachine.changeState(BUILD);
            }else if (ai.isCannonDisabled()){
                ai.stateMachine.changeState(IDLE);
            }else {
                ai.tryToShootCreepBlockingBuilds();
            }
            // This runs after any nested switch above has finished its own enter, so the machine
            // ends in IDLE.
            ai.stateMachine.changeState(IDLE);
        }
    },
    SHOOT_SKELETONS() {
        public void enter(AIPlayerCreep ai){
            if (!ai.shouldAttackSkeletons()){
                ai.stateMachine.changeState(BUILD);
            }else if (ai.isCannonDisabled()){
                ai.stateMachine.changeState(IDLE);
            }else {
                ai.tryToShootSkeletons();
            }
            ai.stateMachine.changeState(IDLE);
        }
    },
    SHOOT_RED_BUBBLES() {
        public void enter(AIPlayerCreep ai){
            if (!ai.shouldAttackRedBubbles()){
                ai.stateMachine.changeState(BUILD);
            }else if (ai.isCannonDisabled()){
                ai.stateMachine.changeState(IDLE);
            }else {
                ai.tryToShootRedBubbles();
            }
            ai.stateMachine.changeState(IDLE);
        }
    },
    SHOOT_WALLS(){
        public void enter(AIPlayerCreep ai) {
            // The search runs before the check, as in SHOOT_PERSONS and SHOOT_CREEP; here a
            // disabled cannon falls back to BUILD rather than IDLE.
            ai.findOpponentWallTiles();
            if (!ai.doesOpponentHaveWalls()) {
                ai.stateMachine.changeState(BUILD);
            }else if (ai.isCannonDisabled()){
                ai.stateMachine.changeState(BUILD);
            }else {
                ai.angryAsEnemy();
                ai.tryToShootWalls();
            }
            ai.stateMachine.changeState(IDLE);
        }
    },
    SHOOT_PERSONS(){
        public void enter(AIPlayerCreep ai) {
            ai.findPersons();
            if (!ai.shouldAttackPersons()) {
                ai.stateMachine.changeState(BUILD);
            }else if (ai.isCannonDisabled()){
                ai.stateMachine.changeState(BUILD);
            }else {
                ai.tryToShootPersons();
            }
            ai.stateMachine.changeState(IDLE);
        }
    },
    SHOOT_CREEP() {
        public void enter(AIPlayerCreep ai) {
            ai.findOpponentCreepTiles();
            if (!ai.doesOpponentHaveCreepTiles()) {
                ai.stateMachine.changeState(BUILD);
            }else if (ai.isCannonDisabled()){
                ai.stateMachine.changeState(BUILD);
            }else {
                ai.tryToShootCreep();
            }
            ai.stateMachine.changeState(IDLE);
        }
    },
    BUILD() {
        public void enter(AIPlayerCreep ai) {
            // These are independent ifs, not else-if: one BUILD can pass through blocking creep,
            // red bubbles and skeletons in that order, each ending in IDLE, and building still
            // runs afterward.
            if (ai.shouldAttackCreepTiles()){
                ai.stateMachine.changeState(SHOOT_BLOCKING_CREEP);
            }
            if (ai.shouldAttackRedBubbles()){
                ai.stateMachine.changeState(SHOOT_RED_BUBBLES);
            }
            if (ai.shouldAttackSkeletons()){
                ai.stateMachine.changeState(SHOOT_SKELETONS);
            }
            ai.buildingAsEnemy();
            ai.doActionForCreepGame();
            ai.stateMachine.changeState(IDLE);
        }
    },

    AGGRESIVE_SPELL(){
        public void enter(AIPlayerCreep ai) {
            ai.tryToCastOffensiveSpell();
            ai.stateMachine.changeState(IDLE);
        }
    },
    DEFENSIVE_SPELL(){
        public void enter(AIPlayerCreep ai) {
            ai.tryToCastDefensiveSpell();
            ai.stateMachine.changeState(IDLE);
        }
    };

    public void enter(AIPlayerCreep ai){
    }

    public void update(AIPlayerCreep ai) {
        ai.findPersons();
        // Checks run in priority order: a late game where this AI has points and the opponent is
        // tied or ahead forces creep shooting, then persons, then the opponent's creep.
        if (ai.isGameAlmostOver() && ai.isMyScoreMoreThanZero() && ai.isOpponentTiedOrAhead()){
            ai.stateMachine.changeState(SHOOT_CREEP);
        }else if(ai.shouldAttackPersons()){
            ai.stateMachine.changeState(SHOOT_PERSONS);
        } else if (ai.shouldAttackBasedOnOpponentCreep()) {
            ai.stateMachine.changeState(SHOOT_CREEP);
        } else if (!ai.isOpponentAggressive()
                && !ai.shouldAttackBasedOnOpponentPercentage()
                && !ai.shouldAttackBasedOnPercentOwned()){
            // Reached only when the opponent is not aggressive and neither percentage test holds:
            // a defensive spell if one is due, otherwise build.
            if (ai.shouldCastSpell(false)){
                ai.stateMachine.changeState(DEFENSIVE_SPELL);
            }else {
                ai.stateMachine.changeState(AIPlayerCreepState.BUILD);
            }
        }else if (ai.shouldCastSpell(true)){
            // Any of the three aggression tests leads here: an offensive spell if one is due,
            // otherwise wall shooting.
            ai.stateMachine.changeState(AGGRESIVE_SPELL);
        }else{
            ai.stateMachine.changeState(AIPlayerCreepState.SHOOT_WALLS);
        }
    }

    public void exit(AIPlayerCreep ai){
    }

    /**
     * Telegrams are not handled; returning false reports the message as unconsumed.
     */
    public boolean onMessage(AIPlayerCreep ai, Telegram telegram) {
        return false;
    }
}
