/*
 * Builds the title menu. A tiled grey background goes on the world stage, and a title animation,
 * title text and four button tables go on the HUD stage. Only the mode table is shown at first.
 * Choosing Conquer, Creep, Adventure or Tutorial slides the mode table off to the right and slides
 * a sub-menu in from the left, and that sub-menu's Back button reverses the slide. The shared
 * isAnimating flag makes open and close requests wait for the running slide. The state, aiTest,
 * selectedAI and selectedDuration fields are set by clicks and read by the runnables that run when
 * the exit transition ends.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.BZResizeableMenuScreen;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.elements.AnimatedImage;
import com.prirovia.ramparted.elements.BZShaderButton;
import com.prirovia.ramparted.gamemodel.DurationType;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;

public class MenuScreen extends BZResizeableMenuScreen {

	/**
	 * Set by every open and close method when a slide starts, and cleared by a run action when
	 * that slide ends. While it is true, further open and close requests are ignored. Exit
	 * transitions to other screens do not check it.
	 */
	private boolean isAnimating = false; 
	/**
	 * Set to CHOOSING_CONQUER or CHOOSING_CREEP just before the difficulty table opens, and passed
	 * on to character select. It goes back to NORMAL only when a sub-menu finishes closing.
	 */
	private MenuScreenState state = MenuScreenState.NORMAL;
	
	private Table modeTable;
	private Table difficultyTable;
	private Table durationTable;
	private Table tutorialTable;
	private Label modeDetailLabel;
	private Label difficultyDetailLabel;
    
	/**
	 * Starts at three minutes. Each duration button overwrites it before starting the transition
	 * whose runnable reads it.
	 */
	private DurationType selectedDuration = DurationType.THREE_MINUTES;
	/**
	 * Null until a difficulty button is clicked. Each click assigns it before the exit transition
	 * starts, so the finishing runnable sees the chosen value.
	 */
	private DifficultyForAI selectedAI;
	/**
	 * Set to true only by selectedConquerAITest and selectedCreepAITest, and to false by the two
	 * plain mode selections. It is forwarded unchanged to character select.
	 */
	private boolean aiTest;

	private final LibGDXGame libGDXGame;
	
	/**
	 * A BZShaderButton rather than a plain Button so that it can take the highlight shader.
	 */
	private BZShaderButton tutorialButton;
			 			 	
	/**
	 * Build order matters. The title actors are added to the HUD stage before createButtons adds
	 * the mode table, so the buttons draw on top of the title art. All four tables must exist
	 * before any open or close method can be triggered.
	 */
	public MenuScreen(LibGDXGame libGDXGame) {
		super(libGDXGame);
		this.libGDXGame = libGDXGame;
		
		createBackground();
		addTitleScreenAnimation();
		createModeTable();
		createDifficultyTable();
		createDurationTable();
		createTutorialTable();
		createButtons();
		centerHudCamera();
		
		// Called once here, not only on resize, so the edge points are filled in before the first
		// frame.
		viewResized();
		
		transitionIntoThisScreen();
		
		// Title music starts only when the user's music setting is on.
		if (this.libGDXGame.userData.musicEnabled) {
			this.libGDXGame.musicPlayer.playTitle();
		}
	}

	/**
	 * Lays a 4 by 4 grid of 1600 by 1600 greyscale tiles, tinted grey, on the world stage. With i
	 * and j running from 0 to 3, the x positions are -3200, -1600, 0 and 1600, and y uses the same
	 * values. The grid therefore covers -3200 to 3200 on both axes and is centred on the origin.
	 */
	private void createBackground() {
		for (int i=0; i<4; i++) {
			for (int j=0; j<4; j++) {
				Image bgImage = new Image(libGDXGame.backgroundTileGreyscale);
				bgImage.setSize(800*2, 800*2);
				bgImage.setColor(Color.GRAY);
				bgImage.setPosition(-bgImage.getWidth()*2 + i*bgImage.getWidth(), -bgImage.getHeight()*2 + j*bgImage.getHeight());
				libGDXGame.stage.addActor(bgImage);
			}
		}
	}
	
	/**
	 * Resets the zoom and puts the HUD camera's centre at the middle of the window. The division
	 * by 2 is integer division, so an odd width such as 1281 gives 640.
	 */
	private void centerHudCamera() {
		libGDXGame.hudCamera.zoom = 1;
		libGDXGame.hudCamera.position.x = Gdx.graphics.getWidth()/2;
		libGDXGame.hudCamera.position.y = Gdx.graphics.getHeight()/2;
	}
	
	/**
	 * Uses two fill-parent tables that stack in the same place: the animation first, then the
	 * static text. Because the text table is added second, the text draws over the animation.
	 */
	private void addTitleScreenAnimation() {
		Table titleScreenTable = new Table();
		titleScreenTable.setFillParent(true);
		
		AnimatedImage titleScreenAnimation = new AnimatedImage(libGDXGame.titleScreen);
		
		float width = LibGDXGame.HUD_WIDTH;
		float height = LibGDXGame.HUD_HEIGHT;
		float ratio = width/height;
		
		// The cell height is height times width/height, which equals width, so each cell is a
		// HUD_WIDTH by HUD_WIDTH square whatever the HUD aspect ratio.
		titleScreenTable.add(titleScreenAnimation).size(width, height*ratio);
		libGDXGame.hudStage.addActor(titleScreenTable);
		
		Table titleTextTable = new Table();
		titleTextTable.setFillParent(true);
		Image titleText = new Image(libGDXGame.titleScreenText);
		
		titleTextTable.add(titleText).size(width, height*ratio);		
		libGDXGame.hudStage.addActor(titleTextTable);
	}
	
	/**
	 * The difficulty sub-menu, reached from Conquer and Creep. Its cells default to bottom
	 * alignment within each row.
	 */
	private void createDifficultyTable() {
		difficultyTable = new Table(libGDXGame.skin);
		difficultyTable.setFillParent(true);
		difficultyTable.defaults().bottom();
	
		// A single runnable is shared by all three difficulty buttons. It reads state, selectedAI
		// and aiTest only when the exit transition ends, so each click handler must assign
		// selectedAI before calling transitionFromThisScreen.
		Runnable finishTransition = new Runnable() {
			@Override
			public void run() {
				libGDXGame.swithToCharacterSelectScreen(state, selectedAI, aiTest);
			}			
		};
		
		Label easyLabel = new Label("Easy", libGDXGame.bigButtonFontStyle);
		Button easyButton = new Button(easyLabel, libGDXGame.blueStoneButton); 	
		easyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedAI = DifficultyForAI.EASY;
				transitionFromThisScreen(finishTransition);
			}			
		});	
		// The hover listener is a second listener on the same button. The click listener picks the
		// difficulty, and this one only updates the detail label below the buttons.
		easyButton.addListener(new HoverListenerDifficulty(DifficultyForAI.EASY));
		
		Label mediumLabel = new Label("Medium", libGDXGame.bigButtonFontStyle);
		Button mediumButton = new Button(mediumLabel, libGDXGame.blueStoneButton); 	
		mediumButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedAI = DifficultyForAI.MEDIUM;
				transitionFromThisScreen(finishTransition);
			}			
		});		
		mediumButton.addListener(new HoverListenerDifficulty(DifficultyForAI.MEDIUM));
		
		Label hardLabel = new Label("Hard", libGDXGame.bigButtonFontStyle);
		Button hardButton = new Button(hardLabel, libGDXGame.blueStoneButton); 	
		hardButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedAI = DifficultyForAI.HARD;
				transitionFromThisScreen(finishTransition);
			}			
		});			
		hardButton.addListener(new HoverListenerDifficulty(DifficultyForAI.HARD));
		
		Label cancelLabel = new Label("Back", libGDXGame.bigButtonFontStyle);			
		Button cancelButton = new Button(cancelLabel, libGDXGame.stoneButton); 
		// The Back button uses the stone style tinted red. It does not leave the screen; it slides
		// this table away and brings the mode table back.
		cancelButton.setColor(Color.RED);
		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				closedDifficulty();
			}			
		});	
		
		// Six blank rows push the buttons down, below the title art that shares the screen.
		difficultyTable.add(" ").row();
		difficultyTable.add(" ").row();
		difficultyTable.add(" ").row();
		difficultyTable.add(" ").row();
		difficultyTable.add(" ").row();
		difficultyTable.add(" ").row();
		
		difficultyTable.add(easyButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		difficultyTable.row();
		difficultyTable.add(mediumButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		difficultyTable.row();
		difficultyTable.add(hardButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		difficultyTable.row();
		difficultyTable.add(cancelButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		difficultyTable.row();
		
		// Starts as a single space, the same text closeHoverDifficulty restores. The row has a
		// fixed height so the hover text has a reserved slot.
		difficultyDetailLabel = new Label(" ", libGDXGame.smallButtonFontStyle);
		difficultyDetailLabel.setAlignment(Align.center);
		difficultyTable.add(difficultyDetailLabel).height(LibGDXGame.HUD_HEIGHT/8);
	}
	
	/**
	 * The Adventure sub-menu. Each duration button stores its DurationType and then runs the exit
	 * transition, which ends by opening the big-world character select with that duration. Unlike
	 * the difficulty table, it has no spacer rows and no detail label.
	 */
	private void createDurationTable() {
		durationTable = new Table(libGDXGame.skin);
		durationTable.setFillParent(true);
		durationTable.defaults().bottom();
	
		Runnable finishTransition = new Runnable() {
			@Override
			public void run() {
				libGDXGame.switchToBigWorldCharacterSelectScreen(selectedDuration);
			}			
		};
		
		Label threeMinLabel = new Label("3 Minutes", libGDXGame.bigButtonFontStyle);
		Button threeMinButton = new Button(threeMinLabel, libGDXGame.blueStoneButton); 	
		threeMinButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedDuration = DurationType.THREE_MINUTES;
				transitionFromThisScreen(finishTransition);
			}			
		});	
		
		Label tenMinLabel = new Label("10 Minutes", libGDXGame.bigButtonFontStyle);
		Button tenMinButton = new Button(tenMinLabel, libGDXGame.blueStoneButton); 	
		tenMinButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedDuration = DurationType.TEN_MINUTES;
				transitionFromThisScreen(finishTransition);
			}			
		});		
			
		Label fifteenMinLabel = new Label("15 Minutes", libGDXGame.bigButtonFontStyle);
		Button fifteenMinButton = new Button(fifteenMinLabel, libGDXGame.blueStoneButton); 	
		fifteenMinButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedDuration = DurationType.FIFTEEN_MINUTES;
				transitionFromThisScreen(finishTransition);
			}			
		});		
		
		Label infiniteLabel = new Label("Infinite", libGDXGame.bigButtonFontStyle);
		Button infiniteButton = new Button(infiniteLabel, libGDXGame.blueStoneButton); 	
		infiniteButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedDuration = DurationType.INFINITE;
				transitionFromThisScreen(finishTransition);
			}			
		});			
				
		Label cancelLabel = new Label("Back", libGDXGame.bigButtonFontStyle);			
		Button cancelButton = new Button(cancelLabel, libGDXGame.stoneButton); 
		cancelButton.setColor(Color.RED);
		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				closedDuration();
			}			
		});	
		
		durationTable.add(threeMinButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		durationTable.row();
		durationTable.add(tenMinButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		durationTable.row();
		durationTable.add(fifteenMinButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		durationTable.row();
		durationTable.add(infiniteButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		durationTable.row();
		durationTable.add(cancelButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
	
	}	
	
	/**
	 * The tutorial sub-menu. Each of the three tutorial buttons has its own runnable that starts
	 * one tutorial game directly once the exit transition ends. No field is set first.
	 */
	private void createTutorialTable() {
		tutorialTable = new Table(libGDXGame.skin);
		tutorialTable.setFillParent(true);
		tutorialTable.defaults().bottom();
	
		Runnable conquerTransition = new Runnable() {
			@Override
			public void run() {
				libGDXGame.startTutorialGame();
			}			
		};
			
		Label conquerLabel = new Label("Conquer", libGDXGame.bigButtonFontStyle);
		Button conquerButton = new Button(conquerLabel, libGDXGame.blueStoneButton); 	
		conquerButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				transitionFromThisScreen(conquerTransition);
			}			
		});	
		
		Runnable creepTransition = new Runnable() {
			@Override
			public void run() {
				libGDXGame.startTutorialGameCreep();
			}			
		};
			
		Label creepLabel = new Label("Creep", libGDXGame.bigButtonFontStyle);
		Button creepButton = new Button(creepLabel, libGDXGame.blueStoneButton); 	
		creepButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				transitionFromThisScreen(creepTransition);
			}			
		});		
			
		Runnable adventureTransition = new Runnable() {
			@Override
			public void run() {
				libGDXGame.startTutorialGameBigWorld();
			}			
		};
			
		Label adventureLabel = new Label("Adventure", libGDXGame.bigButtonFontStyle);
		Button adventureButton = new Button(adventureLabel, libGDXGame.blueStoneButton); 	
		adventureButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				transitionFromThisScreen(adventureTransition);
			}			
		});		
				
		Label cancelLabel = new Label("Back", libGDXGame.bigButtonFontStyle);			
		Button cancelButton = new Button(cancelLabel, libGDXGame.stoneButton); 
		cancelButton.setColor(Color.RED);
		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				closedTutorial();
			}			
		});	
		
		tutorialTable.add(conquerButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		tutorialTable.row();
		tutorialTable.add(creepButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		tutorialTable.row();
		tutorialTable.add(adventureButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
		tutorialTable.row();
		tutorialTable.add(cancelButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(5);
	
	}
	
	/**
	 * The four mode selectors differ only in the state and aiTest values they set before opening
	 * the same difficulty table.
	 */
	private void selectedConquer() {
		state = MenuScreenState.CHOOSING_CONQUER;
		aiTest = false;
		openDifficulty();
	}	
	
	private void selectedCreep() {
		state = MenuScreenState.CHOOSING_CREEP;
		aiTest = false;
		openDifficulty();
	}		
	
	private void selectedConquerAITest() {
		state = MenuScreenState.CHOOSING_CONQUER;
		aiTest = true;
		openDifficulty();
	}	
	
	private void selectedCreepAITest() {
		state = MenuScreenState.CHOOSING_CREEP;
		aiTest = true;
		openDifficulty();
	}			
	
    /***********************
	 * DRAWING 
	 ***********************/
    
	private void closedTutorial() {
		// The sub-menu slides right by 2 × HUD_WIDTH over half a second, is hidden instantly, and
		// is jumped back 4 × HUD_WIDTH, ending at -2 × HUD_WIDTH. Only then is it removed,
		// isAnimating cleared and state reset. The mode table is re-added at the same time. After
		// its last opening slide it rests at +2 × HUD_WIDTH, so the instant -4 × HUD_WIDTH move
		// puts it at -2 × HUD_WIDTH, and the half-second slide brings it back to 0 from the left.
		if (!isAnimating) {
			isAnimating = true;
	        
			SequenceAction sequence = new SequenceAction();
			sequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));
			sequence.addAction(Actions.fadeOut(0));
			sequence.addAction(Actions.moveBy(-LibGDXGame.HUD_WIDTH * 4, 0.0f));
			sequence.addAction(Actions.run(new Runnable() { 
				@Override
				public void run () {
					tutorialTable.remove();
					isAnimating = false;
					state = MenuScreenState.NORMAL;
				}			
			}));		
			tutorialTable.addAction(sequence);		
			
			// The mode table was removed from the stage when the sub-menu opened, so it must be
			// added again before its action can run and it can be seen.
			libGDXGame.hudStage.addActor(modeTable);
			
			SequenceAction diffSequence = new SequenceAction();
			diffSequence.addAction(Actions.moveBy(-LibGDXGame.HUD_WIDTH * 4, 0.0f));
			diffSequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));
			modeTable.addAction(diffSequence);
		}		
	}
	
	/**
	 * Same two-part slide as closedTutorial, applied to the duration table. Both halves last 0.5
	 * s, and the flag and state are reset when the duration table's sequence ends.
	 */
	private void closedDuration() {
		if (!isAnimating) {
			isAnimating = true;
	        
			SequenceAction sequence = new SequenceAction();
			sequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));
			sequence.addAction(Actions.fadeOut(0));
			sequence.addAction(Actions.moveBy(-LibGDXGame.HUD_WIDTH * 4, 0.0f));
			sequence.addAction(Actions.run(new Runnable() { 
				@Override
				public void run () {
					durationTable.remove();
					isAnimating = false;
					state = MenuScreenState.NORMAL;
				}			
			}));		
			durationTable.addAction(sequence);		
			
			libGDXGame.hudStage.addActor(modeTable);
			
			SequenceAction diffSequence = new SequenceAction();
			diffSequence.addAction(Actions.moveBy(-LibGDXGame.HUD_WIDTH * 4, 0.0f));
			diffSequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));
			modeTable.addAction(diffSequence);
		}
	}	
	
	/**
	 * Same two-part slide as closedTutorial, applied to the difficulty table. It is reached only
	 * through the table's Back button; choosing a difficulty leaves the screen instead.
	 */
	private void closedDifficulty() {
		if (!isAnimating) {
			isAnimating = true;
	        
			SequenceAction sequence = new SequenceAction();
			sequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));
			sequence.addAction(Actions.fadeOut(0));
			sequence.addAction(Actions.moveBy(-LibGDXGame.HUD_WIDTH * 4, 0.0f));
			sequence.addAction(Actions.run(new Runnable() { 
				@Override
				public void run () {
					difficultyTable.remove();
					isAnimating = false;
					state = MenuScreenState.NORMAL;
				}			
			}));		
			difficultyTable.addAction(sequence);		
			
			libGDXGame.hudStage.addActor(modeTable);
			
			SequenceAction diffSequence = new SequenceAction();
			diffSequence.addAction(Actions.moveBy(-LibGDXGame.HUD_WIDTH * 4, 0.0f));
			diffSequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));
			modeTable.addAction(diffSequence);
		}
	}

	/**
	 * The mode table slides right by 2 × HUD_WIDTH over half a second and is removed, and that
	 * same run action clears isAnimating. At the same time the tutorial table is added and snapped
	 * to x = -2 × HUD_WIDTH. The fade-in is needed because an earlier close left the table fully
	 * transparent. The table then slides to 0. state is left unchanged here.
	 */
	private void openTutorial() {
		if (!isAnimating) {
			isAnimating = true;
			
			SequenceAction sequence = new SequenceAction();
			sequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));		
			sequence.addAction(Actions.run(new Runnable() { 
				@Override
				public void run () {
					modeTable.remove();
					isAnimating = false;
				}			
			}));		
			modeTable.addAction(sequence);
			
			libGDXGame.hudStage.addActor(tutorialTable);
			
			SequenceAction diffSequence = new SequenceAction();
			// moveTo is absolute, so the starting point is -2 × HUD_WIDTH however the table was
			// left by a previous close.
			diffSequence.addAction(Actions.moveTo(-LibGDXGame.HUD_WIDTH * 2, 0.0f));
			diffSequence.addAction(Actions.fadeIn(0));
			diffSequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));		
			tutorialTable.addAction(diffSequence);
		}
	}
	
	/**
	 * Same slide as openTutorial, bringing in the duration table from the left while the mode
	 * table leaves to the right.
	 */
	private void openDuration() {
		if (!isAnimating) {
			isAnimating = true;
			
			SequenceAction sequence = new SequenceAction();
			sequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));		
			sequence.addAction(Actions.run(new Runnable() { 
				@Override
				public void run () {
					modeTable.remove();
					isAnimating = false;
				}			
			}));		
			modeTable.addAction(sequence);
			
			libGDXGame.hudStage.addActor(durationTable);
			
			SequenceAction diffSequence = new SequenceAction();
			diffSequence.addAction(Actions.moveTo(-LibGDXGame.HUD_WIDTH * 2, 0.0f));
			diffSequence.addAction(Actions.fadeIn(0));
			diffSequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));		
			durationTable.addAction(diffSequence);
		}
	}	
	
	/**
	 * Same slide as openTutorial, for the difficulty table. Callers set state and aiTest before
	 * calling it, because the difficulty buttons forward those values.
	 */
	private void openDifficulty() {
		if (!isAnimating) {
			isAnimating = true;
			
			SequenceAction sequence = new SequenceAction();
			sequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));		
			sequence.addAction(Actions.run(new Runnable() { 
				@Override
				public void run () {
					modeTable.remove();
					isAnimating = false;
				}			
			}));		
			modeTable.addAction(sequence);
			
			libGDXGame.hudStage.addActor(difficultyTable);
			
			SequenceAction diffSequence = new SequenceAction();
			diffSequence.addAction(Actions.moveTo(-LibGDXGame.HUD_WIDTH * 2, 0.0f));
			diffSequence.addAction(Actions.fadeIn(0));
			diffSequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0.0f, .5f, Interpolation.sine));		
			difficultyTable.addAction(diffSequence);
		}
	}
	
	/**
	 * The top-level menu. Seven blank rows push the buttons below the title art. Conquer and Creep
	 * open the difficulty table, Adventure opens the duration table, Tutorial opens the tutorial
	 * table, Kingdom leaves the screen directly, and Back exits to the main menu.
	 */
	private void createModeTable() {
		modeTable = new Table(libGDXGame.skin);	
		modeTable.setFillParent(true);
		
		modeTable.add(" ").row();	
		modeTable.add(" ").row();
		modeTable.add(" ").row();
		modeTable.add(" ").row();
		modeTable.add(" ").row();
		modeTable.add(" ").row();
		modeTable.add(" ").row();
		
		Label conquerLabel = new Label("Conquer", libGDXGame.bigButtonFontStyle);
		Button conquerGame = new Button(conquerLabel, libGDXGame.goldButton);  	
		conquerGame.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedConquer();
			}			
		});	
		conquerGame.addListener(new HoverListener(GameType.CONQUER));
		
		Label conquerAILabel = new Label("Conquer AI", libGDXGame.bigButtonFontStyle);
		Button conquerAIGame = new Button(conquerAILabel, libGDXGame.goldButton);  	
		conquerAIGame.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedConquerAITest();
			}			
		});	

		Label creepLabel = new Label("Creep", libGDXGame.bigButtonFontStyle);
		Button creepGameButton = new Button(creepLabel, libGDXGame.goldButton);  	
		creepGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedCreep();
			}			
		});	
		creepGameButton.addListener(new HoverListener(GameType.CREEP));		
		
		Label creepAILabel = new Label("Creep AI", libGDXGame.bigButtonFontStyle);
		Button creepAIGameButton = new Button(creepAILabel, libGDXGame.goldButton);  	
		creepAIGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectedCreepAITest();
			}			
		});		
		
		Label tutorialLabel = new Label("Tutorial", libGDXGame.bigButtonFontStyle);
		tutorialButton = new BZShaderButton(tutorialLabel, libGDXGame.goldButton);
		
		// highlight the tutorial until it has been played (not on WebGL)
		if (Gdx.app.getType() != Application.ApplicationType.WebGL && !libGDXGame.userData.hasDoneTutorial) {
			tutorialButton.setShader(libGDXGame.shaderHighlighted);
		}
		
		tutorialButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				openTutorial();
			}			
		});			
		

		Label bigWorldLabel = new Label("Adventure", libGDXGame.bigButtonFontStyle);
		Button bigWorldButton = new Button(bigWorldLabel, libGDXGame.goldButton);  	
		bigWorldButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				openDuration();
			}			
		});	
		bigWorldButton.addListener(new HoverListener(GameType.BIG_WORLD));
		
		// Kingdom has no sub-menu. After the exit transition it starts a game with the NOBLEMAN
		// player type.
		Runnable kingdomTransition = new Runnable() {
			@Override
			public void run() {
				libGDXGame.startKingdomGame(PlayerType.NOBLEMAN);
			}			
		};
			
		Label kingdomLabel = new Label("Kingdom", libGDXGame.bigButtonFontStyle);
		Button kingdomButton = new Button(kingdomLabel, libGDXGame.goldButton); 	
		kingdomButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				transitionFromThisScreen(kingdomTransition);
			}			
		});	
		kingdomButton.addListener(new HoverListener(GameType.KINGDOM));
		
		// The mode table's Back button, like the Android back button, plays the exit transition
		// and then calls exitToMainMenu(false).
		Runnable finishTransition = new Runnable() {
			@Override
			public void run() {
				clickedCancel();
			}			
		};
				
		Label cancelLabel = new Label("Back", libGDXGame.smallButtonFontStyle);			
		Button cancelButton = new Button(cancelLabel, libGDXGame.stoneButton); 
		cancelButton.setColor(Color.RED);
		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				transitionFromThisScreen(finishTransition);
			}			
		});	
		
		// Only the first button gets the extra 10-unit top padding, spacing the list away from the
		// blank rows. The Back button has top padding only.
		modeTable.add(conquerGame).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(3).padTop(10);
		modeTable.row();
		modeTable.add(creepGameButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(3);
		modeTable.row();
		modeTable.add(bigWorldButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(3);
		modeTable.row();
		modeTable.add(kingdomButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(3);
		modeTable.row();
		modeTable.add(tutorialButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).pad(3);
		modeTable.row();
		modeTable.add(cancelButton).width(LibGDXGame.HUD_WIDTH/2).height(LibGDXGame.HUD_HEIGHT/8).padTop(3);
		modeTable.row();
			
		// Starts as a single space, the same text closeHover writes back. It sits in a
		// fixed-height row below the buttons.
		modeDetailLabel = new Label(" ", libGDXGame.smallButtonFontStyle);
		modeDetailLabel.setAlignment(Align.center);
		modeTable.add(modeDetailLabel).height(LibGDXGame.HUD_HEIGHT/8);
		
		
	
	}		
	
	/***********************
	 * BACK BUTTON HANDLING 
	 ***********************/	
	
	@Override
	protected void handleAndroidBackButton() {
		// Leaves the screen the same way as the mode table's Back button, whichever sub-menu is
		// showing and whether or not a slide is running.
		Runnable finishTransition = new Runnable() {
			@Override
			public void run() {
				clickedCancel();
			}			
		};
		
		transitionFromThisScreen(finishTransition);
	}		
	
	private void clickedCancel() {
		// Reached only at the end of an exit transition, through the runnables in createModeTable
		// and handleAndroidBackButton.
		libGDXGame.exitToMainMenu(false);
	}
	
	/***********************
	 * MENU BUTTONS 
	 ***********************/		
	
	private void createButtons() {		
		// Only the mode table goes on the stage at start. The other tables are added when their
		// open method runs.
		libGDXGame.hudStage.addActor(modeTable);			
	}

	/***********************
	 * EDGE OF SCREEN DETECTION 
	 ***********************/		
	
	private void setEdgePoints() {
		// Refills the inherited edgePoints list with four fixed points, in the order left, right,
		// top, bottom. Clearing it first stops repeated resizes from adding duplicates. The values
		// do not depend on window size, and the left and bottom points are both (0,0).
		edgePoints.clear();
		
		Vector2 leftPos = new Vector2(0,0);
		Vector2 rightPos = new Vector2(700,0);
		Vector2 topPos = new Vector2(0,500);
		Vector2 bottomPos = new Vector2(0,0);				
		
		edgePoints.add(leftPos);
		edgePoints.add(rightPos);
		edgePoints.add(topPos);
		edgePoints.add(bottomPos);
	}	
		
	@Override
	public void viewResized() {
		// The edge points are refilled before delegating to the superclass's resize handling.
		setEdgePoints();
		super.viewResized();
	}

	/***********************
	 * HOVER DETAIL STUFF 
	 ***********************/	
	
	class HoverListener extends ClickListener {
	    public GameType type;

	    public HoverListener(GameType type) {
	        this.type = type;
	    }
	    
		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor)  {
			enableHover(type);
		}

		@Override
		public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
			closeHover();
		}
	}	

	/**
	 * The difficulty version of HoverListener. It shows the detail text for the hovered difficulty
	 * in the difficulty table's own label.
	 */
	class HoverListenerDifficulty extends ClickListener {
	    public DifficultyForAI type;

	    public HoverListenerDifficulty(DifficultyForAI type) {
	        this.type = type;
	    }
	    
		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor)  {
			enableHoverDifficulty(type);
		}

		@Override
		public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
			closeHoverDifficulty();
		}
	}	
		
	private void enableHover(GameType type) {
		// The text comes from GameType's static lookup for the hovered type.
		modeDetailLabel.setText(GameType.getDetailTextForType(type));
	}

	private void closeHover() {
		// Resets to a single space, the label's starting text.
		modeDetailLabel.setText(" ");
	}

	private void enableHoverDifficulty(DifficultyForAI type) {
		// The text comes from DifficultyForAI's static lookup for the hovered difficulty.
		difficultyDetailLabel.setText(DifficultyForAI.getDetailTextForType(type));
	}

	private void closeHoverDifficulty() {
		// Resets to a single space, as set when the difficulty table was built.
		difficultyDetailLabel.setText(" ");
	}	

		
}
