/*
 * Runs the same click, delay or event tutorial over the big-world game screen, with an infinite
 * game duration. It builds a BigWorldTileWorld and a BigWorldMainGame, places only the player's
 * cannon, and always shows a barbarian as the opponent portrait. The tutorial steps through
 * TutorialPhaseBigWorld constants in order. A phase advances on an overlay click, after a
 * 12-second delay, or when a built wall, a camera pan or a camera zoom matches the DIFFERENCE,
 * MOVE_CAMERA or ZOOM_CAMERA phase. The constructor saves the tutorial-done flag before the first
 * phase is shown.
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
import com.prirovia.ramparted.gamemodel.DurationType;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.TutorialPhaseBigWorld;
import com.prirovia.ramparted.gamemodel.TutorialPhaseType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gamemodel.game.BigWorldMainGame;
import com.prirovia.ramparted.gamemodel.game.BigWorldTileWorld;
import com.prirovia.ramparted.physics.CannonballWorld;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

public class TutorialGameScreenBigWorld extends GameScreenBigWorld {
	private static PlayerType PLAYER_TYPE = PlayerType.WIZARD;
	private TypingLabel tutLabel;
	private Table overlayTable;
	private Table tutorialTable;
	private TutorialPhaseBigWorld tutorialPhase;
	/**
	 * Seconds a WAIT_FOR_DELAY phase stays up before it advances by itself.
	 */
	private float tutorialPhaseDelay = 12;

	private LibGDXGame libGDXGame;

	public TutorialGameScreenBigWorld(LibGDXGame libGDXGame, boolean isTutorial) {
		// The game has no time limit, so the player can take as long as needed at each step.
		super(libGDXGame, PLAYER_TYPE, PLAYER_TYPE.spells, isTutorial, DurationType.INFINITE, false);

		this.libGDXGame = libGDXGame;

		// The game must exist before SpellButtons is built, because SpellButtons is given the game
		// built here.
		beginGame(PLAYER_TYPE);
		centerHudCamera();

		centerX = getHudCenterX();
		centerY = getHudCenterY();
		spellButtons = new SpellButtons(libGDXGame, this, game, centerX, centerY, true);

		fixCameraPosition();
		buildTutorialUI();

		tutorialPhase = TutorialPhaseBigWorld.START;
		tutorialMode = true;
		if (tutorialPhase.phaseType == TutorialPhaseType.WAIT_FOR_DELAY) {
			addTutorialDelay();
		}
		setLabelTextForPhase();

		countdownLabel.setVisible(false);

		libGDXGame.userData.hasDoneTutorial = true;
		libGDXGame.userData.save();
		transitionIntoThisScreen();
	}

	private void beginGame(PlayerType playerType) {
		// The world is always set up as a multiplayer game at easy difficulty.
		createWorld(GameType.MULTIPLAYER, DifficultyForAI.EASY, false, PLAYER_TYPE);

		// The opponent portrait is fixed to BARBARIAN instead of being read from the game.
		portraitBoxTop = new PortraitBoxTop(libGDXGame, PlayerType.BARBARIAN, game.getPlayer().playerType);
		portraitBoxBottom = new PortraitBoxBottom(libGDXGame, game.getPlayer().playerType, PlayerType.BARBARIAN);
	}

	private void createWorld(GameType gameType, DifficultyForAI difficulty, boolean aiTest, PlayerType playerType) {
		world = new BigWorldTileWorld(libGDXGame.random, difficulty, TILE_SIZE, this);
		// Here the world is handed to the superclass before the cannonball world is built from its
		// player start.
		super.setWorld(world);

		float xOffset = .5f;
		float yOffset = 3.5f;
		// Only the player's cannon gets a tile-based position, x = (tx + 0.5) * TILE_SIZE and y =
		// -(ty - 3.5) * TILE_SIZE; the second position is the origin.
		cannonballWorld = new CannonballWorld(this, v2Pool, 
				new Vector2((world.getPlayerStart().x + xOffset) * TILE_SIZE, -((world.getPlayerStart().y - yOffset) * TILE_SIZE)), 
				new Vector2(0, 0), 
				true, false, false, TILE_SIZE);

		game = new BigWorldMainGame(world, playerType, PLAYER_TYPE.spells);
		world.setGame(game);
	}

	private void buildTutorialUI() {
		tutorialTable = new Table(libGDXGame.skin);
		tutorialTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
		float width = LibGDXGame.HUD_WIDTH * .95f;
		float height = LibGDXGame.HUD_HEIGHT * .4f;
		tutorialTable.setSize(width, height);
		libGDXGame.hudStage.addActor(tutorialTable);
		// The panel is 95% of the HUD width and 40% of its height, and this centres it on the HUD
		// centre.
		tutorialTable.setPosition(getHudCenterX() - (width / 2), getHudCenterY() - (height / 2));

		tutLabel = new TypingLabel(" ", libGDXGame.smallButtonFontStyle);
		tutLabel.setAlignment(Align.center);
		tutorialTable.add(tutLabel).padBottom(-10);
		tutorialTable.row();

		addOverlayTable();
	}

	private void setLabelTextForPhase() {
		tutLabel.setText(tutorialPhase.tutText);
		tutLabel.restart();
	}

	private void addOverlayTable() {
		overlayTable = new Table(libGDXGame.skin);
		// A 4000-square overlay from -2000 to 2000 catches a click anywhere on the HUD while a
		// click or delay phase is showing.
		overlayTable.setSize(4000, 4000);
		overlayTable.setPosition(-2000, -2000);
		Image image = new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE));
		overlayTable.add(image).expand().fill();
		overlayTable.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This cancels a pending delay on the panel, so a click during a delay phase does
				// not also let the timer advance.
				tutorialTable.clearActions();
				advanceTutorial();
			}
		});

		libGDXGame.hudStage.addActor(overlayTable);
		overlayTable.setDebug(true);
	}

	private void advanceTutorial() {
		// The overlay is re-added only for click or delay phases; camera and wall phases leave
		// input free for the action they teach.
		overlayTable.remove();
		int phaseNumber = tutorialPhase.ordinal();
		// Past the last phase, the label and panel are removed and tutorialMode is cleared.
		if (phaseNumber == TutorialPhaseBigWorld.values().length - 1) {
			tutLabel.remove();
			tutorialMode = false;
			tutorialTable.remove();
		}
		else {
			tutorialPhase = TutorialPhaseBigWorld.values()[phaseNumber + 1];
			setLabelTextForPhase();

			if (tutorialPhase.phaseType == TutorialPhaseType.WAIT_FOR_CLICK || tutorialPhase.phaseType == TutorialPhaseType.WAIT_FOR_DELAY) {
				addOverlayTable();
			}
			if (tutorialPhase.phaseType == TutorialPhaseType.WAIT_FOR_DELAY) {
				addTutorialDelay();
			}
		}
	}

	private void addTutorialDelay() {
		SequenceAction sequence = new SequenceAction();
		sequence.addAction(Actions.delay(tutorialPhaseDelay));
		sequence.addAction(Actions.run(new Runnable() {
			public void run() {
				advanceTutorial();
			}
		}));
		// The delay runs on tutorialTable, so clearActions on that table cancels it.
		tutorialTable.addAction(sequence);
	}

	@Override
	public void wallBuiltAtPoint(MapPoint wall) {
		super.wallBuiltAtPoint(wall);
		// Any wall built during DIFFERENCE advances the tutorial, wherever it is placed.
		if (tutorialPhase == TutorialPhaseBigWorld.DIFFERENCE) {
			advanceTutorial();
		}
	}

	@Override
	public void cameraPanned() {
		// Panning advances only in MOVE_CAMERA; in other phases this callback does nothing.
		if (tutorialPhase == TutorialPhaseBigWorld.MOVE_CAMERA) {
			advanceTutorial();
		}
	}

	@Override
	public void cameraZoomed() {
		// Zooming advances only in ZOOM_CAMERA; in other phases this callback does nothing.
		if (tutorialPhase == TutorialPhaseBigWorld.ZOOM_CAMERA) {
			advanceTutorial();
		}
	}
}
