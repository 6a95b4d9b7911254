/*
 * Builds the title menu: a grey tiled backdrop on the world stage, then the animated title, the
 * title text and a column of four gold buttons on the HUD stage. The constructor runs these
 * builders before viewResized and the entrance transition, so every actor exists when layout and
 * the transition start. Single player and multiplayer clicks hand a Runnable to
 * transitionFromThisScreen instead of switching menus at once. Credits and options toggle overlay
 * menus that are created on first use and reused after that. The Android back button closes
 * whichever of the two overlays is open.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirovia.ramparted.BZResizeableMenuScreen;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.elements.AnimatedImage;
import com.prirovia.ramparted.menus.CreditsMenu;
import com.prirovia.ramparted.menus.OptionsMenu;

public class TopLevelMenu extends BZResizeableMenuScreen {

	private Table buttonTable;
	private Button singlePlayerButton;
	/**
	 * Button size scales with the HUD: a HUD 900 wide and 600 high gives buttons 500 wide and 100
	 * high.
	 */
	private float buttonWidth = LibGDXGame.HUD_WIDTH / 1.8f;
	private float buttonHeight = LibGDXGame.HUD_HEIGHT / 6.0f;
	private CreditsMenu creditsMenu;
	private OptionsMenu optionsMenu;

	private LibGDXGame libGDXGame;

	public TopLevelMenu(LibGDXGame game) {
		super(game);
		libGDXGame = game;

		createBackground();
		addTitleScreenAnimation();
		createButtons();

		// Title music starts only when the saved user setting allows it.
		if (libGDXGame.userData.musicEnabled) {
			libGDXGame.musicPlayer.playTitle();
		}
		// Called once here so the edge points are filled before the first layout, not only on a
		// later resize.
		viewResized();
		transitionIntoThisScreen();
	}

	private void createBackground() {
		// A 4 by 4 grid of 1600-unit tiles: with i from 0 to 3, x runs from -3200 to 1600, so the
		// tiles cover -3200 to 3200 on both axes around the origin.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				Image bgImage = new Image(libGDXGame.backgroundTileGreyscale);
				bgImage.setSize(1600, 1600);
				bgImage.setColor(Color.GRAY);
				bgImage.setPosition((-bgImage.getWidth() * (2)) + (i * bgImage.getWidth()), (-bgImage.getHeight() * 2) + (j * bgImage.getHeight()));
				libGDXGame.stage.addActor(bgImage);
			}
		}
	}

	private void addTitleScreenAnimation() {
		Table titleScreenTable = new Table();
		titleScreenTable.setFillParent(true);
		AnimatedImage titleScreenAnimation = new AnimatedImage(libGDXGame.titleScreen);

		float width = LibGDXGame.HUD_WIDTH;
		float height = LibGDXGame.HUD_HEIGHT;
		float ratio = width / height;
		// height * ratio equals width, so the cell is a width-by-width square whatever the HUD
		// aspect; for example 800 by 480 gives an 800 by 800 cell.
		titleScreenTable.add(titleScreenAnimation).size(width, height * ratio);
		libGDXGame.hudStage.addActor(titleScreenTable);

		// The text table is added after the animation table, so it draws on top of the animation
		// in the same centred square.
		Table titleTextTable = new Table();
		titleTextTable.setFillParent(true);
		Image titleText = new Image(libGDXGame.titleScreenText);
		titleTextTable.add(titleText).size(width, height * ratio);
		libGDXGame.hudStage.addActor(titleTextTable);
	}

	private void clickedSinglePlayer() {
		libGDXGame.enterSinglePlayerMenu();
	}

	private void clickedMultiPlayer() {
		libGDXGame.enterMultiPlayerMenu();
	}

	private void createButtons() {
		// These Runnables are not run here; the click listeners pass them to
		// transitionFromThisScreen, which receives the menu switch as its action.
		Runnable singlePlayerTransition = new Runnable() {
			public void run() {
				clickedSinglePlayer();
			}
		};
		Runnable multiPlayerTransition = new Runnable() {
			public void run() {
				clickedMultiPlayer();
			}
		};

		Label singleLabel = new Label("Single Player", libGDXGame.bigButtonFontStyle);
		singlePlayerButton = new Button(singleLabel, libGDXGame.goldButton);
		singlePlayerButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				transitionFromThisScreen(singlePlayerTransition);
			}
		});

		Label multiLabel = new Label("Multiplayer", libGDXGame.bigButtonFontStyle);
		Button multiPlayerButton = new Button(multiLabel, libGDXGame.goldButton);
		multiPlayerButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			 transitionFromThisScreen(multiPlayerTransition);
			}
		});

		Label creditsLabel = new Label("Credits", libGDXGame.bigButtonFontStyle);
		Button creditsButton = new Button(creditsLabel, libGDXGame.goldButton);
		creditsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				buildCreditsMenu();
			}
		});

		Label optionsLabel = new Label("Options", libGDXGame.bigButtonFontStyle);
		Button optionsButton = new Button(optionsLabel, libGDXGame.goldButton);
		optionsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				buildOptionsMenu();
			}
		});

		// The seven single-cell blank rows push the buttons down below the title art. Each button
		// row also gets a trailing blank cell before row().
		buttonTable = new Table(libGDXGame.skin);
		buttonTable.setFillParent(true);
		buttonTable.add(" ").row();
		buttonTable.add(" ").row();
		buttonTable.add(" ").row();
		buttonTable.add(" ").row();
		buttonTable.add(" ").row();
		buttonTable.add(" ").row();
		buttonTable.add(" ").row();
		buttonTable.add(singlePlayerButton).width(buttonWidth).height(buttonHeight).pad(2f);
		buttonTable.add(" ").row();
		buttonTable.add(multiPlayerButton).width(buttonWidth).height(buttonHeight).pad(2f);
		buttonTable.add(" ").row();
		buttonTable.add(creditsButton).width(buttonWidth).height(buttonHeight).pad(2f);
		buttonTable.add(" ").row();
		buttonTable.add(optionsButton).width(buttonWidth).height(buttonHeight).pad(2f);
		libGDXGame.hudStage.addActor(buttonTable);
	}

	/**
	 * The first click creates the menu and opens it; later clicks reuse the same instance, so a
	 * second click closes it again.
	 */
	private void buildCreditsMenu() {
		if (creditsMenu == null) {
			creditsMenu = new CreditsMenu(libGDXGame);
		}
		creditsMenu.toggle();
	}
	
	private void buildOptionsMenu() {
		if (optionsMenu == null) {
			optionsMenu = new OptionsMenu(libGDXGame);
		}
		optionsMenu.toggle();
	}

	@Override
	protected void handleAndroidBackButton() {
		// The two checks are independent, so one press closes both overlays if both are open. A
		// null field means that overlay was never built.
		if (creditsMenu != null && creditsMenu.isOpen()) {
			creditsMenu.toggle();
		}
		if (optionsMenu != null && optionsMenu.isOpen()) {
			optionsMenu.toggle();
		}
	}

	/**
	 * edgePoints is inherited and refilled on every resize; clearing it first keeps repeated
	 * resizes from piling up points. The left and bottom points are both at the origin.
	 */
	private void setEdgePoints() {
		edgePoints.clear();
		Vector2 leftPos = new Vector2(0, 0);
		Vector2 rightPos = new Vector2(700, 0);
		Vector2 topPos = new Vector2(0, 500);
		Vector2 bottomPos = new Vector2(0, 0);
		edgePoints.add(leftPos);
		edgePoints.add(rightPos);
		edgePoints.add(topPos);
		edgePoints.add(bottomPos);
	}

	@Override
	public void viewResized() {
		// The points are set before super.viewResized runs, so it sees the current list.
		setEdgePoints();
		super.viewResized();
	}
}
