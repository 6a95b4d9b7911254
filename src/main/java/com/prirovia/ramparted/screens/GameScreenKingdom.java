/*
 * Runs the persistent kingdom game mode with no time limit. The constructor builds a
 * KingdomTileWorld and KingdomMainGame only when extraHelp is false. It then restores shield
 * bubbles from the loaded tiles, lays out the HUD, sets the player's energy to zero and starts in
 * the RUNNING state. Successful spell, wall and cannon actions refresh the kingdom's persons and
 * floor accents. The world and user data are saved on exit and on pause, and the enemy-score label
 * shows the kingdom's resources instead of an opponent's score.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.prirovia.ramparted.GameScreenState;
import com.prirovia.ramparted.GameState;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.elements.PortraitBoxBottom;
import com.prirovia.ramparted.elements.PortraitBoxTop;
import com.prirovia.ramparted.elements.SpellButtonNumbers;
import com.prirovia.ramparted.elements.SpellButtons;
import com.prirovia.ramparted.gamemodel.DurationType;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gamemodel.game.KingdomMainGame;
import com.prirovia.ramparted.gamemodel.game.KingdomTileWorld;
import com.prirovia.ramparted.physics.CannonballWorld;

import java.util.Arrays;
import java.util.List;

public class GameScreenKingdom extends GameScreenBigWorld {

	private KingdomMainGame kingdomGame;
	private KingdomTileWorld kingdomWorld;
	
	/**
	 * beginGame must run before the spell buttons are made, because they are given game, which
	 * createWorld assigns. centerX and centerY are read only after centerHudCamera, so they hold
	 * the HUD centre. When extraHelp is true, this class builds no world of its own.
	 */
	public GameScreenKingdom(LibGDXGame libGDXGame, PlayerType type, List<SpellType> spells, boolean extraHelp){
		
		super(libGDXGame, type, spells, extraHelp, DurationType.INFINITE, true);
		
		if(!extraHelp){
			
			beginGame(type);
			this.centerHudCamera();
			centerX = getHudCenterX();
			centerY = getHudCenterY();
			
			spellButtons = new SpellButtons(this.libGDXGame, this, game, centerX, centerY, false);
			spellButtonNumbers = new SpellButtonNumbers(this.libGDXGame, this, game);
			
		}
	
		this.fixCameraPosition();
	
		// Uses centerX/centerY as they stand on both paths, not only when they were recomputed
		// above.
		countdownTable.setPosition(centerX, centerY);
		noEnergyTable.setPosition(centerX, centerY);
		
		// Together with updateLabels, this label reads as "R = " followed by the kingdom's
		// resource count.
		enemyNameLabel.setText("R = ");
		enemyNameLabel.setVisible(true);
		enemyScoreLabel.setVisible(true);
		
		countdownSeconds = 1;
		countdownLabel.setVisible(false);
		
		transitionIntoThisScreen();	
		// Player energy is zeroed after the screen transition starts, so every session begins with
		// no energy. This needs game to be non-null at this point.
		game.getPlayer().currentEnergy = 0;
		gameState = GameState.RUNNING;

	
	}
	
	/**
	 * The world has to exist before the portraits, because they read the player's type from game.
	 * createBubbles in turn reads the world's tiles and buildings.
	 */
	private void beginGame(PlayerType type){
		
		this.createWorld(GameType.MULTIPLAYER, DifficultyForAI.EASY, false, type);
		
		// The top portrait sets BARBARIAN against the player's type, and the bottom portrait uses
		// the same pair reversed.
		portraitBoxTop = new PortraitBoxTop(libGDXGame, PlayerType.BARBARIAN, game.getPlayer().playerType);
		portraitBoxBottom = new PortraitBoxBottom(libGDXGame, game.getPlayer().playerType, PlayerType.BARBARIAN);
	
		createBubbles();
			
	}
	
	/**
	 * Recreates the visible bubble effects for state already stored in the world. It makes two
	 * full passes, one over every tile of getTiles() and one over every entry of getBuildings(),
	 * both walked as rows of Tile. Tiles marked hasRedBubble get a red bubble cast at their
	 * position, and buildings with protection get a shield bubble.
	 */
	private void createBubbles(){
		
		Tile[] row;
		
		for(int i = 0; i < world.getTiles().length; i++){

			row = world.getTiles()[i];
			
			for(int j = 0; j < row.length; j++){
			
				if(row[j].hasRedBubble)
					redBubbleSpellCast(row[j].position);
				
			}
		
		}
		
		for(int i = 0; i < world.getBuildings().length; i++){

			row = world.getBuildings()[i];
			
			for(int j = 0; j < row.length; j++){
			
				if(row[j].hasProtection())
					bubbleShieldSpellCast(row[j].position);
				
			}
		
		}
		
	}
	
	/**
	 * The world is created and registered with the superclass before the cannonball world is
	 * built, because the cannonball world's origin is derived from world.getPlayerStart().
	 */
	private void createWorld(GameType gameType, DifficultyForAI difficultyForAI, boolean testAI, PlayerType playerType){
		
		world = new KingdomTileWorld(libGDXGame.random, difficultyForAI, TILE_SIZE, this, libGDXGame.userData);
		super.setWorld(world);
		
		float xOffset = .5f;
		float yOffset = 3.5f;
		
		// The origin is x = (start.x + 0.5) * TILE_SIZE and y = -(start.y - 3.5) * TILE_SIZE, so y
		// is flipped. For example, a start of (10, 4) gives (10.5, -0.5) in tile units, then
		// scaled by TILE_SIZE.
		cannonballWorld = new CannonballWorld(this, v2Pool, new Vector2((world.getPlayerStart().x+xOffset)*TILE_SIZE, -(((world.getPlayerStart().y-yOffset))*TILE_SIZE)), new Vector2(0,0), true, false, false, TILE_SIZE);
		// This mode always offers exactly these three spells, whatever spell list the constructor
		// received.
		List<SpellType> spellList = Arrays.asList(
				SpellType.BONUS_WALLS,
				SpellType.SHIELD,
				SpellType.FIRE_WALL
				);
		game = new KingdomMainGame(world, playerType, spellList, libGDXGame.userData);
		
		// The world gets a back-reference to the game. The two casts always succeed here, because
		// both objects were just created as those kingdom types.
		world.setGame(game);
		kingdomGame = (KingdomMainGame)game;
		kingdomWorld = (KingdomTileWorld) world;
		
	}

	@Override
	public void updateLabels(){
		
		// The player's label shows the world score, and the enemy label shows resources rather
		// than an opponent score.
		scoreLabel.setText(String.valueOf(world.getPlayerScore()));
		enemyScoreLabel.setText(String.valueOf(kingdomGame.getPlayerResources()));
			
	}
	
	protected void castSpellSuccess(){
		
		// The 1.1f factor goes straight to updatePersons. The same refresh is repeated after walls
		// and cannon shots.
		kingdomWorld.updatePersons(1.1f);
		kingdomWorld.updateFloorAccents();
		
	}
	
	protected void buildWallSuccess(){
		
		kingdomWorld.updatePersons(1.1f);
		kingdomWorld.updateFloorAccents();
		
	}
	
	protected void shootCannonSuccess(){
		
		kingdomWorld.updatePersons(1.1f);
		kingdomWorld.updateFloorAccents();
		
	}
	
	@Override
	public void exitGame(){
		
		// The world and the user data are both saved before the superclass exit runs, while this
		// screen's world is still in place.
		kingdomWorld.saveWorld();
		libGDXGame.userData.save();
		super.exitGame();
		
	}
	
	@Override
	public void pause(){
		// Saves in the same order as exitGame, so backgrounding the app also persists the kingdom.
		kingdomWorld.saveWorld();
		libGDXGame.userData.save();
		super.pause();
	}
	
	@Override
	protected void updateBlueSquaresForRules(){
		
		if(state == GameScreenState.DRAGGING_CANNON){
			
			hideBlueSquareOutlines();
			// cost of placing a cannon
			showBlueSquareOutlinesForCost(2, game.getPlayer().currentEnergy);
			
		}else if(state == GameScreenState.PLACING){
			
			hideBlueSquareOutlines();
			// cost of building a wall piece
			showBlueSquareOutlinesForCost(4, game.getPlayer().currentEnergy);
			
		}else if(state == GameScreenState.PLACING_SPELL){
			
			if(this.lastSpellSelected != null){
			
				hideBlueSquareOutlines();
				showBlueSquareOutlinesForCost(lastSpellSelected.cost, game.getPlayer().currentEnergy);
				
			}
			
		}else if(spellButtonNumbers != null && spellButtonNumbers.placingSpell){
			
			if(this.lastSpellSelected != null){
				
				hideBlueSquareOutlines();
				showBlueSquareOutlinesForCost(lastSpellSelected.cost, game.getPlayer().currentEnergy);
				
			}

		}
		
	}
	
	@Override
	public void drawEverything(float delta){
		
		updateScene(Gdx.graphics.getDeltaTime());
		updateDrawer();
		updateBlueSquaresForRules();
		
	}
	
}
