/*
 * Runs a scripted tutorial over an ordinary game screen. The constructor builds the tile world,
 * the cannonball physics and a MainGame, then a centred panel with a typing label, and records in
 * saved user data that the tutorial was done. Progress is one TutorialPhaseConquer value that
 * advanceTutorial steps forward in enum order. A phase ends in one of three ways: a click on a
 * full-screen overlay, a 12-second delay, or a game event overridden here (tap, cannonball hit,
 * wall or floor built, spell cast) that matches the current phase. After the last phase the panel
 * is removed and tutorialMode is cleared.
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
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.TutorialPhaseConquer;
import com.prirovia.ramparted.gamemodel.TutorialPhaseType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gamemodel.game.CreepTileWorld;
import com.prirovia.ramparted.gamemodel.game.MainGame;
import com.prirovia.ramparted.gamemodel.game.TileWorld;
import com.prirovia.ramparted.physics.CannonballWorld;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

public class TutorialGameScreen extends GameScreen {
	private static PlayerType PLAYER_TYPE = PlayerType.WIZARD;
	private TypingLabel tutLabel;
	private Table overlayTable;
	private Table tutorialTable;
	private TutorialPhaseConquer tutorialPhase;
	/**
	 * Seconds a WAIT_FOR_DELAY phase stays up before it advances by itself.
	 */
	private float tutorialPhaseDelay = 12;

	private LibGDXGame libGDXGame;

	public TutorialGameScreen(LibGDXGame libGDXGame, GameType gameType, DifficultyForAI difficulty) {
		super(libGDXGame, gameType, difficulty, false, PLAYER_TYPE, true);

		this.libGDXGame = libGDXGame;

		// The game must exist before SpellButtons is built, because SpellButtons is given the game
		// built here.
		beginGame(gameType, difficulty, false, PLAYER_TYPE);
		centerHudCamera();

		centerX = getHudCenterX();
		centerY = getHudCenterY();
		spellButtons = new SpellButtons(libGDXGame, this, game, centerX, centerY, true);

		buildTutorialUI();
		tutorialPhase = TutorialPhaseConquer.START;
		tutorialMode = true;
		// The same check advanceTutorial makes for later phases, applied to the first phase.
		if (tutorialPhase.phaseType == TutorialPhaseType.WAIT_FOR_DELAY) {
			addTutorialDelay();
		}
		setLabelTextForPhase();

		countdownLabel.setVisible(false);

		// The flag is saved when the tutorial opens, so leaving it partway still marks it done.
		libGDXGame.userData.hasDoneTutorial = true;
		libGDXGame.userData.save();
		transitionIntoThisScreen();
	}

	private void beginGame(GameType gameType, DifficultyForAI difficulty, boolean aiTest, PlayerType playerType) {
		createWorld(gameType, difficulty, aiTest, playerType);

		// Portraits are created after createWorld because they read both players' types from the
		// new game.
		portraitBoxTop = new PortraitBoxTop(libGDXGame, game.getEnemy().playerType, game.getPlayer().playerType);
		portraitBoxBottom = new PortraitBoxBottom(libGDXGame, game.getPlayer().playerType, game.getEnemy().playerType);
	}

	private void createWorld(GameType gameType, DifficultyForAI difficulty, boolean aiTest, PlayerType playerType) {
		// CREEP games get a CreepTileWorld; every other game type gets a plain TileWorld.
		if (gameType == GameType.CREEP) {
			world = new CreepTileWorld(libGDXGame.random, this, gameType, difficulty, TILE_SIZE);
		}
		else {
			world = new TileWorld(libGDXGame.random, this, gameType, difficulty, TILE_SIZE);
		}
		
		// Cannon positions come from the start tiles: x = (tx + 0.5) * TILE_SIZE and y = -(ty -
		// 3.5) * TILE_SIZE. For start (10, 5) with TILE_SIZE 32, that gives (336, -48).
		float xOffset = .5f;
		float yOffset = 3.5f;
		cannonballWorld = new CannonballWorld(this, v2Pool, 
				new Vector2((world.getPlayerStart().x + xOffset) * TILE_SIZE, -((world.getPlayerStart().y - yOffset) * TILE_SIZE)), 
				new Vector2((world.getEnemyStart().x + xOffset) * TILE_SIZE, -((world.getEnemyStart().y - yOffset) * TILE_SIZE)), 
 				false, false, false, TILE_SIZE);

		game = new MainGame(libGDXGame.random, world, cannonballWorld, difficulty, gameType, aiTest, playerType);
		// The world and game refer to each other, so the world gets its game only after the game
		// is built from it.
		world.setGame(game);
		super.setWorld(world);
		playerNameLabel.setText("You  ");
		enemyNameLabel.setText(game.getEnemy().getName());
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
		// A 4000-square overlay from -2000 to 2000 covers the HUD and catches a click anywhere
		// while a click or delay phase is showing.
		overlayTable.setSize(4000, 4000);
		overlayTable.setPosition(-2000, -2000);
		Image image = new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE));
		overlayTable.add(image).expand().fill();
		overlayTable.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This cancels a pending delay sequence on the panel, so a click during a
				// WAIT_FOR_DELAY phase does not let the timer advance a second time.
				tutorialTable.clearActions();
				advanceTutorial();
			}
		});

		libGDXGame.hudStage.addActor(overlayTable);
		overlayTable.setDebug(true);
	}

	private void advanceTutorial() {
		// The overlay is dropped on every step and re-added only for click or delay phases; other
		// phases leave the screen open for the game input that ends them.
		overlayTable.remove();
		int phaseNumber = tutorialPhase.ordinal();
		// Stepping past the last enum constant ends the tutorial instead of indexing out of range.
		if (phaseNumber == TutorialPhaseConquer.values().length - 1) {
			tutLabel.remove();
			tutorialMode = false;
			tutorialTable.remove();
		}
		else {
			tutorialPhase = TutorialPhaseConquer.values()[phaseNumber + 1];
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
		// The delay runs on tutorialTable, which is why clearActions on that table cancels it.
		tutorialTable.addAction(sequence);
	}

	@Override
	protected void updateWorld() {
		super.updateWorld();
		// The game model stays frozen while the player reads the START text and during the SHOOT
		// step; the base world update still runs.
		if (!(tutorialPhase == TutorialPhaseConquer.START || tutorialPhase == TutorialPhaseConquer.SHOOT)) {
			game.update();
		}
	}

	@Override
	public void tappedScreen(float screenX, float screenY) {
		super.tappedScreen(screenX, screenY);
		// In the SHOOT phase, any tap on the screen counts as the shot.
		if (tutorialPhase == TutorialPhaseConquer.SHOOT) {
			advanceTutorial();
		}
	}

	@Override
	public void cannonballHitTile(Tile tile, Tile building, boolean isCenter) {
		super.cannonballHitTile(tile, building, isCenter);
		// Only a hit on a building outside the player's territory counts.
		if (building.type != TileType.NONE && tutorialPhase == TutorialPhaseConquer.SHOOT_WALLS && !world.isPlayerTile(tile.position)) {
			advanceTutorial();
		}
	}

	@Override
	public void wallBuiltAtPoint(MapPoint wall) {
		super.wallBuiltAtPoint(wall);
		// Only a wall placed inside the player's territory completes BUILD_WALLS.
		if (tutorialPhase == TutorialPhaseConquer.BUILD_WALLS && this.world.isPlayerTile(wall)) {
			advanceTutorial();
		}
	}
	
	@Override
	public void floorBuiltOnTile(Tile tile) {
		if (tutorialPhase == TutorialPhaseConquer.BUILD_FLOOR && this.world.isPlayerTile(tile.position)) {
			advanceTutorial();
		}
	}

	@Override
	public boolean castSpell(SpellType spell) {
		// The phase advances before the cast is attempted, so it moves on even when
		// super.castSpell returns false.
		if (tutorialPhase == TutorialPhaseConquer.SPELL_CAST) {
			advanceTutorial();
		}
		return super.castSpell(spell);
	}
}
