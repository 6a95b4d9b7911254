/*
 * Runs a scripted tutorial on top of a normal game screen. The constructor builds a creep-mode or
 * plain tile world, its cannonball physics and a MainGame, then lays a translucent text panel and
 * a click-catching overlay over the HUD. The current TutorialPhaseCreep supplies the text and
 * decides how the next step comes: a click on the overlay, a timed action on the panel, or, for
 * other phase types, neither. advanceTutorial walks the enum in ordinal order and removes the
 * tutorial UI after the last phase, while updateWorld holds the simulation still during the two
 * opening phases.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.elements.PortraitBoxBottom;
import com.prirovia.ramparted.elements.PortraitBoxTop;
import com.prirovia.ramparted.elements.SpellButtons;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.TutorialPhaseCreep;
import com.prirovia.ramparted.gamemodel.TutorialPhaseType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gamemodel.game.CreepTileWorld;
import com.prirovia.ramparted.gamemodel.game.MainGame;
import com.prirovia.ramparted.gamemodel.game.TileWorld;
import com.prirovia.ramparted.physics.CannonballWorld;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

public class TutorialGameScreenCreep extends GameScreen {


    /**
     * Seconds a WAIT_FOR_DELAY phase stays on screen before advanceTutorial runs by itself.
     */
    private float tutorialPhaseDelay = 12;
    private LibGDXGame libGDXGame;
    private Table overlayTable;
    private TypingLabel tutLabel;
    private Table tutorialTable;

    private TutorialPhaseCreep tutorialPhase;
    /**
     * Static because the super constructor call cannot read instance fields, which are not yet set
     * at that point.
     */
    private static PlayerType PLAYER_TYPE = PlayerType.WIZARD;

    public TutorialGameScreenCreep(LibGDXGame libGDXGame, GameType gameType, DifficultyForAI difficulty){
        super(libGDXGame, gameType, difficulty, false, PLAYER_TYPE, true);
        this.libGDXGame = libGDXGame;

        // Must run before SpellButtons is built below, because it assigns the game that
        // SpellButtons receives.
        this.beginGame(gameType, difficulty, false, PLAYER_TYPE);

        centerHudCamera();
        centerX = getHudCenterX();
        centerY = getHudCenterY();

        spellButtons = new SpellButtons(libGDXGame, this, game, centerX, centerY, true);
        buildTutorialUI();
        tutorialPhase = TutorialPhaseCreep.START;

        tutorialMode = true;
        // The START delay has to be queued here, since advanceTutorial only queues delays for the
        // phases it moves into.
        if (tutorialPhase.phaseType == TutorialPhaseType.WAIT_FOR_DELAY){
            addTutorialDelay();
        }

        setLabelTextForPhase();
        countdownLabel.setVisible(false);

        // The tutorial is marked as done and saved as soon as the screen opens, so leaving it
        // midway still counts.
        this.libGDXGame.userData.hasDoneTutorial = true;
        this.libGDXGame.userData.save();
        transitionIntoThisScreen();
    }

    private void beginGame(GameType gameType, DifficultyForAI difficulty, boolean aiTest, PlayerType playerType){
        createWorld(gameType, difficulty, aiTest, playerType);
        portraitBoxTop = new PortraitBoxTop(libGDXGame, game.getEnemy().playerType, game.getPlayer().playerType);
        portraitBoxBottom = new PortraitBoxBottom(libGDXGame, game.getPlayer().playerType, game.getEnemy().playerType);
    }

    private void createWorld(GameType gameType, DifficultyForAI difficulty, boolean aiTest, PlayerType playerType){
        if (gameType == GameType.CREEP) {
            world = new CreepTileWorld(libGDXGame.random, this, gameType, difficulty, TILE_SIZE);
        } else {
            world = new TileWorld(libGDXGame.random, this, gameType, difficulty, TILE_SIZE);
        }
        // Tile coordinates are converted to physics coordinates (32 units per tile, y axis flipped)
        float xOffset = .5f, yOffset = 3.5f;
        // Example with player start (3, 5): x = 3.5 * TILE_SIZE and y = -(5 - 3.5) * TILE_SIZE =
        // -1.5 * TILE_SIZE.
        cannonballWorld = new CannonballWorld(this, v2Pool,
                new Vector2((world.getPlayerStart().x + xOffset) * TILE_SIZE, -(world.getPlayerStart().y - yOffset) * TILE_SIZE),
                new Vector2((world.getEnemyStart().x + xOffset) * TILE_SIZE, -(world.getEnemyStart().y - yOffset) * TILE_SIZE),
                false, false, false, TILE_SIZE);
        game = new MainGame(libGDXGame.random, world, cannonballWorld,
                difficulty, gameType, aiTest, playerType);
        // World and game refer to each other, so the world gets its game only after MainGame has
        // been built from it.
        world.setGame(game);
        super.setWorld(world);

        playerNameLabel.setText("You  ");
        enemyNameLabel.setText(game.getEnemy().getName());
    }


    private void buildTutorialUI(){
        tutorialTable = new Table(libGDXGame.skin);
        tutorialTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        // The panel is 95% of the HUD width and 40% of its height, and it is centred on the HUD
        // centre.
        float width = LibGDXGame.HUD_WIDTH * .95f,
                height = LibGDXGame.HUD_HEIGHT * .4f;
        tutorialTable.setSize(width, height);
        libGDXGame.hudStage.addActor(tutorialTable);
        tutorialTable.setPosition(getHudCenterX() - width / 2,
                getHudCenterY() - height / 2);
        // Starts with a single space; the phase text is set later by setLabelTextForPhase.
        tutLabel = new TypingLabel(" ", libGDXGame.smallButtonFontStyle);
        tutLabel.setAlignment(Align.center);
        tutorialTable.add(tutLabel).padBottom(-10);
        tutorialTable.row();
        addOverlayTable();
    }


    private void setLabelTextForPhase(){
        tutLabel.setText(tutorialPhase.tutText);
        tutLabel.restart();
    }

    // Full-screen overlay that catches any click to advance the tutorial
    private void addOverlayTable(){
        overlayTable = new Table(libGDXGame.skin);
        // 4000 by 4000 units from -2000 covers the whole HUD view around the origin, so a click
        // anywhere lands on it.
        overlayTable.setSize(4000, 4000);
        overlayTable.setPosition(-2000, -2000);
        // A Table only passes touches through to its children, so the stretched image is what
        // actually receives the click that reaches the listener.
        Image image = new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE));
        overlayTable.add(image).expand().fill();
        overlayTable.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                // Cancels any pending delay action, so one phase cannot be advanced twice, once by
                // the click and once by the timer.
                tutorialTable.clearActions();
                advanceTutorial();
            }
        });
        libGDXGame.hudStage.addActor(overlayTable);
        overlayTable.setDebug(true);
    }

    private void advanceTutorial(){
        // Removed on every step and re-added only for click or delay phases, so overlays never
        // stack.
        overlayTable.remove();
        int phaseNumber = tutorialPhase.ordinal();
        // Reaching the last enum constant ends the tutorial and hands normal control back.
        if (phaseNumber == TutorialPhaseCreep.values().length - 1){
            tutLabel.remove();
            tutorialMode = false;
            tutorialTable.remove();
        } else {
            tutorialPhase = TutorialPhaseCreep.values()[phaseNumber + 1];
            setLabelTextForPhase();

            if (tutorialPhase.phaseType == TutorialPhaseType.WAIT_FOR_CLICK
                    || tutorialPhase.phaseType == TutorialPhaseType.WAIT_FOR_DELAY){
                addOverlayTable();
            }
            // Delay phases get both the overlay and the timer; whichever fires first advances the
            // tutorial.
            if (tutorialPhase.phaseType == TutorialPhaseType.WAIT_FOR_DELAY){
                addTutorialDelay();
            }
        }
    }


    private void addTutorialDelay(){
        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(tutorialPhaseDelay));
        sequence.addAction(Actions.run(new Runnable(){
            @Override
            public void run(){
                advanceTutorial();
            }
        }));
        // The delay lives on tutorialTable, so the overlay's clearActions call is enough to cancel
        // it.
        tutorialTable.addAction(sequence);
    }

    @Override
    protected void updateWorld(){
        super.updateWorld();
        // The game itself stays paused during the introductory phases
        if (tutorialPhase != TutorialPhaseCreep.START && tutorialPhase != TutorialPhaseCreep.CREEP_MODE){
            game.update();
        }
    }

}
