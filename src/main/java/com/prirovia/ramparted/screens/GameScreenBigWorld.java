/*
 * Runs a cannon-shooting match on a large tile world, with an optional time limit, and shows its
 * HUD, menus and results. The constructor builds the drawers and camera. Outside tutorial and
 * kingdom modes it also creates the tile world, the game model, the cannonball physics and the
 * HUD. Each frame drawEverything advances the world and the cannonball images, while updateWorld
 * runs about once per second to drive the WAITING, COUNTING_DOWN and RUNNING states and the timer;
 * gameOver shows results when the timer hits zero or the walls are lost. Taps, spells and wall
 * builds reach the world only while RUNNING, and only after an energy check on the player. The
 * menus pause by saving the current state in previousState, and unpauseGame restores it.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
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
import com.prirovia.ramparted.gamemodel.DurationType;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gamemodel.game.BigWorldMainGame;
import com.prirovia.ramparted.gamemodel.game.BigWorldTileWorld;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.menus.HelpMenu;
import com.prirovia.ramparted.menus.InGameMenu;
import com.prirovia.ramparted.physics.Cannonball;
import com.prirovia.ramparted.physics.CannonballWorld;

import java.util.ArrayList;
import java.util.List;

public class GameScreenBigWorld extends GameScreenConcrete {
    protected CannonballWorld cannonballWorld;
    private HelpMenu helpMenu;
    private InGameMenu inGameMenu;
    protected PortraitBoxBottom portraitBoxBottom;
    protected PortraitBoxTop portraitBoxTop;
    protected TileWorldInterface world;
    /**
     * Frame deltas build up here; once they exceed timeBetweenUpdates (one second), updateWorld
     * runs and this resets to 0, dropping any overshoot.
     */
    private double timeSinceLastUpdate = 0;
    private double timeBetweenUpdates = 1;
    /**
     * Placeholder only; the constructor replaces it with the selected duration's seconds.
     */
    private int timeLeftSeconds = 60 * 4;
    /**
     * The first COUNTING_DOWN tick lowers 4 to 3, so the label shows 3, 2, 1 and is hidden when
     * the count reaches 0.
     */
    protected int countdownSeconds = 4;
    protected boolean tutorialMode = false;
    private boolean isKingdomMode = false;
    private final List<Vector2> edgePoints = new ArrayList<>();
    /**
     * Seconds a shrouded tile stays hidden before shroudTile reveals it again.
     */
    private float shroudTime = 10f;

    private final DurationType durationType;
    protected List<SpellType> selectedSpells;
    /**
     * HUD centre taken from the portrait boxes; it is computed only on the regular path of the
     * constructor, so it stays 0 otherwise unless a subclass sets it.
     */
    protected float centerX;
    protected float centerY;

    public GameScreenBigWorld(LibGDXGame libGDXGame, PlayerType playerType, List<SpellType> selectedSpells, boolean isTutorial, DurationType selectedDuration, boolean isKingdomGame) {
        super(libGDXGame);

        durationType = selectedDuration;

        this.selectedSpells = selectedSpells;
        timeLeftSeconds = selectedDuration.seconds;

        this.libGDXGame.drawer = new TerrainDrawer(this.libGDXGame, TILE_SIZE, TILE_SIZE, GameType.BIG_WORLD, v3Pool, false);
        this.libGDXGame.personDrawer = new PersonDrawer(this.libGDXGame, TILE_SIZE);
        this.libGDXGame.particleDrawer = new ParticleDrawer(this.libGDXGame);
        this.libGDXGame.drawer.setParticleDrawer(this.libGDXGame.particleDrawer);

        this.libGDXGame.camera.setScreen(this);

        state = GameScreenState.NORMAL;
        enableCamera();

        // Mobile builds start zoomed in by half.
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
            this.libGDXGame.camera.setZoom(0.5f);
        }

        playerNameLabel.setText("You  ");
        enemyNameLabel.setText("Huts ");

        // Only a regular game builds the world, game model, portraits and spell buttons here.
        // beginGame must come before centerHudCamera, because the HUD centre is read from the
        // portrait boxes.
        if(!isTutorial && !isKingdomGame) {
            beginGame(playerType);
            centerHudCamera();

            centerX = getHudCenterX();
            centerY = getHudCenterY();
            spellButtons = new SpellButtons(this.libGDXGame, this, game, centerX, centerY, false);
            spellButtonNumbers = new SpellButtonNumbers(this.libGDXGame, this, game);
        }
        if(!isKingdomGame) {
            // This does nothing while world is still null.
            fixCameraPosition();
            countdownTable.setPosition(centerX, centerY);
            noEnergyTable.setPosition(centerX, centerY);
        }

        if (selectedDuration == DurationType.INFINITE) {
            timeLeftLabel.setVisible(false);
            timeTitleLabel.setVisible(false);
        }

        // Kingdom games only record the mode here and skip the entry transition.
        if(isKingdomGame) {
            isKingdomMode = true;
        } else {
            transitionIntoThisScreen();
        }
    }

    /**
     * The match uses the multiplayer rules with easy AI, and the opponent portrait is always the
     * barbarian.
     */
    private void beginGame(PlayerType playerType) {
        createWorld(GameType.MULTIPLAYER, DifficultyForAI.EASY, false, playerType);

        portraitBoxTop = new PortraitBoxTop(libGDXGame, PlayerType.BARBARIAN, game.getPlayer().playerType);
        portraitBoxBottom = new PortraitBoxBottom(libGDXGame, game.getPlayer().playerType, PlayerType.BARBARIAN);
    }

    private void createWorld(GameType gameType, DifficultyForAI difficulty, boolean aiTest, PlayerType playerType) {
        // The world must exist before the cannonball world, because the cannon's origin is read
        // from the player start tile.
        world = new BigWorldTileWorld(libGDXGame.random, difficulty, TILE_SIZE, this);
        super.setWorld(world);
        float xOffset = 0.5f;
        float yOffset = 3.5f;
        // The cannon sits half a tile right of the start tile and 3.5 tiles up. The y value is
        // negated because tile rows grow downward and stage y grows upward. For example, start
        // (10,20) gives (10.5*TILE_SIZE, -16.5*TILE_SIZE).
        cannonballWorld = new CannonballWorld(this,
                v2Pool,
                new Vector2((world.getPlayerStart().x+xOffset) * TILE_SIZE, -((world.getPlayerStart().y-yOffset) * TILE_SIZE)),
                new Vector2(0, 0),
                true, false, false, TILE_SIZE);
        game = new BigWorldMainGame(world, playerType, selectedSpells);
        // The world gets its back-reference to the game only once the game exists.
        world.setGame(game);
    }

    @Override
    public void fixCameraPosition() {
        if (world != null) {
            // Aims the camera at the player start tile, shifted 64 units up in stage space.
            libGDXGame.camera.moveToGotoPoint(new MapPoint(
                    (world.getPlayerStart().x * TILE_SIZE),
                    -(world.getPlayerStart().y * TILE_SIZE)+64, false, true));
        }
    }

    /**
     * Energy is checked first, and the cost is charged only after the world accepts the spell at
     * spellPoints. The method returns true only for a spell cast while RUNNING.
     */
    @Override
    public boolean castSpell(SpellType spell) {
        boolean result = false;
        if (gameState == GameState.RUNNING) {
            if (!game.getPlayer().hasEnergyForSpell(spell)) {
                triggerNoEnergyLabel(false);
            } else if (world.castSpellForPoints(spellPoints, spell)) {
                game.getPlayer().castSpell(spell);
                castSpellSuccess();
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean buildBuilding(List<MapPoint> points, int buttonIndex) {
        boolean result = false;
        if (gameState == GameState.RUNNING) {
            if (!game.getPlayer().hasEnergyForBuild()) {
                triggerNoEnergyLabel(false);
            } else if (world.buildWallsForPoints(points)) {
                super.resetButtons(buttonIndex);
                game.getPlayer().builtWall();
                buildWallSuccess();
                result = true;
            }
        }
        return result;
    }

    /**
     * Empty hooks that subclasses can override; each is called only after the matching action
     * succeeded.
     */
    protected void castSpellSuccess() {

    }

    protected void buildWallSuccess() {

    }

    protected void shootCannonSuccess() {

    }

    /**
     * Stops the music and goes to the single-player menu, whereas the game-over Exit button goes
     * to the main menu.
     */
    @Override
    public void exitGame() {
        super.exitGame();
        libGDXGame.musicPlayer.stopMusic();
        libGDXGame.enterSinglePlayerMenu();
    }

    private void buildInGameMenu() {
        // The menu is created once and reused; toggle opens or closes it.
        if (inGameMenu == null) {
            inGameMenu = new InGameMenu(libGDXGame, this, centerX, centerY);
        }
        inGameMenu.toggle();
    }

    @Override
    public void updateLabels() {
        scoreLabel.setText(String.valueOf(world.getPlayerScore()));
        enemyScoreLabel.setText(String.valueOf(world.getEnemyScore()));
        timeLeftLabel.setText(getFormattedTime(timeLeftSeconds));
    }

    @Override
    public void drawEverything(float delta) {
        // The end check comes first, and gameOver sets ENDED, so the results table is built only
        // once.
        if (timeLeftSeconds == 0 && gameState != GameState.ENDED) {
            gameOver(false);
        }
        if (gameState == GameState.RUNNING) {
            // World simulation advances every frame, but only while RUNNING, so pauses, the
            // countdown and the end screen freeze it.
            world.update(delta);
        }
        timeSinceLastUpdate += delta;
        if (timeSinceLastUpdate > timeBetweenUpdates) {
            timeSinceLastUpdate = 0;
            updateWorld();
        }
        // The scene uses the raw frame time from Gdx.graphics rather than the delta passed in.
        updateScene(Gdx.graphics.getDeltaTime());
        updateDrawer();

        updateBlueSquaresForRules();
    }

    /**
     * game.update runs before the state switch, so the tick that turns COUNTING_DOWN into RUNNING
     * does not update the game yet.
     */
    private void updateWorld() {
        if (gameState == GameState.RUNNING) {
            game.update();
        }
        if (!tutorialMode) {
            switch (gameState) {
                case WAITING:
                    gameState = GameState.COUNTING_DOWN;
                    break;
                case COUNTING_DOWN:
                    countdownSeconds--;
                    countdownLabel.setText(String.valueOf(countdownSeconds));
                    if (countdownSeconds <= 0) {
                        gameState = GameState.RUNNING;
                        countdownLabel.setVisible(false);
                    }
                    break;
                case RUNNING:
                    // The timer counts down only when below 2000. A duration of 2000 seconds or
                    // more never ticks, so the zero-time check in drawEverything never ends such a
                    // game.
                    if(timeLeftSeconds < 2000) {
                        timeLeftSeconds--;
                        updateCountdownLabelForTime(timeLeftSeconds);
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            // Tutorial mode skips both the countdown and the timer and goes straight to RUNNING.
            gameState = GameState.RUNNING;
        }
    }

    /**
     * Each player shot without an image gets a pooled image with the cannonball texture, scaled to
     * 0.4 about its centre and added to the stage. Shots that already have images are recentred
     * and raised to z-index 999 so they draw above the map. Physics runs after this sync, so the
     * images show the positions from before this step.
     */
    protected void updateScene(float delta) {
        float cannonScale = 0.4f;
        int size = cannonballWorld.playerShots.size();
        for (int i=0;i<size;i++) {
            Cannonball cannonball = cannonballWorld.playerShots.get(i);
            Image image = cannonball.getImage();
            if (image == null) {
                image = imagePool.obtain();
                image.clearActions();
                TextureRegionDrawable drawable = new TextureRegionDrawable(libGDXGame.kennyAtlasTextures.get(TileType.GOOD_CANNONBALL));
                image.setDrawable(drawable);
                image.setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion().getRegionHeight());
                image.setScale(cannonScale);
                image.setOrigin(image.getWidth()/2, image.getHeight()/2);
                image.setPosition(cannonball.getX() - image.getWidth() / 2f, cannonball.getY() - image.getHeight() / 2f);
                // The pool goes to the cannonball together with the image.
                cannonball.setImage(image, imagePool);
                libGDXGame.stage.addActor(image);
            } else {
                image.setZIndex(999);
                image.setPosition(cannonball.getX() - image.getWidth() / 2f, cannonball.getY() - image.getHeight() / 2f);
            }
        }
        cannonballWorld.update(delta);
    }

    @Override
    public void clickedMenuButton() {
        // The menu button is ignored while help is open. previousState is saved only when the menu
        // is not already open, so a second click toggles the menu closed without saving PAUSED as
        // the state to restore.
        if (helpMenu == null || !helpMenu.isOpen()) {
            if (inGameMenu == null || !inGameMenu.isOpen()) {
                previousState = gameState;
                gameState = GameState.PAUSED;
            }
            buildInGameMenu();
        }
    }

    @Override
    public void unpauseGame() {
        gameState = previousState;
    }

    /**
     * The reward is the player score divided by 3 with integer division (100 gives 33), and it is
     * added to saved resources only when the game was not lost.
     */
    private void gameOver(boolean lostGame) {
        gameState = GameState.ENDED;
        Table gameOverTable = new Table(libGDXGame.skin);
        gameOverTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        // The panel covers 80% of the HUD width and 60% of its height, centred on the HUD centre.
        float width = LibGDXGame.HUD_WIDTH * 0.8f;
        float height = LibGDXGame.HUD_HEIGHT * 0.6f;
        gameOverTable.setSize(width, height);
        gameOverTable.setPosition(centerX - width/2, centerY - height/2);
        libGDXGame.hudStage.addActor(gameOverTable);

        String gameOverText;

        int finalScorePlayer = world.getPlayerScore();
        int rewardScore = finalScorePlayer / 3;
        String rewardText;
        if (!lostGame) {
            rewardText = "You got " + rewardScore + " resources";
            libGDXGame.userData.resources += rewardScore;
            libGDXGame.userData.save();
        } else {
            rewardText = "You got 0 resources.";
        }
        if (lostGame) {
            gameOverText = "You lost!";
        } else {
            gameOverText = "Time over!";
        }

        Label winnerLabel = new Label(gameOverText, libGDXGame.bigButtonFontStyle);
        gameOverTable.add(winnerLabel);
        gameOverTable.row();

        Label playerScoreLabel = new Label("Player scored " + String.valueOf(finalScorePlayer), libGDXGame.smallButtonFontStyle);
        gameOverTable.add(playerScoreLabel);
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
        gameOverTable.add(exitButton).size(LibGDXGame.HUD_WIDTH/4, LibGDXGame.HUD_HEIGHT/8).padTop(10);
        gameOverTable.row();
        Table imagesTable = new Table();
        Image credits1 = new Image(libGDXGame.credits01);
        Image credits2 = new Image(libGDXGame.credits02);
        // Separate Image actors share the credits01 texture, because a scene2d actor can have only
        // one parent, so one instance cannot fill several cells.
        Image credits1p2 = new Image(libGDXGame.credits01);
        Image credits1p3 = new Image(libGDXGame.credits01);
        Image credits3 = new Image(libGDXGame.credits03);
        // The number of credit images grows with the reward: under 10 shows one, under 50 shows
        // three (33 shows three), and 50 or more shows five.
        if (rewardScore < 10) {
            imagesTable.add(credits1p2);
        } else if (rewardScore < 50) {
            imagesTable.add(credits2);
            imagesTable.add(credits1p2);
            imagesTable.add(credits3);
        } else {
            imagesTable.add(credits1);
            imagesTable.add(credits2);
            imagesTable.add(credits1p2);
            imagesTable.add(credits3);
            imagesTable.add(credits1p3);
        }
        gameOverTable.add(imagesTable).height(height/2.5f).width(width*2f);
    }

    @Override
    public void tappedScreen(float x, float y) {
        // Taps do nothing while the camera is panning or the game is not RUNNING, and spell
        // placement takes priority over firing.
        if (!isCameraPanning) {
            if (gameState == GameState.RUNNING) {
                if (spellButtonNumbers != null && spellButtonNumbers.placingSpell) {
                    spellButtonNumbers.tappedScreen(x, y);
                } else {
                    // A disabled cannon and a lack of energy both play the no-wall sound, but they
                    // pass different flags to the warning label.
                    if (game.getPlayer().isCannonDisabled()) {
                        libGDXGame.soundPlayer.playSound(SoundType.NO_WALL);
                        triggerNoEnergyLabel(true);
                    } else if (!game.getPlayer().hasEnergyForShot()) {
                        libGDXGame.soundPlayer.playSound(SoundType.NO_WALL);
                        triggerNoEnergyLabel(false);
                    }
                    else {
                        // Energy is charged before firing.
                        game.getPlayer().shotCannon();
                        shootCannonSuccess();
                        libGDXGame.soundPlayer.playSound(SoundType.CANNON);
                        Vector2 tempVec2 = v2Pool.obtain();
                        tempVec2.set(x, y);
                        // The tap arrives in screen coordinates and is converted to stage
                        // coordinates in a pooled vector, which is freed only after the marker is
                        // placed.
                        libGDXGame.stage.screenToStageCoordinates(tempVec2);
                        // The shot is fired from the cannon's start towards the tapped stage
                        // point, using the player's supercharge flag.
                        cannonballWorld.dragReleased(cannonballWorld.playerStart, tempVec2, game.getPlayer().cannonSupercharged, true);

                        // Pulsing marker at the target point, removed after a short delay
                        final Image squareImage = new Image(libGDXGame.whiteBox);
                        int imageSize = 50;
                        squareImage.setOrigin(Align.center);
                        squareImage.setSize(imageSize, imageSize);
                        squareImage.setPosition(tempVec2.x - (imageSize / 2), tempVec2.y - (imageSize / 2));

                        libGDXGame.stage.addActor(squareImage);

                        SequenceAction sequence = new SequenceAction();

                        // Each pulse scales to 2x and back over 0.8 seconds, so the 1.6 second
                        // removal delay allows two full pulses.
                        sequence.addAction(Actions.scaleTo(2f, 2f, 0.4f, Interpolation.sine));
                        sequence.addAction(Actions.scaleTo(1f, 1f, 0.4f, Interpolation.sine));

                        SequenceAction sequenceDelay = new SequenceAction();

                        sequenceDelay.addAction(Actions.delay(1.6f));
                        sequenceDelay.addAction(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                squareImage.remove();
                            }
                        }));

                        squareImage.addAction(Actions.forever(sequence));
                        // The endless pulse and the removal run as separate actions, so removing
                        // the image stops the pulse.
                        squareImage.addAction(sequenceDelay);
                        v2Pool.free(tempVec2);
                    }
                }
            }
        }
    }

    public void revealTileAtPosition(final MapPoint position) {
        // Does nothing when no particle drawer is present.
        if (libGDXGame.particleDrawer != null) {
            libGDXGame.particleDrawer.revealTileAtPosition(position, false);
        }
    }

    @Override
    public void cannonballHitTile(Tile tile, Tile enemyBuilding, boolean atCenterOfTile) {
        super.cannonballHitTile(tile, enemyBuilding, atCenterOfTile);
        // Particles appear only for hits at a tile's centre. The y value is flipped against
        // STAGE_HEIGHT to turn the tile row into stage y.
        if (atCenterOfTile) {
            libGDXGame.particleDrawer.cannonHitTile(tile.type, enemyBuilding.type, tile.position.x * TILE_SIZE, LibGDXGame.STAGE_HEIGHT - (tile.position.y * TILE_SIZE));
        }
    }

    @Override
    public void viewResized() {
        super.viewResized();
        // After a resize, the side spell buttons are repositioned and the HUD camera zoom is
        // fitted again.
        spellButtons.fixPositionSideButtons();
        centerHudCamera();
    }

    protected void centerHudCamera() {
        libGDXGame.hudCamera.position.x = getHudCenterX();
        libGDXGame.hudCamera.position.y = getHudCenterY();
        // Zoom is reset to 0.01 so that fixHudPosition can grow it from a known start; this needs
        // the portrait boxes through the centre getters.
        libGDXGame.hudCamera.zoom = 1f/100f;
        fixHudPosition();
    }

    protected float getHudCenterX() {
        return (portraitBoxTop.xPos + portraitBoxBottom.xPos) / 2;
    }

    protected float getHudCenterY() {
        // The centre between the two portrait boxes, moved down by a seventh of the HUD height.
        return ((portraitBoxTop.yPos + portraitBoxBottom.yPos) / 2) +  -LibGDXGame.HUD_HEIGHT/7f;
    }

    // Zooms the HUD camera out step by step until every edge point is in view
    private void fixHudPosition() {
        // Each pass raises the zoom by 0.01 and checks the points in order. The first point out of
        // view breaks the check and the loop tries again, and it stops only when the last point
        // passes. If the points fit at zoom 0.5, that takes about 49 passes from 0.01.
        setEdgePoints();
        if (edgePoints.size() >= 2) {
            boolean cameraPositioned = false;
            while (!cameraPositioned) {
                libGDXGame.hudCamera.zoom += 0.01f;
                for (int i=0;i<edgePoints.size();i++) {
                    Vector2 vector = edgePoints.get(i);
                    if (!pointInCameraView(libGDXGame.hudCamera, vector.x, vector.y)) {
                        break;
                    } else if (i == edgePoints.size() - 1) {
                        cameraPositioned = true;
                    }
                }
            }
        }
    }

    /**
     * The points mark a fixed 500 by 800 HUD area from the origin. The left and bottom points are
     * the same, so the list holds four entries but only three distinct points.
     */
    private void setEdgePoints() {
        edgePoints.clear();
        Vector2 leftPos = new Vector2(0,0);
        Vector2 rightPos = new Vector2(500,0);
        Vector2 topPos = new Vector2(0,800);
        Vector2 bottomPos = new Vector2(0,0);

        edgePoints.add(leftPos);
        edgePoints.add(rightPos);
        edgePoints.add(topPos);
        edgePoints.add(bottomPos);
    }

    @Override
    public void cameraPanned() {
        // Manual panning cancels any screen shake still running.
        screenShake.cancelShake();
    }

    @Override
    public void cameraZoomed() {

    }

    @Override
    public void clickedHelpButton() {
        // Mirrors clickedMenuButton: it is ignored while the in-game menu is open, and
        // previousState is saved only when help is not already open.
        if (inGameMenu == null || !inGameMenu.isOpen()) {
            if (helpMenu == null || !helpMenu.isOpen()) {
                previousState = gameState;
                gameState = GameState.PAUSED;
            }
            buildHelpMenu();
        }
    }

    private void buildHelpMenu() {
        if (helpMenu == null) {
            // The help content type is fixed when the menu is first created, from the kingdom flag
            // at that time.
            GameType type = isKingdomMode ? GameType.KINGDOM : GameType.BIG_WORLD;
            helpMenu = new HelpMenu(libGDXGame, this, centerX, centerY, type);
        }
        helpMenu.toggle();
    }

    public void floorBuiltOnTile(Tile tile) {

    }

    @Override
    public void disableCamera() {

    }

    public void gameOverNoWalls() {
        // Losing all walls ends only non-kingdom games with unlimited duration; timed games end
        // through the timer instead.
        if (!isKingdomMode && durationType == DurationType.INFINITE) {
            gameOver(true);
        }
    }

    /**
     * A star animation plays on the tile for 0.25 seconds, then it is removed and the shroud
     * begins. After shroudTime (10 seconds) the shroud ends and the tile is revealed, about 10.25
     * seconds after the call.
     */
    public void shroudTile(final Tile tile) {
        final AnimatedImage image = new AnimatedImage(libGDXGame.starRevealTrans);
        image.setPosition(tile.position.x * TILE_SIZE, LibGDXGame.STAGE_HEIGHT - (tile.position.y * TILE_SIZE));
        libGDXGame.stage.addActor(image);

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(0.25f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                image.remove();
                tile.beginShroud(true);
            }
        }));
        sequence.addAction(Actions.delay(shroudTime));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                tile.endShroud();
                revealTileAtPosition(tile.position);
            }
        }));

        // The sequence runs on the stage rather than on the image, so it keeps going after the
        // image removes itself.
        libGDXGame.stage.addAction(sequence);

    }

    @Override
    protected void handleAndroidBackButton() {
        // The Android back button exits exactly as exitGame does.
        exitGame();
    }


}
