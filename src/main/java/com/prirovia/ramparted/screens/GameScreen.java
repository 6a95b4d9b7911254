/*
 * Runs one match on screen. The constructor swaps in new terrain, person and particle drawers and
 * sets the camera mode. Outside the tutorial it also builds the tile world, the cannonball
 * physics, MainGame, the portrait boxes and the spell buttons. drawEverything runs each frame: it
 * advances the world while RUNNING, and once per accumulated second it calls updateWorld.
 * updateWorld drives WAITING, then COUNTING_DOWN, then RUNNING, and counts the match clock down.
 * Taps fire the player's cannon or place a spell. The menu and help buttons pause by saving
 * gameState in previousState, which unpauseGame restores. When the clock hits zero, gameOver shows
 * the result, awards resources and saves user data.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.GameScreenState;
import com.prirovia.ramparted.GameState;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.audio.SoundType;
import com.prirovia.ramparted.drawers.ParticleDrawer;
import com.prirovia.ramparted.drawers.PersonDrawer;
import com.prirovia.ramparted.drawers.TerrainDrawer;
import com.prirovia.ramparted.elements.AnimatedImage;
import com.prirovia.ramparted.elements.PortraitBoxBottom;
import com.prirovia.ramparted.elements.PortraitBoxTop;
import com.prirovia.ramparted.elements.SpellButtonNumbers;
import com.prirovia.ramparted.elements.SpellButtons;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.PlayerReaction;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gamemodel.game.CreepTileWorld;
import com.prirovia.ramparted.gamemodel.game.MainGame;
import com.prirovia.ramparted.gamemodel.game.TileWorld;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.menus.HelpMenu;
import com.prirovia.ramparted.menus.InGameMenu;
import com.prirovia.ramparted.physics.Cannonball;
import com.prirovia.ramparted.physics.CannonballWorld;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends GameScreenConcrete {
    /**
     * When true, updateWorld skips the countdown and forces gameState to RUNNING on every tick.
     * This is separate from isTutorial, which only stops game.update.
     */
    protected boolean tutorialMode = false;
    protected PortraitBoxTop portraitBoxTop;
    protected PortraitBoxBottom portraitBoxBottom;


    /**
     * Set in createWorld to a CreepTileWorld for GameType.CREEP, otherwise to a TileWorld.
     */
    protected TileWorldInterface world;
    private InGameMenu inGameMenu;

    /**
     * Match clock. It drops by one per tick while RUNNING, so 180 gives a three-minute match;
     * reaching 0 makes drawEverything call gameOver.
     */
    private int timeLeftSeconds = 180;
    /**
     * The first COUNTING_DOWN tick lowers this to 3, so the label shows 3, 2, 1. On the tick that
     * reaches 0 the label is hidden and play starts.
     */
    private int countdownSeconds = 4;

    /**
     * Accumulates frame deltas until more than timeBetweenUpdates seconds have passed, then
     * updateWorld runs once.
     */
    private double timeSinceLastUpdate = 0;
    private double timeBetweenUpdates = 1;

    /**
     * Reused by setEdgePoints and fixHudPosition; it is cleared and refilled on each HUD recentre.
     */
    private final List<Vector2> edgePoints = new ArrayList<>();

    /**
     * Seconds a tile stays shrouded after the 0.25 s reveal animation in shroudTile.
     */
    private float shroudTime = 10;
    private HelpMenu helpMenu;
    private final GameType gameType;
    private boolean isTutorial;


    /**
     * HUD centre taken from the portrait boxes; used to place the countdown, no-energy, menu and
     * game-over tables.
     */
    protected float centerX;
    protected float centerY;



    public GameScreen(LibGDXGame libGDXGame, final GameType gameType, final DifficultyForAI difficulty,
                      boolean aiTest, PlayerType playerType, boolean isTutorial) {
        super(libGDXGame);


        this.gameType = gameType;
        // These drawers replace any left on the shared LibGDXGame, so each new match starts with
        // fresh drawer state.
        this.libGDXGame.drawer = new TerrainDrawer(this.libGDXGame, TILE_SIZE, TILE_SIZE, gameType, v3Pool, true);
        this.libGDXGame.personDrawer = new PersonDrawer(libGDXGame, TILE_SIZE);
        this.libGDXGame.particleDrawer = new ParticleDrawer(libGDXGame);
        this.libGDXGame.drawer.setParticleDrawer(this.libGDXGame.particleDrawer);
        this.state = GameScreenState.NORMAL;

        if(!this.libGDXGame.userData.cameraEnabled) {
            disableCamera();
        } else {
            enableCamera();
        }

        this.isTutorial = isTutorial;

        // In the tutorial this block is skipped, so centerX and centerY keep their default of zero
        // when the tables below are placed.
        if (!isTutorial) {

            // Must run before centerHudCamera, because the HUD centre is read from the portrait
            // boxes created in beginGame.
            beginGame(gameType, difficulty, aiTest, playerType);

            centerHudCamera();

            centerX = getHudCenterX();
            centerY = getHudCenterY();
            spellButtons = new SpellButtons(libGDXGame, this, game, centerX, centerY, false);
            spellButtonNumbers = new SpellButtonNumbers(libGDXGame, this, game);

        }

        countdownTable.setPosition(centerX, centerY);
        noEnergyTable.setPosition(centerX, centerY);

        this.transitionIntoThisScreen();
    }

    /**
     * Order matters: createWorld sets game, and the portrait boxes read both players' types from
     * it.
     */
    private void beginGame(final GameType gameType, final DifficultyForAI difficulty, boolean aiTest, PlayerType playerType) {
        createWorld(gameType, difficulty, aiTest, playerType);
        portraitBoxTop = new PortraitBoxTop(libGDXGame, game.getEnemy().playerType, game.getPlayer().playerType);
        portraitBoxBottom = new PortraitBoxBottom(libGDXGame, game.getPlayer().playerType, game.getEnemy().playerType);

        beginGameTaunts();
    }


    ////////////////////////////
    //creation/init

    private void createWorld(final GameType gameType, final DifficultyForAI difficulty,
                             boolean aiTest, PlayerType playerType) {
        if(gameType == GameType.CREEP) {
            this.world = new CreepTileWorld(libGDXGame.random, this, gameType, difficulty, TILE_SIZE);
        }
        else {
            this.world = new TileWorld(libGDXGame.random, this, gameType, difficulty, TILE_SIZE);
        }

        // Cannon anchors in stage units: x = (startX + 0.5) * TILE_SIZE and y = -((startY - 3.5) *
        // TILE_SIZE). For a start at column 2, row 10 this gives x = 2.5 * TILE_SIZE and y = -6.5
        // * TILE_SIZE, so higher rows map lower on the stage.
        float xOffset = 0.5f;
        float yOffset = 3.5f;
        cannonballWorld = new CannonballWorld(this, v2Pool,
                new Vector2( (world.getPlayerStart().x+xOffset) * TILE_SIZE,
                        -((world.getPlayerStart().y-yOffset) * TILE_SIZE)),
                new Vector2((world.getEnemyStart().x+xOffset) * TILE_SIZE,
                        -((world.getEnemyStart().y-yOffset) * TILE_SIZE)), false, false,
                false, TILE_SIZE);
        game = new MainGame(this.libGDXGame.random, world, cannonballWorld, difficulty, gameType, aiTest, playerType);

        // Links the world back to the game and hands it to the parent screen, which uses it for
        // shared drawing and input.
        world.setGame(game);
        super.setWorld(world);

        playerNameLabel.setText("You ");
        enemyNameLabel.setText("Enemy ");
    }

    /**
     * Creates the menu lazily on first use. Each later call toggles it open or closed.
     */
    private void buildInGameMenu() {
        if (inGameMenu == null) {
            inGameMenu = new InGameMenu(libGDXGame, this, centerX, centerY);
        }
        inGameMenu.toggle();
    }

    ////////////
    //Input
    @Override
    public void tappedScreen(float x, float y) {
        // Taps that finish a camera pan are ignored, and so are taps in any state other than
        // RUNNING.
        if (isCameraPanning || gameState != GameState.RUNNING) {
            return;
        }

        // A spell being placed takes the tap before any cannon shot.
        if (spellButtonNumbers != null && spellButtonNumbers.placingSpell) {
            spellButtonNumbers.tappedScreen(x, y);
        } else if (game.getPlayer().isCannonDisabled()) {
            libGDXGame.soundPlayer.playSound(SoundType.NO_WALL);
            // Passing true selects the disabled-cannon message; the energy shortfall below passes
            // false.
            triggerNoEnergyLabel(true);
        } else {
            if (game.getPlayer().hasEnergyForShot()) {
                game.getPlayer().shotCannon();
                libGDXGame.soundPlayer.playSound(SoundType.CANNON);
                // The tap is in screen pixels and must be converted to stage coordinates before it
                // becomes the shot target for dragReleased.
                Vector2 tempVec2 = v2Pool.obtain();
                tempVec2.set(x, y);
                libGDXGame.stage.screenToStageCoordinates(tempVec2);
                cannonballWorld.dragReleased(cannonballWorld.playerStart, tempVec2,
                        game.getPlayer().cannonSupercharged, true);
                // Marker at the target: a 50-pixel white square scales 1 to 2 to 1 over 0.8 s in a
                // loop. A separate 1.6 s delay then removes it, so it shows two pulses.
                Image squareImage = new Image(libGDXGame.whiteBox);
                int imageSize = 50;
                squareImage.setOrigin(Align.center);
                squareImage.setSize(imageSize, imageSize);
                squareImage.setPosition(tempVec2.x - (imageSize / 2), tempVec2.y - (imageSize / 2));
                libGDXGame.stage.addActor(squareImage);
                SequenceAction sequence = new SequenceAction();
                sequence.addAction(Actions.scaleTo(2, 2, .4f, Interpolation.sine));
                sequence.addAction(Actions.scaleTo(1, 1, .4f, Interpolation.sine));
                SequenceAction sequenceDelay = new SequenceAction();
                sequenceDelay.addAction(Actions.delay(1.6f));
                sequenceDelay.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        squareImage.remove();
                    }
                }));
                squareImage.addAction(Actions.forever(sequence));
                squareImage.addAction(sequenceDelay);
                v2Pool.free(tempVec2);
            } else {
                //not enough energy
                libGDXGame.soundPlayer.playSound(SoundType.NO_WALL);
                triggerNoEnergyLabel(false);
            }
        }
    }

    @Override
    public void clickedMenuButton() {
        // Ignored while help is open. If the menu is already open, the click only toggles it
        // closed and leaves gameState alone, so previousState is not overwritten with PAUSED.
        if ((helpMenu == null || !helpMenu.isOpen())) {
            if ((inGameMenu == null || !inGameMenu.isOpen())) {
                // enter paused mode only if neither menu was open
                previousState = gameState;
                gameState = GameState.PAUSED;
            }
            buildInGameMenu();
        }
    }

    @Override
    public void clickedHelpButton() {
        // Mirrors clickedMenuButton, with the two menus swapped, so only one overlay can be open
        // at a time.
        if ((inGameMenu == null || !inGameMenu.isOpen())) {
            if ((helpMenu == null || !helpMenu.isOpen())) {
                previousState = gameState;
                gameState = GameState.PAUSED;
            }
            buildHelpMenu();
        }
    }

    private void buildHelpMenu() {
        if (helpMenu == null) {
            helpMenu = new HelpMenu(libGDXGame, this, centerX, centerY, gameType);
        }
        helpMenu.toggle();
    }

    ////////////////////////////
    //Menu Actions
    @Override
    public void exitGame() {
        super.exitGame();
        libGDXGame.musicPlayer.stopMusic();
        libGDXGame.enterSinglePlayerMenu();
    }

    @Override
    public boolean buildBuilding(List<MapPoint> spellPoints, int buttonIndex) {
        boolean needsUpdate = false;
        if (gameState == GameState.RUNNING) {

            if (!game.getPlayer().hasEnergyForBuild()) {
                triggerNoEnergyLabel(false);
            } else {
                if(world.buildWallsForPoints(spellPoints)) {
                    super.resetButtons(buttonIndex);
                    game.getPlayer().builtWall();
                    needsUpdate = true;
                }
            }
        }
        return needsUpdate;
    }

    @Override
    public boolean castSpell(SpellType spellType) {
        boolean needsUpdate = false;
        if (gameState == GameState.RUNNING) {
            if (game.getPlayer().hasEnergyForSpell(spellType)) {
                // has energy for spell
                if(world.castSpellForPoints(spellPoints, spellType)) {
                    game.getPlayer().castSpell(spellType);
                    needsUpdate = true;
                }
            } else {
                // not enough energy
                triggerNoEnergyLabel(false);
            }
        }
        return needsUpdate;
    }

    ////////////////////////////
    //stage drawing updates
    @Override
    public void drawEverything(float delta) {

        // only end the game once
        if (timeLeftSeconds == 0 && gameState != GameState.ENDED) {
            gameOver();
        }


        // World simulation and AI timing advance every frame, but only while RUNNING.
        if (this.gameState == GameState.RUNNING) {
            this.world.update(delta);
            game.updateTimeForAI(delta, timeLeftSeconds);
        }


        this.timeSinceLastUpdate += delta;
        // The accumulator resets to 0 rather than subtracting, so any excess is dropped. For
        // example, with 1.016 s accumulated, the extra 0.016 s is lost.
        if (timeSinceLastUpdate > timeBetweenUpdates) {
            this.timeSinceLastUpdate = 0;
            updateWorld();
        }

        // Runs every frame whatever gameState is, using the raw frame time rather than the delta
        // passed in.
        updateScene(Gdx.graphics.getDeltaTime());
        updateDrawer();
        updateBlueSquaresForRules();

    }

    protected void updateWorld() {
        // The tutorial never calls game.update, even while RUNNING.
        if (gameState == GameState.RUNNING && !isTutorial) {
            game.update();
        }


        if (!tutorialMode) {
            switch (gameState) {
                case WAITING:
                    // The first tick after WAITING only starts the countdown and plays the
                    // get-ready sound; nothing is decremented yet.
                    gameState = GameState.COUNTING_DOWN;
                    playGetReadySound();

                    break;
                case COUNTING_DOWN:
                    countdownSeconds--;
                    countdownLabel.setText(String.valueOf(countdownSeconds));
                    if (countdownSeconds <= 0) {
                        gameState = GameState.RUNNING;
                        countdownLabel.setVisible(false);
                        playGameStartSound();
                    }
                    break;
                case RUNNING:
                    timeLeftSeconds--;
                    updateCountdownLabelForTime(timeLeftSeconds);
                    break;
                default:
                    break;
            }
        } else {
            gameState = GameState.RUNNING;
        }
    }


    /**
     * Gives each new cannonball a pooled image centred on it; images that already exist are raised
     * and repositioned. Physics steps only afterwards, so the images show positions from before
     * this frame's step.
     */
    private void updateScene(float delta) {

        float cannonScale = .4f;

        int size = this.cannonballWorld.playerShots.size();
        for (int i = 0; i < size; i++) {
            Cannonball cannonball = this.cannonballWorld.playerShots.get(i);
            Image image = cannonball.getImage();
            if (image == null) {
                image = imagePool.obtain();
                // Pooled images may still carry actions from earlier use, so they are cleared
                // first.
                image.clearActions();
                TextureRegionDrawable drawable = new TextureRegionDrawable(libGDXGame.kennyAtlasTextures.get(TileType.GOOD_CANNONBALL));
                image.setDrawable(drawable);
                image.setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion().getRegionHeight());
                // Position uses the unscaled size, but the origin is at the centre, so the 0.4
                // scale shrinks toward the cannonball's point and the image stays centred on it.
                image.setScale(cannonScale);
                image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
                image.setPosition(cannonball.getX() - (image.getWidth() / 2),
                        cannonball.getY() - (image.getHeight() / 2));
                // Gives the cannonball the image along with the pool it came from.
                cannonball.setImage(image, imagePool);
                libGDXGame.stage.addActor(image);
            } else {
                // Raised every frame so shots stay above actors added later, such as tap markers.
                image.setZIndex(999);
                image.setPosition(cannonball.getX() - (image.getWidth() / 2),
                        cannonball.getY() - (image.getHeight() / 2));
            }
        }

        // Same steps as the player loop, but with the enemy cannonball texture.
        int eSize = this.cannonballWorld.enemyShots.size();
        for (int i = 0; i < eSize; i++) {
            Cannonball cannonball = this.cannonballWorld.enemyShots.get(i);
            Image image = cannonball.getImage();
            if (image == null) {
                image = imagePool.obtain();
                image.clearActions();
                TextureRegionDrawable drawable = new TextureRegionDrawable(libGDXGame.kennyAtlasTextures.get(TileType.BAD_CANNONBALL));
                image.setDrawable(drawable);
                image.setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion().getRegionHeight());
                image.setScale(cannonScale);
                image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
                image.setPosition(cannonball.getX() - (image.getWidth() / 2),
                        cannonball.getY() - (image.getHeight() / 2));
                cannonball.setImage(image, imagePool);
                libGDXGame.stage.addActor(image);
            } else {
                image.setZIndex(999);
                image.setPosition(cannonball.getX() - (image.getWidth() / 2),
                        cannonball.getY() - (image.getHeight() / 2));
            }
        }

        cannonballWorld.update(delta);

    }

    @Override
    public void updateLabels() {
        // Scores come from the world, and the time is formatted from the remaining seconds.
        scoreLabel.setText(String.valueOf(world.getPlayerScore()));
        enemyScoreLabel.setText(String.valueOf(world.getEnemyScore()));
        timeLeftLabel.setText(getFormattedTime(timeLeftSeconds));
    }

    @Override
    public void unpauseGame() {
        gameState = previousState;
    }

    /**
     * Ends the match and shows a results table sized 85% by 40% of the HUD, centred on the HUD
     * centre. A win gives 15 resources and the defeat portrait, a loss gives none and the laugh
     * portrait, and a draw gives 5.
     */
    private void gameOver() {
        gameState = GameState.ENDED;



        Table gameOverTable = new Table(libGDXGame.skin);
        gameOverTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        float width = LibGDXGame.HUD_WIDTH * .85f;
        float height = LibGDXGame.HUD_HEIGHT  * .4f;
        gameOverTable.setSize(width, height);
        gameOverTable.setPosition(centerX - (width / 2), centerY  - (height / 2));
        libGDXGame.hudStage.addActor(gameOverTable);

        int finalScorePlayer = this.world.getPlayerScore();
        int finalScoreEnemy = this.world.getEnemyScore();

        String winnerText;
        String rewardText;
        if (finalScorePlayer > finalScoreEnemy) {
            winnerText = "You won!";
            rewardText = "You got 15 resources";
            this.libGDXGame.userData.resources += 15;
            enemyDefeat();
        } else if (finalScorePlayer < finalScoreEnemy) {
            winnerText = "You lost!";
            rewardText = "You got 0 resources";
            enemyLaugh();
        } else {
            winnerText = "It's a Draw!";
            rewardText = "You got 5 resources";
            this.libGDXGame.userData.resources += 5;
        }

        // Saved after the reward is added, so the resources persist even if the player never
        // presses Exit.
        this.libGDXGame.userData.save();

        Label winnerLabel = new Label(winnerText, libGDXGame.bigButtonFontStyle);
        gameOverTable.add(winnerLabel);

        gameOverTable.row();

        Label playerScoreLabel = new Label("Player scored " + String.valueOf(finalScorePlayer), libGDXGame.smallButtonFontStyle);
        gameOverTable.add(playerScoreLabel);

        gameOverTable.row();

        Label enemyScoreLabel = new Label("Enemy scored " + String.valueOf(finalScoreEnemy), libGDXGame.smallButtonFontStyle);
        gameOverTable.add(enemyScoreLabel);

        gameOverTable.row();

        Label rewardLabel = new Label(rewardText, libGDXGame.bigButtonFontStyle);
        gameOverTable.add(rewardLabel);

        gameOverTable.row();

        Label exitLabel = new Label("Exit", libGDXGame.smallButtonFontStyle);
        Button exitButton = new Button(exitLabel, libGDXGame.smallStoneButton);
        exitButton.setColor(Color.RED);
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                libGDXGame.exitToMainMenu(true);
            }
        });
        // Exit button sized one tenth of the HUD height by one quarter of its width.
        gameOverTable.add(exitButton).height(LibGDXGame.HUD_HEIGHT / 10).width(LibGDXGame.HUD_WIDTH / 4);
    }


    /**
     * Has an empty body, so a floor built on a tile triggers nothing here.
     */
    public void floorBuiltOnTile(Tile tile) {
    }

    @Override
    public void cannonballHitTile(Tile tile, Tile building, boolean isCenter) {
        // The parent runs its handling first. Particles are added only for the impact's centre
        // tile, with the row flipped to stage y as STAGE_HEIGHT - row * TILE_SIZE.
        super.cannonballHitTile(tile, building, isCenter);
        if(isCenter) {
            this.libGDXGame.particleDrawer.cannonHitTile(tile.type, building.type, tile.position.x * TILE_SIZE, LibGDXGame.STAGE_HEIGHT - (tile.position.y * TILE_SIZE));
        }

    }

    @Override
    public void viewResized() {
        super.viewResized();
        // Depends on spellButtons, which the constructor creates only outside the tutorial.
        spellButtons.fixPositionSideButtons();

        centerHudCamera();

    }

    /**
     * Resets the zoom to 0.01 so fixHudPosition can grow it from a known minimum.
     */
    protected void centerHudCamera() {
        libGDXGame.hudCamera.position.x = getHudCenterX();
        libGDXGame.hudCamera.position.y = getHudCenterY();
        libGDXGame.hudCamera.zoom = .01f;
        fixHudPosition();
    }

    protected float getHudCenterX() {
        // Midpoint of the two portrait boxes, so both must already exist.
        return (portraitBoxTop.xPos + portraitBoxBottom.xPos) / 2;
    }

    protected float getHudCenterY() {
        // Midpoint of the two boxes, moved down by one seventh of the HUD height.
        return ((portraitBoxTop.yPos + portraitBoxBottom.yPos) / 2) + (-(LibGDXGame.HUD_HEIGHT / 7));
    }


    /**
     * Adds 0.01 to the zoom, then rechecks every edge point from the first one, until all are in
     * view. For example, a fit at zoom 1.0 takes 99 steps from 0.01.
     */
    private void fixHudPosition() {
        setEdgePoints();

        if (edgePoints.size() >= 2) {
            boolean cameraPositioned = false;
            while (!cameraPositioned) {
                libGDXGame.hudCamera.zoom += .01f;
                for (int i = 0; i < edgePoints.size(); i++) {
                    Vector2 vector = edgePoints.get(i);
                    if (!pointInCameraView(libGDXGame.hudCamera, vector.x, vector.y)) {
                        //zoom
                        break;
                    } else if (i == edgePoints.size() - 1) {
                        //made it through all points, must all be on the screen
                        cameraPositioned = true;
                    }
                }
            }
        }
    }

    /**
     * Four fixed HUD points spanning x 0 to 500 and y 0 to 800; the left and bottom points are
     * both the origin.
     */
    private void setEdgePoints() {
        edgePoints.clear();

        Vector2 leftPos = new Vector2(0, 0);
        Vector2 rightPos = new Vector2(500, 0);
        Vector2 topPos = new Vector2(0, 800);
        Vector2 bottomPos = new Vector2(0, 0);

        edgePoints.add(leftPos);
        edgePoints.add(rightPos);
        edgePoints.add(topPos);
        edgePoints.add(bottomPos);

    }

    @Override
    public void cameraPanned() {
        // Any running screen shake is cancelled so it does not fight the manual pan.
        this.screenShake.cancelShake();
    }

    @Override
    protected void handleAndroidBackButton() {
        // Back exits straight to the single-player menu, without going through the in-game menu.
        this.exitGame();
    }


    //reactions
    private void beginGameTaunts() {
        // Both portraits taunt at match start. The top box shows the enemy and the bottom box
        // shows the player.
        portraitBoxTop.beginPlayerReaction(PlayerReaction.TAUNT);
        portraitBoxBottom.beginPlayerReaction(PlayerReaction.TAUNT);
    }

    //toward the user
    public void enemyLaugh() {
        portraitBoxTop.beginPlayerReaction(PlayerReaction.VICTORY);
    }

    public void enemyAngry() {
        portraitBoxTop.beginPlayerReaction(PlayerReaction.ANGRY);
    }

    public void enemyDefeat() {
        portraitBoxTop.beginPlayerReaction(PlayerReaction.DEFEAT);
    }


    public void updateSpellPointsForAI(Vector3 topLeftPoint, SpellType spellType, List<MapPoint> pointsForSPell) {
        // Passes the AI's chosen spell area to the terrain drawer so it can be drawn.
        this.libGDXGame.drawer.updatePointsForForSpellForAI(topLeftPoint, spellType, pointsForSPell);
    }

    /**
     * Plays the star animation at the tile for 0.25 s, using the alternate star animation when the
     * player cast it. The tile is then shrouded, and after shroudTime it is unshrouded and the
     * reveal particles play, about 10.25 s in total. The sequence is attached to the stage, so it
     * keeps running even if the tile's image changes.
     */
    public void shroudTile(final Tile tile, final boolean castByPlayer) {

        final Animation<TextureRegion> animation;

        animation = castByPlayer ? this.libGDXGame.starRevealTrans : this.libGDXGame.starReveal;

        final AnimatedImage image = new AnimatedImage(animation);
        image.setPosition(tile.position.x * TILE_SIZE, LibGDXGame.STAGE_HEIGHT - (tile.position.y * TILE_SIZE));
        this.libGDXGame.stage.addActor(image);

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(.25f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                image.remove();
                tile.beginShroud(castByPlayer);
            }
        }));
        sequence.addAction(Actions.delay(shroudTime));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                tile.endShroud();
                revealTileAtPosition(tile.position, castByPlayer);
            }
        }));
        this.libGDXGame.stage.addAction(sequence);
    }

    public void revealTileAtPosition(MapPoint position, boolean castByPlayer) {
        // particleDrawer may be null here, so the reveal is skipped when no particle drawer is
        // set.
        if(this.libGDXGame.particleDrawer != null) {
            this.libGDXGame.particleDrawer.revealTileAtPosition(position, castByPlayer);
        }

    }

}
