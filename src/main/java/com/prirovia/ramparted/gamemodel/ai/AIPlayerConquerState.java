/*
 * Decision states for AIPlayerConquer. Every constant shares the update below, which ranks the
 * options (late-game floor shots, shots at persons, an attack by spell or cannon, then a defensive
 * spell or building) and switches to the matching state. Each action state does its work inside
 * enter and ends by switching back to IDLE, so one tick can run a whole action.
 * DefaultStateMachine.changeState runs the new state's enter at once, so a fallback such as
 * changeState(BUILD) finishes BUILD's work before the caller's own final switch to IDLE.
 */
package com.prirovia.ramparted.gamemodel.ai;

import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;

public enum AIPlayerConquerState implements State<AIPlayerConquer> {
    IDLE,
    SHOOT_RED_BUBBLES() {
        @Override
        public void enter(AIPlayerConquer entity) {
            // When the cannon is disabled, this state goes to IDLE, not to BUILD as the floor,
            // wall and person shooting states do.
            if (!entity.shouldAttackRedBubbles()) {
                entity.stateMachine.changeState(BUILD);
            } else {
                if (entity.isCannonDisabled()) {
                    entity.stateMachine.changeState(IDLE);
                } else {
                    entity.tryToShootRedBubbles();
                }
            }
            // This switch also runs after a nested BUILD has already returned to IDLE; exit is
            // empty, so the repeat only re-enters IDLE, whose enter is empty too.
            entity.stateMachine.changeState(IDLE);
        }
    },
    SHOOT_FLOORS() {
        @Override
        public void enter(AIPlayerConquer entity) {
            // The floor cache is refreshed first, so both the check and the shot use the current
            // board.
            entity.findOpponentFloorTiles();
            if (!entity.doesOpponentHaveFloors()) {
                entity.stateMachine.changeState(BUILD);
            } else {
                if (entity.isCannonDisabled()) {
                    entity.stateMachine.changeState(BUILD);
                } else {
                    entity.angryAsEnemy();
                    entity.tryToShootFloors();
                }
            }
            entity.stateMachine.changeState(IDLE);
        }
    },
    SHOOT() {
        @Override
        public void enter(AIPlayerConquer entity) {
            entity.findOpponentWallTiles();
            if (!entity.doesOpponentHaveWalls()) {
                entity.stateMachine.changeState(BUILD);
            } else {
                if (entity.isCannonDisabled()) {
                    entity.stateMachine.changeState(BUILD);
                } else {
                    entity.angryAsEnemy();
                    entity.tryToShootWalls();
                }
            }
            entity.stateMachine.changeState(IDLE);
        }
    },
    SHOOT_SKELETONS() {
        @Override
        public void enter(AIPlayerConquer entity) {
            if (!entity.shouldAttackSkeletons()) {
                entity.stateMachine.changeState(BUILD);
            } else {
                if (entity.isCannonDisabled()) {
                    entity.stateMachine.changeState(IDLE);
                } else {
                    entity.tryToShootSkeletons();
                }
            }
            entity.stateMachine.changeState(IDLE);
        }
    },
    SHOOT_PERSONS() {
        @Override
        public void enter(AIPlayerConquer entity) {
            // findPersons runs again here, even though update has just called it.
            entity.findPersons();
            if (!entity.shouldAttackPersons()) {
                entity.stateMachine.changeState(BUILD);
            } else {
                if (entity.isCannonDisabled()) {
                    entity.stateMachine.changeState(BUILD);
                } else {
                    entity.tryToShootPersons();
                }
            }
            entity.stateMachine.changeState(IDLE);
        }
    },
    BUILD() {
        @Override
        public void enter(AIPlayerConquer entity) {
            // A switch here runs SHOOT_RED_BUBBLES or SHOOT_SKELETONS at once; when it returns,
            // BUILD still goes on to build, so one tick can both shoot and build.
            if (entity.shouldAttackRedBubbles()) {
                entity.stateMachine.changeState(SHOOT_RED_BUBBLES);
            }
            if (entity.shouldAttackSkeletons()) {
                entity.stateMachine.changeState(SHOOT_SKELETONS);
            }
            entity.buildingAsEnemy();
            entity.doActionForConquerGame();
            entity.stateMachine.changeState(IDLE);
        }
    },
    AGGRESIVE_SPELL() {
        @Override
        public void enter(AIPlayerConquer entity) {
            entity.tryToCastOffensiveSpell();
            entity.stateMachine.changeState(IDLE);
        }
    },
    DEFENSIVE_SPELL() {
        @Override
        public void enter(AIPlayerConquer entity) {
            entity.tryToCastDefensiveSpell();
            entity.stateMachine.changeState(IDLE);
        }
    };

    @Override
    public void update(AIPlayerConquer entity) {
        // Persons are rescanned before any of the checks below are evaluated.
        entity.findPersons();
        // Highest priority: near the end of the game, with a positive own score and the opponent
        // tied or ahead, the AI shoots at floors.
        if (entity.isGameAlmostOver() && entity.isMyScoreMoreThanZero() && entity.isOpponentTiedOrAhead()) {
            entity.stateMachine.changeState(SHOOT_FLOORS);
        } else if (entity.shouldAttackPersons()) {
            entity.stateMachine.changeState(SHOOT_PERSONS);
        } else {
            // Any of three triggers starts an attack, and shouldCastSpell(true) then picks an
            // offensive spell over a cannon shot at walls; without a trigger,
            // shouldCastSpell(false) picks a defensive spell or BUILD.
            if (entity.isOpponentAggressive() || entity.shouldAttackBasedOnOpponentPercentage() || entity.shouldAttackBasedOnPercentOwned()) {
                if (entity.shouldCastSpell(true)) {
                    entity.stateMachine.changeState(AIPlayerConquerState.AGGRESIVE_SPELL);
                } else {
                    entity.stateMachine.changeState(SHOOT);
                }
            } else {
                if (entity.shouldCastSpell(false)) {
                    entity.stateMachine.changeState(DEFENSIVE_SPELL);
                } else {
                    entity.stateMachine.changeState(BUILD);
                }
            }
        }
    }

    @Override
    public void enter(AIPlayerConquer entity) {

    }

    @Override
    public void exit(AIPlayerConquer entity) {

    }

    @Override
    public boolean onMessage(AIPlayerConquer entity, Telegram telegram) {
        return false;
    }
}
