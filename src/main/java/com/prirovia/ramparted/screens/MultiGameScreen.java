/*
 * Runs one side of a networked match: the client keeps a local tile world, cannonball physics and
 * game model, sends the player's actions to the server, and redraws whatever the server reports
 * back. Taps, builds and spells are first checked against local energy and the game state, then
 * sent as messages, and the local player's energy bookkeeping is updated right away. Replies reach
 * getMessage as delimited strings, which it splits into type and payload pairs and sends on to
 * world updates, person and spell effects, the countdown and the end-of-game panels. Shots from
 * the server are queued and launched only inside the draw loop. The HUD camera is centred between
 * the two portrait boxes and zoomed out in small steps until a fixed 700 by 500 area fits.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirovia.ramparted.GameScreenState;
import com.prirovia.ramparted.GameState;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.audio.SoundType;
import com.prirovia.ramparted.drawers.ParticleDrawer;
import com.prirovia.ramparted.drawers.PersonDrawer;
import com.prirovia.ramparted.drawers.TerrainDrawer;
import com.prirovia.ramparted.elements.AnimatedImage;
import com.prirovia.ramparted.elements.BlueSquareWithOutline;
import com.prirovia.ramparted.elements.PortraitBoxBottom;
import com.prirovia.ramparted.elements.PortraitBoxTop;
import com.prirovia.ramparted.elements.SpellButtonNumbers;
import com.prirovia.ramparted.elements.SpellButtons;
import com.prirovia.ramparted.gamemodel.AStarNode;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.OgrePerson;
import com.prirovia.ramparted.gamemodel.PersonRoot;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SkeletonPerson;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gamemodel.game.MainGame;
import com.prirovia.ramparted.menus.HelpMenu;
import com.prirovia.ramparted.menus.MultiInGameMenu;
import com.prirovia.ramparted.messages.AllGameDataReceived;
import com.prirovia.ramparted.messages.BuildWallMessage;
import com.prirovia.ramparted.messages.BuildingMessage;
import com.prirovia.ramparted.messages.CastSpellMessage;
import com.prirovia.ramparted.messages.CountdownMessage;
import com.prirovia.ramparted.messages.EnergizeBrokeMessage;
import com.prirovia.ramparted.messages.GameOverMessage;
import com.prirovia.ramparted.messages.Message;
import com.prirovia.ramparted.messages.MessageType;
import com.prirovia.ramparted.messages.OneSecondMessage;
import com.prirovia.ramparted.messages.OpponentDisconnectedMessage;
import com.prirovia.ramparted.messages.PersonDiedMessage;
import com.prirovia.ramparted.messages.PersonHitWallMessage;
import com.prirovia.ramparted.messages.PersonMovedMessage;
import com.prirovia.ramparted.messages.PersonSpawnedMessage;
import com.prirovia.ramparted.messages.PlayerReadyMessage;
import com.prirovia.ramparted.messages.QuitGameMessage;
import com.prirovia.ramparted.messages.RedBubbleBrokeMessage;
import com.prirovia.ramparted.messages.ShieldBrokeMessage;
import com.prirovia.ramparted.messages.ShotMessagePlayer;
import com.prirovia.ramparted.messages.ShotMessageServer;
import com.prirovia.ramparted.messages.TileDestroyedMessage;
import com.prirovia.ramparted.messages.TileMessage;
import com.prirovia.ramparted.messages.TileSpellMessage;
import com.prirovia.ramparted.multi.MessageReceiver;
import com.prirovia.ramparted.multi.MultiTileWorld;
import com.prirovia.ramparted.multi.SocketClient;
import com.prirovia.ramparted.physics.Cannonball;
import com.prirovia.ramparted.physics.CannonballWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageReceiver so the shared socket client delivers server strings to getMessage and
 * connection changes to the connection callbacks.
 */
public class MultiGameScreen extends GameScreenConcrete implements MessageReceiver {

    //constants
    private static final int TILE_SIZE = 32;

    /**
     * Shared with the waiting menu: both exit paths hand this same client back through
     * exitToWaitingMenu.
     */
    private SocketClient socketClient;

    private MultiTileWorld world;
    private HelpMenu helpMenu;
    private MultiInGameMenu inGameMenu;

    private int gameId;
    private int playerId;
    private String playerName;
    private String opponentName;
    private PlayerType selectedType;
    /**
     * Starts at 180 and is replaced by the secondsRemaining of each ONE_SECOND_PASSED message;
     * updateLabels formats it for the timer label.
     */
    private int timeLeftSeconds = 180;

    /**
     * Filled by getMessage and drained, then cleared, at the end of updateScene, so each server
     * shot is launched exactly once, on the next drawn frame.
     */
    private List<ShotMessageServer> shotsToProcess = new ArrayList<ShotMessageServer>();
    /**
     * Longest name shown on the score labels before getTextForNameLength cuts it and appends "..".
     */
    int maxNameLengthScore = 6;
    /**
     * Longer limit used for names on the two game-over panels.
     */
    int maxNameLengthGameOver = 10;

    protected PortraitBoxTop portraitBoxTop;
    protected PortraitBoxBottom portraitBoxBottom;

    /**
     * One pool of path nodes handed to every person created in personSpawned, with a cap of 100
     * free nodes kept for reuse.
     */
    private Pool<AStarNode> nodePool = Pools.get(AStarNode.class, 100);

    /**
     * Seconds a tile stays shrouded in shroudTile, counted after the 0.25 s reveal animation.
     */
    private float shroudTime = 10;

    /**
     * Computed once in the constructor from the portrait boxes; menus, the countdown and no-energy
     * tables and both game-over tables are placed around this point.
     */
    protected float centerX;
    protected float centerY;

    /**
     * Refilled by setEdgePoints each time fixHudPosition runs; the HUD camera zooms out until all
     * of these points are in view.
     */
    private final List<Vector2> edgePoints = new ArrayList<Vector2>();

    //init

    public MultiGameScreen(LibGDXGame libGDXGame, SocketClient socketClient, int gameId, int playerId, String playerName, String opponentName, PlayerType playerType) {
        // The order below matters: the world and game must exist before the portrait boxes read
        // player types, and the portrait boxes must exist before the HUD centre is computed from
        // them.
        super(libGDXGame);

        this.gameId = gameId;
        this.playerId = playerId;
        this.playerName = playerName;
        this.opponentName = opponentName;
        this.selectedType = playerType;
        this.socketClient = socketClient;
        // Registered before anything is sent so that any reply to the ready message already
        // arrives in getMessage.
        this.socketClient.setMessageReceiver(this);

        // Sets world, cannonballWorld and game; the base class gets the same world through
        // setWorld.
        createWorld();
        super.setWorld(world);
        state = GameScreenState.NORMAL;

        // Sent only once the world and game are built and this screen is the receiver, tagged with
        // the match's gameId.
        this.socketClient.send(new PlayerReadyMessage(this.gameId));

        if (!libGDXGame.userData.cameraEnabled) {
            disableCamera();
        } else {
            enableCamera();
        }

        // Drawer creation is posted to run later on the render thread, so libGDXGame.drawer,
        // personDrawer and particleDrawer are not set up by this screen until that runnable has
        // run.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                createDrawers();
            }
        });

        // The top box gets the enemy's type first and the bottom box the player's type first, so
        // this player's side is the bottom one.
        portraitBoxTop = new PortraitBoxTop(libGDXGame, game.getEnemy().playerType, game.getPlayer().playerType);
        portraitBoxBottom = new PortraitBoxBottom(libGDXGame, game.getPlayer().playerType, game.getEnemy().playerType);

        // Must run before centerX and centerY are read, since both come from the same portrait box
        // positions the camera is centred on.
        centerHudCamera();
        centerX = getHudCenterX();
        centerY = getHudCenterY();

        // Spell buttons are laid out around the HUD centre just computed.
        spellButtons = new SpellButtons(libGDXGame, this, game, centerX, centerY, false);
        spellButtonNumbers = new SpellButtonNumbers(libGDXGame, this, game);

        countdownTable.setPosition(centerX, centerY);
        noEnergyTable.setPosition(centerX, centerY);

        // "You " is four characters, under the limit of six, so it is shown unchanged; a
        // ten-character opponent name becomes its first six characters plus "..", followed by a
        // space.
        playerNameLabel.setText(getTextForNameLength("You ", maxNameLengthScore));
        enemyNameLabel.setText(getTextForNameLength(opponentName, maxNameLengthScore) + " ");

        // Runs last, once every HUD element above is in place.
        transitionIntoThisScreen();
    }

    //helpers

    private String getTextForNameLength(String name, int maxNameLength) {
        // Returns the name unchanged when it fits, otherwise its first maxNameLength characters
        // plus "..". With a limit of 6, a nine-character name gives 6 + 2 = 8 characters. maxIndex
        // is only used in the else branch, where it equals the full length. A null name throws at
        // name.length().
        int maxIndex = Math.min(name.length(), maxNameLength);
        String s = "";
        if (name.length() > maxNameLength) {
            String cutName = name.substring(0, maxNameLength);
            s = cutName + "..";
        }
        else {
            s = name.substring(0, maxIndex);
        }

        return s;
    }

    /**
     * Builds the terrain, person and particle drawers and stores them on libGDXGame, where the
     * person and spell handlers below reach them; the particle drawer is also linked into the
     * terrain drawer so terrain drawing can use it.
     */
    private void createDrawers() {
        libGDXGame.drawer = new TerrainDrawer(libGDXGame, TILE_SIZE, TILE_SIZE, GameType.CONQUER, v3Pool, true);
        libGDXGame.personDrawer = new PersonDrawer(libGDXGame, TILE_SIZE);
        libGDXGame.particleDrawer = new ParticleDrawer(libGDXGame);
        libGDXGame.drawer.setParticleDrawer(libGDXGame.particleDrawer);
    }

    private void createWorld() {
        // The world is given playerId so it can tell this client's tiles and score from the
        // opponent's.
        world = new MultiTileWorld(libGDXGame.random, this, playerId);

        // tileShift moves the cannon origins a tile for player 1, and the y values are negated into
        // the physics space. For example, a start tile of (10, 20) gives (336, -528) for player 0
        // and (304, -560) for player 1.
        boolean isOppositePlayer = playerId == 0;
        int tileShift = isOppositePlayer ? 0 : 1;
        float xOffset = 0.5f;
        final float yOffset = 3.5f;
        // Both cannon origins are built from the world's start tiles, so getPlayerStart and
        // getEnemyStart must already be valid when the world is constructed.
        cannonballWorld = new CannonballWorld(null, v2Pool, new Vector2((world.getPlayerStart().x + xOffset - tileShift) * TILE_SIZE, -((world.getPlayerStart().y - yOffset + tileShift) * TILE_SIZE)),
                new Vector2((world.getEnemyStart().x + xOffset - tileShift) * TILE_SIZE, -((world.getEnemyStart().y - yOffset + tileShift)) * TILE_SIZE),
                false, true, isOppositePlayer, TILE_SIZE);
        // The game model wraps the world and the physics; getPlayer and getEnemy are read from it
        // right after construction and throughout the screen.
        game = new MainGame(libGDXGame.random, world, cannonballWorld, DifficultyForAI.HARD, GameType.MULTIPLAYER, false, selectedType);
    }

    //in game menu

    private void buildInGameMenu() {
        // Created on first use and reused; each press toggles the same menu open or shut.
        if (inGameMenu == null)
            inGameMenu = new MultiInGameMenu(libGDXGame, this, centerX, centerY);
        inGameMenu.toggle();
    }

    private void buildHelpMenu() {
        // Same lazy creation as the in-game menu: one help menu per screen, toggled on each press.
        if(helpMenu == null){
            helpMenu = new HelpMenu(libGDXGame, this, centerX, centerY, GameType.MULTIPLAYER);
        }
        helpMenu.toggle();
    }

    //user input

    @Override
    public void tappedScreen(float x, float y) {
        // Taps do nothing while the camera is being panned or unless the match is RUNNING, which
        // rules out the countdown and the ended state.
        if (!isCameraPanning && gameState == GameState.RUNNING) {
            // While a numbered spell is being placed, the tap goes to the spell buttons instead of
            // firing.
            if (spellButtonNumbers.placingSpell) {
                spellButtonNumbers.tappedScreen(x, y);
            }
            else {
                // A cannon disabled by a static charge is reported with the label variant for
                // true; a plain lack of energy uses false.
                if (game.getPlayer().isCannonDisabled()) {
                    triggerNoEnergyLabel(true);
                }
                else if (!game.getPlayer().hasEnergyForShot()) {
                    triggerNoEnergyLabel(false);
                }
                else {
                    // The tap is taken from the pool and converted to stage coordinates in place,
                    // so the same vector drives the shot and the marker position.
                    Vector2 tempVec2 = v2Pool.obtain();
                    tempVec2.set(x, y);
                    libGDXGame.stage.screenToStageCoordinates(tempVec2);
                    // The shot goes out as power and angle from playerStart to the tap. For a
                    // start of (0, 0) and a tap at (30, 40), power is 50 and the angle is
                    // atan2(40, 30), about 0.93 rad. No ball is launched here; it appears only
                    // when the server answers with SHOT_SERVER and updateScene processes it.
                    ShotMessagePlayer shotMessage = new ShotMessagePlayer(gameId,
                            (float) getDistanceBetweenTwoPoints(cannonballWorld.playerStart, tempVec2),
                            (float) getAngleOfLineBetweenTwoPoints(cannonballWorld.playerStart, tempVec2));
                    // The local energy bookkeeping for the shot runs at send time, without waiting
                    // for the server.
                    game.getPlayer().shotCannon();
                    socketClient.send(shotMessage);

                    // A square marks the tap point; each pulse scales it 1 to 2 to 1 in 0.8 s, so
                    // the 1.6 s delay removes it after two pulses.
                    final Image squareImage = new Image(libGDXGame.whiteBox);
                    final int imageSize = 50;
                    squareImage.setOrigin(Align.center);
                    squareImage.setSize(imageSize, imageSize);
                    // The offset of half the size, 25 here, centres the square on the tap instead
                    // of putting its corner there.
                    squareImage.setPosition(tempVec2.x - imageSize / 2, tempVec2.y - imageSize / 2);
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

                    // Returned to the pool only after its x and y have been copied into the
                    // message and the marker position.
                    v2Pool.free(tempVec2);
                }
            }
        }
    }

    @Override
    public void clickedMenuButton() {
        buildInGameMenu();
    }

    @Override
    public void clickedHelpButton() {
        buildHelpMenu();
    }

    @Override
    public void exitGame() {
        // The base class clean-up runs first, then the server is told this player quit, and the
        // music stops before returning to the waiting menu.
        super.exitGame();

        socketClient.send(new QuitGameMessage());
        libGDXGame.musicPlayer.stopMusic();
        libGDXGame.exitToWaitingMenu(socketClient, playerName);
    }

    @Override
    public boolean buildBuilding(List<MapPoint> points, int buttonIndex) {
        // Returns true only when a build message was actually sent. Energy is checked before the
        // game state, so the no-energy label can appear even when the match is not running.
        boolean sentThisTurn = false;
        if (!game.getPlayer().hasEnergyForBuild()) {
            triggerNoEnergyLabel(false);
        }
        else if (gameState == GameState.RUNNING && world.arePointsValidForBuild(points)) {
            // The points have already passed the world's local build check; the server receives
            // them unchanged.
            BuildWallMessage buildWallMessage = new BuildWallMessage(gameId, points);
            socketClient.send(buildWallMessage);

            // Clears the button at buttonIndex and records the build on the local player; both
            // happen only on the sent branch.
            super.resetButtons(buttonIndex);
            game.getPlayer().builtWall();
            sentThisTurn = true;
        }
        return sentThisTurn;
    }

    @Override
    public boolean castSpell(SpellType spell) {
        // Same pattern as buildBuilding: returns true only when the cast is sent. Here the world's
        // castSpellForPoints must return true for the inherited spellPoints.
        boolean sentThisTurn = false;
        if (!game.getPlayer().hasEnergyForSpell(spell)) {
            triggerNoEnergyLabel(false);
        }
        else if (gameState == GameState.RUNNING && world.castSpellForPoints(spellPoints, spell)) {
            // The spell goes out by its numeric id with the chosen points; the effects in this
            // class run later from spellCast, when a TILE_SPELL message arrives.
            CastSpellMessage castSpellMessage = new CastSpellMessage(gameId, spell.id, spellPoints);
            socketClient.send(castSpellMessage);

            game.getPlayer().castSpell(spell);
            sentThisTurn = true;
        }
        return sentThisTurn;
    }

    //helpers

    private Vector2 getVectorForOriginAndDistance(Vector2 origin, float distance, float angle) {
        // Returns a pooled vector at the given distance along the angle in radians from the
        // origin. With origin (10, 10), distance 20 and angle π, the result is about (-10, 10).
        Vector2 vector = v2Pool.obtain();
        vector.set((float) (origin.x + Math.cos(angle) * distance), (float) (origin.y + Math.sin(angle) * distance));
        return vector;
    }

    private double getDistanceBetweenTwoPoints(Vector2 destination, Vector2 origin) {
        // Plain Euclidean distance; swapping the two arguments gives the same result.
        float deltaX = destination.x - origin.x;
        float deltaY = destination.y - origin.y;
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    private double getAngleOfLineBetweenTwoPoints(Vector2 point1, Vector2 point2) {
        // Angle in radians of the line from point1 to point2, from atan2, so it lies between -π
        // and π.
        double xDiff = point2.x - point1.x;
        double yDiff = point2.y - point1.y;
        return Math.atan2(yDiff, xDiff);
    }

    //draw loop

    @Override
    public void drawEverything(float delta) {
        // Uses the frame time from Gdx.graphics rather than the delta argument, then refreshes the
        // drawers after the scene update.
        updateScene(Gdx.graphics.getDeltaTime());
        updateDrawer();
    }

    @Override
    public void updateLabels() {
        // Scores are looked up by player id; with ids 0 and 1 the opponent is always the other
        // one.
        scoreLabel.setText(String.valueOf(world.getPlayerScore(playerId)));
        int opponentId = playerId == 0 ? 1 : 0;
        enemyScoreLabel.setText(String.valueOf(world.getPlayerScore(opponentId)));
        timeLeftLabel.setText(getFormattedTime(timeLeftSeconds));
    }

    @Override
    public void updateBlueSquaresForRules() {
        // Outlines show the cost of the action under way next to the current energy: a shot while
        // dragging the cannon, a wall while placing, a spell while placing one through either the
        // screen state or the numbered buttons. In any other state, or with no spell selected, the
        // outlines are left as they are.
        if (state == GameScreenState.DRAGGING_CANNON) {
            hideBlueSquareOutlines();
            showBlueSquareOutlinesForCost(game.getPlayer().numEnergyForShot, game.getPlayer().currentEnergy);
        }
        else if (state == GameScreenState.PLACING) {
            hideBlueSquareOutlines();
            showBlueSquareOutlinesForCost(game.getPlayer().numEnergyForBuild, game.getPlayer().currentEnergy);
        }
        else if (state == GameScreenState.PLACING_SPELL) {
            if (lastSpellSelected != null) {
                hideBlueSquareOutlines();
                showBlueSquareOutlinesForCost(lastSpellSelected.cost, game.getPlayer().currentEnergy);
            }
        }
        else if (spellButtonNumbers != null && spellButtonNumbers.placingSpell) {
            if (lastSpellSelected != null) {
                hideBlueSquareOutlines();
                showBlueSquareOutlinesForCost(lastSpellSelected.cost, game.getPlayer().currentEnergy);
            }
        }
    }

    @Override
    public void updateEnergyTable() {
        // Negative energy hides every square and stops there, so the loops below never run with a
        // negative count.
        if (game.getPlayer().currentEnergy < 0) {
            for (BlueSquareWithOutline blueSquare : blueSquares)
                blueSquare.hideSquare();
            return;
        }

        // The first currentEnergy squares are shown and the rest hidden; with 3 energy and 10
        // squares, indices 0 to 2 show and 3 to 9 hide. currentEnergy must not exceed
        // blueSquares.size() for get(i) to stay in range.
        for (int i = 0; i < game.getPlayer().currentEnergy; i++) {
            BlueSquareWithOutline targetSquare = blueSquares.get(i);
            targetSquare.showSquare();
        }
        for (int i = game.getPlayer().currentEnergy; i < blueSquares.size(); i++) {
            BlueSquareWithOutline targetSquare = blueSquares.get(i);
            targetSquare.hideSquare();
        }
    }

    private void updateScene(float delta) {
        final float cannonScale = .4f;
        // A player ball with no image yet gets a pooled one set up as a good cannonball at 0.4
        // scale, centred on the ball. The image and its pool are handed to the ball, and balls
        // that already have one just follow its position.
        for (Cannonball cannonball : cannonballWorld.playerShots) {
            Image image = cannonball.getImage();
            if (image == null) {
                image = imagePool.obtain();
                // Pooled images may still carry actions from earlier use, so these are cleared
                // before reuse.
                image.clearActions();
                TextureRegionDrawable drawable = new TextureRegionDrawable(libGDXGame.kennyAtlasTextures.get(TileType.GOOD_CANNONBALL));
                image.setDrawable(drawable);
                image.setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion().getRegionHeight());
                image.setScale(cannonScale);
                image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
                image.setPosition(cannonball.getX() - image.getWidth() / 2, cannonball.getY() - image.getHeight() / 2);
                cannonball.setImage(image, imagePool);
                libGDXGame.stage.addActor(image);
            } else {
                image.setPosition(cannonball.getX() - image.getWidth() / 2, cannonball.getY() - image.getHeight() / 2);
            }
        }

        // Same set-up as the loop above, with the bad cannonball texture for enemy shots.
        for (Cannonball cannonball : cannonballWorld.enemyShots) {
            Image image = cannonball.getImage();
            if (image == null) {
                image = imagePool.obtain();
                image.clearActions();
                TextureRegionDrawable drawable = new TextureRegionDrawable(libGDXGame.kennyAtlasTextures.get(TileType.BAD_CANNONBALL));
                image.setDrawable(drawable);
                image.setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion().getRegionHeight());
                image.setScale(cannonScale);
                image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
                image.setPosition(cannonball.getX() - image.getWidth() / 2, cannonball.getY() - image.getHeight() / 2);
                cannonball.setImage(image, imagePool);
                libGDXGame.stage.addActor(image);
            } else {
                image.setPosition(cannonball.getX() - image.getWidth() / 2, cannonball.getY() - image.getHeight() / 2);
            }
        }

        // Physics steps after the images are placed, so the images show positions from before this
        // step, and balls launched below first get an image on the next frame.
        cannonballWorld.update(delta);

        // Each queued server shot plays a cannon sound and is launched from one of the two
        // origins. When this client is player 0, isPlayer() shots start at playerStart; when it is
        // player 1, they start at enemyStart. So isPlayer() follows the side of playerId 0, not
        // this client.
        for (ShotMessageServer shotMessage : shotsToProcess) {
            libGDXGame.soundPlayer.playSound(SoundType.CANNON);
            // For player 0 the angle is turned by π before the target is built. With power 100 and
            // angle 0.5, the target is origin plus about (-87.8, -47.9) rather than (87.8, 47.9).
            // Player 1 uses the angle as sent.
            if (playerId == 0) {
                if (shotMessage.isPlayer())
                    cannonballWorld.dragReleased(cannonballWorld.playerStart, getVectorForOriginAndDistance(cannonballWorld.playerStart, shotMessage.power, (float) (shotMessage.angle + Math.PI)), false, true);
                else
                    cannonballWorld.dragReleased(cannonballWorld.enemyStart, getVectorForOriginAndDistance(cannonballWorld.enemyStart, shotMessage.power, (float) (shotMessage.angle + Math.PI)), false, false);
            }
            else {
                if (shotMessage.isPlayer())
                    cannonballWorld.dragReleased(cannonballWorld.enemyStart, getVectorForOriginAndDistance(cannonballWorld.enemyStart, shotMessage.power, shotMessage.angle), false, false);
                else
                    cannonballWorld.dragReleased(cannonballWorld.playerStart, getVectorForOriginAndDistance(cannonballWorld.playerStart, shotMessage.power, shotMessage.angle), false, true);
            }
        }
        // Clearing after the loop keeps a shot from being launched again on the next frame.
        shotsToProcess.clear();
    }

    //persons

    public void personSpawned(int id, int xPos, int yPos, int isSkeleton) {
        // An isSkeleton value of 1 makes a skeleton; any other value makes an ogre. The person
        // keeps the server's id so later move, death and wall messages can find it in
        // world.persons.
        PersonRoot person;
        if (isSkeleton == 1) {
            person = new SkeletonPerson(xPos, yPos, 0, 0, TILE_SIZE, null, null, null, id, nodePool);
            libGDXGame.personDrawer.skeletonSpawned(person);
            libGDXGame.soundPlayer.playSound(SoundType.SKELETON_SPAWN);
        }
        else {
            person = new OgrePerson(xPos, yPos, 0, 0, TILE_SIZE, null, null, null, id, nodePool);
            libGDXGame.personDrawer.ogreSpawned(person);
            libGDXGame.soundPlayer.playSound(SoundType.OGRE_SPAWN);
        }
        world.persons.put(person.id, person);
    }

    public void personDied(int id) {
        // Ids not in world.persons are ignored; a known person is removed from the drawer, plays
        // its death sound by type and is then dropped from the map.
        PersonRoot person = world.persons.get(id);
        if (person != null) {
            libGDXGame.personDrawer.personDied(person);
            if (person instanceof SkeletonPerson)
                libGDXGame.soundPlayer.playSound(SoundType.SKELETON_DIE);
            else
                libGDXGame.soundPlayer.playSound(SoundType.OGRE_DIE);
            world.persons.remove(id);
        }
    }

    @Override
    public void personStoleGold() {
        // Only a sound; this screen changes no score or world state here.
        libGDXGame.soundPlayer.playSound(SoundType.COIN_STEAL);
    }

    public void personMoved(int id, int xPos, int yPos) {
        // Moves for unknown ids are ignored; otherwise the new position is stored before the
        // drawer is told, so the drawer sees the updated person.
        PersonRoot person = world.persons.get(id);
        if (person != null) {
            person.setNewPosition(xPos, yPos);
            libGDXGame.personDrawer.personMoved(person);
        }
    }

    //spells

    private void spellCast(TileSpellMessage spell) {
        // Turns the server's spell id into a SpellType and runs the matching effect at the tile;
        // only a shroud also triggers shroudCast once the switch is done.
        boolean shroudFound = false;

        // Built from the message's tile coordinates with both flags false.
        MapPoint point = new MapPoint(spell.xPos, spell.yPos, false, false);
        switch (SpellType.allTypesAndIds.get(spell.spellId)) {
            case FIREBALL:
                startFireAtPoint(point, null);
                break;
            case FIRE_WALL:
                fireWallSpellCast(point);
                break;
            case SHIELD:
                bubbleShieldSpellCast(point);
                break;
            case LIGHTNING:
                lightningCastAtPoint(point);
                break;
            case CANNON_CHARGE:
                cannonCharged(point);
                break;
            case STATIC_CHARGE:
                // A static charge on one of this player's tiles disables the local cannon and
                // marks it as the bottom cannon, the side drawn for this player; any other tile
                // targets the opponent's cannon.
                boolean isBottomCannon = false;
                if (world.getPlayerTiles().contains(point)) {
                    game.getPlayer().disableCannon();
                    isBottomCannon = true;
                }
                staticCastOnCannon(point, isBottomCannon);
                break;
            case DIG:
                redBubbleSpellCast(point);
                break;
            case SHROUD:
                shroudFound = true;
                // The shroud counts as this player's own when the caster id in the message matches
                // playerId.
                boolean castByPlayer = false;
                if (playerId == spell.playerId)
                    castByPlayer = true;

                shroudTile(point, castByPlayer);
                break;
            case ENERGIZE_CRYSTALS:
                crystalEnergized(point);
                break;
            default:
                break;
        }

        if (shroudFound) {
            shroudCast();
        }
    }

    @Override
    public void redBubbleSpellCast(MapPoint point) {
        // The tile flag is set before the base class effect runs; redBubbleBrokenAtPoint below
        // clears it again.
        world.getTiles()[point.x][point.y].hasRedBubble = true;
        super.redBubbleSpellCast(point);
    }

    @Override
    public void redBubbleBrokenAtPoint(MapPoint point) {
        world.getTiles()[point.x][point.y].hasRedBubble = false;
        super.redBubbleBrokenAtPoint(point);
    }

    @Override
    public void crystalEnergized(MapPoint point) {
        // Marks the crystal as charged for the local world; cannonHitEnergizedCrystal clears the
        // flag before the base effect.
        world.getTiles()[point.x][point.y].isChargedCrystal = true;
        super.crystalEnergized(point);
    }

    @Override
    public void cannonHitEnergizedCrystal(MapPoint point) {
        world.getTiles()[point.x][point.y].isChargedCrystal = false;
        super.cannonHitEnergizedCrystal(point);
    }

    public void shroudTile(MapPoint position, final boolean castByPlayer) {
        // Map rows count downward while stage y counts upward, hence STAGE_HEIGHT minus y times
        // the tile size; tile (3, 5) is drawn at x 96, y STAGE_HEIGHT - 160.
        final Tile tile = world.getTiles()[position.x][position.y];
        final MapPoint point = position;
        // Already shrouded tiles are skipped. The check happens when the message arrives, while
        // beginShroud only runs 0.25 s later.
        if (!tile.hasShroud()) {
            // The caster's own shroud uses the star-reveal-trans animation, the opponent's the
            // plain one.
            Animation<TextureRegion> animation = castByPlayer ? libGDXGame.starRevealTrans : libGDXGame.starReveal;
            final AnimatedImage image = new AnimatedImage(animation);
            image.setPosition(tile.position.x * TILE_SIZE, LibGDXGame.STAGE_HEIGHT - tile.position.y * TILE_SIZE);
            libGDXGame.stage.addActor(image);

            // Timeline on the stage: at 0.25 s the star image goes and the shroud starts;
            // shroudTime seconds later, 10.25 s in with the default, the shroud ends and the tile
            // is revealed.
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
                    revealTileAtPosition(point, castByPlayer);
                }
            }));
            libGDXGame.stage.addAction(sequence);
        }
    }

    public void revealTileAtPosition(MapPoint point, boolean castByPlayer) {
        // The particle drawer is created by a posted runnable, so before that runs the reveal is
        // skipped.
        if (libGDXGame.particleDrawer != null) {
            libGDXGame.particleDrawer.revealTileAtPosition(point, castByPlayer);
        }
    }

    public void fireWallSpellCast(MapPoint point) {
        // A fire column image is shown at the tile for 3 s, and the screen shakes three times, at
        // 0, 0.5 and 1.0 s; the two later shakes are timed by actions on the HUD stage.
        libGDXGame.soundPlayer.playSound(SoundType.FIRE_BURNING);

        final float timePerColumn = 3f;

        final AnimatedImage image = new AnimatedImage(libGDXGame.fireColumn);
        image.setPosition(point.x * TILE_SIZE, LibGDXGame.STAGE_HEIGHT - point.y * TILE_SIZE);
        libGDXGame.stage.addActor(image);

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(timePerColumn));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                image.remove();
            }
        }));
        libGDXGame.stage.addAction(sequence);

        shakeScreen();
        SequenceAction shakeSequence = new SequenceAction();
        shakeSequence.addAction(Actions.delay(.5f));
        shakeSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                shakeScreen();
            }
        }));
        shakeSequence.addAction(Actions.delay(.5f));
        shakeSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                shakeScreen();
            }
        }));
        libGDXGame.hudStage.addAction(shakeSequence);
    }

    @Override
    public void lightningCastAtPoint(MapPoint point) {
        libGDXGame.soundPlayer.playSound(SoundType.LIGHTNING);

        // The lightning is drawn at half scale and moved half a tile down from the tile's stage
        // position, then faded in from zero over 0.8 s.
        final float moveDownOffset = TILE_SIZE / 2;
        final AnimatedImage lightning = new AnimatedImage(libGDXGame.lightning);
        lightning.setScale(.5f);
        lightning.setPosition(point.x * TILE_SIZE, LibGDXGame.STAGE_HEIGHT - point.y * TILE_SIZE - moveDownOffset);
        libGDXGame.stage.addActor(lightning);
        lightning.addAction(Actions.fadeOut(0));
        lightning.addAction(Actions.fadeIn(.8f));

        final float moveUpOffset = TILE_SIZE * 3;
        final Image cloudImage = new Image(libGDXGame.kennyAtlasTextures.get(TileType.CLOUD));
        cloudImage.setScale(2);
        // The cloud sits three tiles above and is shifted left by three quarters of its unscaled
        // width, then fades in to 85 percent alpha.
        cloudImage.setPosition(point.x * TILE_SIZE - cloudImage.getWidth() + cloudImage.getWidth() / 4, LibGDXGame.STAGE_HEIGHT - point.y * TILE_SIZE + moveUpOffset);
        libGDXGame.stage.addActor(cloudImage);
        cloudImage.addAction(Actions.fadeOut(0));
        cloudImage.addAction(Actions.alpha(.85f, .8f));

        final float sineAmount = 10;
        final float sTime = 1.6f;
        SequenceAction sequence = new SequenceAction();
        // The cloud bobs 10 units up and back, 3.2 s per cycle, until it is removed.
        sequence.addAction(Actions.moveBy(0, sineAmount, sTime, Interpolation.sine));
        sequence.addAction(Actions.moveBy(0, -sineAmount, sTime, Interpolation.sine));
        cloudImage.addAction(Actions.forever(sequence));

        SequenceAction totalSequence = new SequenceAction();
        // The delays add up to 6.5 s before removal starts; both images then fade over 0.5 s and
        // are removed together once the lightning's fade ends, 7 s after the cast.
        totalSequence.addAction(Actions.delay(1.5f));
        totalSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        }));
        totalSequence.addAction(Actions.delay(1.5f));
        totalSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        }));
        totalSequence.addAction(Actions.delay(1.5f));
        totalSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        }));
        totalSequence.addAction(Actions.delay(1.5f));
        totalSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        }));
        totalSequence.addAction(Actions.delay(.5f));
        totalSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                SequenceAction removeSequence = new SequenceAction();
                removeSequence.addAction(Actions.fadeOut(.5f));
                removeSequence.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        lightning.remove();
                        cloudImage.remove();
                    }
                }));
                lightning.addAction(removeSequence);
                cloudImage.addAction(Actions.fadeOut(.5f));
            }
        }));

        libGDXGame.stage.addAction(totalSequence);
    }

    @Override
    public void cannonballHitTile(Tile tile, Tile building, boolean isCenter) {}

    //connection

    @Override
    public void connectionOpened() {

    }

    @Override
    public void connectionClosed() {
        // Losing the connection always goes back to the main menu, without the match's tap detector.
        super.exitGame();
        // Called after the base exitGame clean-up; the true flag is passed to the main menu exit.
        libGDXGame.exitToMainMenu(true);
    }

    @Override
    public void connectionError() {
    }

    //messages

    @Override
    public void getMessage(String message) {
        // Message.delimiter goes to String.split, which reads it as a regular expression.
        String delims = Message.delimiter;
        String[] messageFrags = message.split(delims);
        // Fragments are read in pairs, a type id and then its payload, so one string can carry
        // several messages, handled in order. A trailing unpaired fragment is skipped, as are
        // unknown type ids; with fragments t1, p1, t2, p2, t3 only the first two pairs are
        // handled.
        for (int i = 0; i < messageFrags.length - 1; i+=2) {
            if (messageFrags[i].equals(String.valueOf(MessageType.TILE_MESSAGE.id()))) {
                TileMessage tileMessage = TileMessage.decodeMessage(messageFrags[i + 1]);
                // Terrain and building updates write straight into the world with the flag set to
                // true.
                world.setTile(tileMessage.getRegionPosition(), tileMessage.getTileType(), true);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.BUILDING_MESSAGE.id()))) {
                BuildingMessage buildingMessage = BuildingMessage.decodeMessage(messageFrags[i + 1]);
                world.setBuilding(buildingMessage.getRegionPosition(), buildingMessage.getTileType(), true);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.SHOT_SERVER.id()))) {
                ShotMessageServer shotMessage = ShotMessageServer.decodeMessage(messageFrags[i + 1]);
                // Shots are only queued here; updateScene launches them inside the draw loop.
                shotsToProcess.add(shotMessage);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.TILE_DESTROYED.id()))) {
                TileDestroyedMessage destroyedMessage = TileDestroyedMessage.decodeMessage(messageFrags[i + 1]);
                // The world is updated before the local effects, which use the message's centre,
                // burnable and shake flags; every destroyed tile plays an explosion sound.
                world.tileDestroyed(destroyedMessage.xPos, destroyedMessage.yPos, destroyedMessage.isCenter);

                this.cannonballHitTile(new MapPoint(destroyedMessage.xPos, destroyedMessage.yPos, false, false),
                        destroyedMessage.isCenter, destroyedMessage.isBurnable, destroyedMessage.shakeScreen);

                libGDXGame.soundPlayer.playSound(SoundType.EXPLOSION);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.ALL_GAME_DATA_SENT.id()))) {
                // The world finishes its setup and the server is answered with an acknowledgement
                // for this gameId.
                world.allGameDataReceived();
                socketClient.send(new AllGameDataReceived(gameId));
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.ONE_SECOND_PASSED.id()))) {
                // Every tick sets RUNNING, so the first one ends the countdown state. Energy grows
                // by 1 plus one per three crystals by integer division: 7 crystals give 2 + 1 = 3,
                // and 0 to 2 crystals give 1.
                gameState = GameState.RUNNING;
                OneSecondMessage secondMessage = OneSecondMessage.decodeMessage(messageFrags[i + 1]);
                timeLeftSeconds = secondMessage.secondsRemaining;
                int bonusEnergy = secondMessage.numCrystals / 3;
                game.getPlayer().addEnergy(bonusEnergy + 1);
                game.update();
                updateCountdownLabelForTime(timeLeftSeconds);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.GAME_OVER_MESSAGE.id()))) {
                GameOverMessage gameOverMessage = GameOverMessage.decodeMessage(messageFrags[i + 1]);
                gameOver(gameOverMessage);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.OPPONENT_DISCONNECTED.id()))) {
                OpponentDisconnectedMessage disconnectedMessage = OpponentDisconnectedMessage.decodeMessage(messageFrags[i + 1]);
                gameOverDisconnect(disconnectedMessage.secondsLeft);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.COUNTDOWN.id()))) {
                CountdownMessage countdownMessage = CountdownMessage.decodeMessage(messageFrags[i + 1]);
                // The first countdown message seen while not counting down always shows "Ready",
                // whatever its seconds value. Later ones show the number, and 0 shows "Go!". The
                // label then fades out over 1 s, is hidden, and has its alpha restored at once so
                // it can be shown again later.
                if (gameState != GameState.COUNTING_DOWN) {
                    gameState = GameState.COUNTING_DOWN;
                    countdownLabel.setText("Ready");
                    countdownLabel.setVisible(true);
                    playGetReadySound();
                }
                else if (countdownMessage.secondsRemaining == 0) {
                    countdownLabel.setText("Go!");
                    playGameStartSound();

                    SequenceAction sequence = new SequenceAction();
                    sequence.addAction(Actions.fadeOut(1));
                    sequence.addAction(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            countdownLabel.setVisible(false);
                            countdownLabel.addAction(Actions.fadeIn(0));
                        }
                    }));
                    countdownLabel.addAction(sequence);
                }
                else {
                    countdownLabel.setText(String.valueOf(countdownMessage.secondsRemaining));
                }
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.PERSON_SPAWNED.id()))) {
                PersonSpawnedMessage personSpawned = PersonSpawnedMessage.decodeMessage(messageFrags[i+1]);
                personSpawned(personSpawned.id, personSpawned.xPos, personSpawned.yPos, personSpawned.isSkeleton);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.PERSON_MOVED.id()))) {
                PersonMovedMessage personMoved = PersonMovedMessage.decodeMessage(messageFrags[i+1]);
                personMoved(personMoved.id, personMoved.xPos, personMoved.yPos);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.PERSON_DIED.id()))) {
                PersonDiedMessage personDied = PersonDiedMessage.decodeMessage(messageFrags[i+1]);
                personDied(personDied.id);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.PERSON_STOLE_GOLD.id()))) {
                personStoleGold();
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.PERSON_HIT_WALL.id()))) {
                PersonHitWallMessage personHitWall = PersonHitWallMessage.decodeMessage(messageFrags[i+1]);
                // The person is looked up by id and passed on as found, which is null when the id
                // is not in world.persons.
                PersonRoot target = world.persons.get(personHitWall.id);
                MultiGameScreen.this.personHitWall(target);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.TILE_SPELL.id()))) {
                TileSpellMessage tileSpell = TileSpellMessage.decodeMessage(messageFrags[i+1]);
                spellCast(tileSpell);
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.ENERGIZE_BROKE.id()))) {
                EnergizeBrokeMessage energizeBroke = EnergizeBrokeMessage.decodeMessage(messageFrags[i+1]);
                // Goes through the override above, which clears the tile's charged flag before the
                // base effect.
                this.cannonHitEnergizedCrystal(new MapPoint(energizeBroke.xPos, energizeBroke.yPos, false, false));
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.SHIELD_BROKE.id()))) {
                ShieldBrokeMessage shieldBroke = ShieldBrokeMessage.decodeMessage(messageFrags[i+1]);
                // No tile flag is kept for shields here, so this goes straight to the inherited
                // handler.
                this.shieldBrokenAtPoint(new MapPoint(shieldBroke.xPos, shieldBroke.yPos, false, false));
            }
            else if (messageFrags[i].equals(String.valueOf(MessageType.RED_BUBBLE_BROKE.id()))) {
                RedBubbleBrokeMessage redBubbleBroke = RedBubbleBrokeMessage.decodeMessage(messageFrags[i+1]);
                // Goes through the override above, which clears hasRedBubble before the base
                // effect.
                this.redBubbleBrokenAtPoint(new MapPoint(redBubbleBroke.xPos, redBubbleBroke.yPos, false, false));
            }
        }
    }

    private void gameOverDisconnect(int secondsLeft) {
        // ENDED blocks further taps, builds and spells, since each of those needs RUNNING.
        gameState = GameState.ENDED;

        Table gameOverTable = new Table(libGDXGame.skin);
        gameOverTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        float width = LibGDXGame.HUD_WIDTH * .85f;
        float height = LibGDXGame.HUD_HEIGHT * .5f;
        gameOverTable.setSize(width, height);
        gameOverTable.setPosition(centerX - width / 2, centerY - height / 2);
        libGDXGame.hudStage.addActor(gameOverTable);

        String rewardText;
        // The reward depends on how long was left when the opponent dropped: 30 s or less gives
        // 50, 31 to 90 gives 20, more gives nothing. With 45 s left the player gets 20. The user
        // data is saved at once.
        if (secondsLeft <= 30) {
            rewardText = "You got 50 resources.";
            libGDXGame.userData.resources += 50;
        }
        else if (secondsLeft <= 90) {
            rewardText = "You got 20 resources.";
            libGDXGame.userData.resources += 20;
        }
        else {
            rewardText = "You got 0 resources.";
        }
        libGDXGame.userData.save();

        Label oppLabel = new Label(getTextForNameLength(opponentName, maxNameLengthGameOver) + " left!", libGDXGame.smallButtonFontStyle);
        gameOverTable.add(oppLabel);
        gameOverTable.row();

        Label winLabel = new Label("You win!", libGDXGame.smallButtonFontStyle);
        gameOverTable.add(winLabel);
        gameOverTable.row();

        Label resourcesLabel = new Label(rewardText, libGDXGame.smallButtonFontStyle);
        gameOverTable.add(resourcesLabel);
        gameOverTable.row();

        Label exitLabel = new Label("Exit", libGDXGame.smallButtonFontStyle);
        Button exitButton = new Button(exitLabel, libGDXGame.smallStoneButton);
        exitButton.setColor(Color.RED);
        // Leaves for the waiting menu with the same socket client and player name, after stopping
        // the music.
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                libGDXGame.musicPlayer.stopMusic();
                libGDXGame.exitToWaitingMenu(socketClient, playerName);
            }
        });
        gameOverTable.add(exitButton).size(LibGDXGame.HUD_WIDTH / 4, LibGDXGame.HUD_HEIGHT / 8).padTop(10);
    }

    private void gameOver(GameOverMessage gameOver) {
        // The panel is 85 percent of the HUD width and 70 percent of its height, centred on the
        // HUD centre.
        gameState = GameState.ENDED;

        Table gameOverTable = new Table(libGDXGame.skin);
        gameOverTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        float width = LibGDXGame.HUD_WIDTH * .85f;
        float height = LibGDXGame.HUD_HEIGHT * .7f;
        gameOverTable.setSize(width, height);
        gameOverTable.setPosition(centerX - width / 2, centerY - height / 2);
        libGDXGame.hudStage.addActor(gameOverTable);

        int winner;
        // finalScorePlayer is this player's own score (GameOverMessage: player, then enemy), so
        // winner 0 means this player and 1 the opponent. The value 2 marks a draw.
        if (gameOver.finalScorePlayer > gameOver.finalScoreEnemy)
            winner = 0;
        else if (gameOver.finalScorePlayer < gameOver.finalScoreEnemy)
            winner = 1;
        else
            winner = 2;

        String winnerText;
        String rewardText;
        int rewardScore;
        // A draw gives 20, a win 50 and a loss 10; the same number goes into rewardScore, which
        // picks the credit images below, and the user data is saved before the panel is filled.
        if (winner == 2) {
            winnerText = "It's a Draw!";
            rewardText = "You got 20 resources.";
            libGDXGame.userData.resources += 20;
            rewardScore = 20;
        }
        else if (winner == 0) {
            winnerText = "You won!";
            rewardText = "You got 50 resources.";
            libGDXGame.userData.resources += 50;
            rewardScore = 50;
        }
        else {
            winnerText = "You lost!";
            rewardText = "You got 10 resources.";
            libGDXGame.userData.resources += 10;
            rewardScore = 10;
        }
        libGDXGame.userData.save();

        Label winnerLabel = new Label(winnerText, libGDXGame.bigButtonFontStyle);
        gameOverTable.add(winnerLabel).padTop(20);
        gameOverTable.row();

        // Names are cut to ten characters with ".." before " scored" and the final score are
        // added.
        Label playerScoreLabel = new Label(getTextForNameLength(playerName, maxNameLengthGameOver) + " scored " + String.valueOf(gameOver.finalScorePlayer), libGDXGame.smallButtonFontStyle);
        gameOverTable.add(playerScoreLabel);
        gameOverTable.row();

        Label enemyScoreLabel = new Label(getTextForNameLength(opponentName, maxNameLengthGameOver) + " scored " + String.valueOf(gameOver.finalScoreEnemy), libGDXGame.smallButtonFontStyle);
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
                libGDXGame.musicPlayer.stopMusic();
                libGDXGame.exitToWaitingMenu(socketClient, playerName);
            }
        });
        gameOverTable.add(exitButton).size(LibGDXGame.HUD_WIDTH / 4, LibGDXGame.HUD_HEIGHT / 8).padTop(10);
        gameOverTable.row();

        Table imagesTable = new Table();
        // The same credit texture gets separate Image actors because a scene2d actor can sit in
        // only one cell at a time.
        Image credits1 = new Image(libGDXGame.credits01);
        Image credits2 = new Image(libGDXGame.credits02);
        Image credits1p2 = new Image(libGDXGame.credits01);
        Image credits1p3 = new Image(libGDXGame.credits01);
        Image credits3 = new Image(libGDXGame.credits03);

        // A loss shows one credit image, a draw three and a win five.
        if (rewardScore == 10) {
            imagesTable.add(credits1p2);
        }
        else if (rewardScore == 20) {
            imagesTable.add(credits2);
            imagesTable.add(credits1p2);
            imagesTable.add(credits3);
        }
        else if (rewardScore == 50) {
            imagesTable.add(credits1);
            imagesTable.add(credits2);
            imagesTable.add(credits1p2);
            imagesTable.add(credits3);
            imagesTable.add(credits1p3);
        }

        // The images row is given twice the panel's width and 40 percent of its height.
        gameOverTable.add(imagesTable).height(height / 2.5f).width(width * 2);
    }

    @Override
    public void viewResized() {
        // After the base resize, the side spell buttons are placed again and the HUD camera is
        // recentred and refitted; centerX and centerY keep the values from the constructor.
        super.viewResized();
        spellButtons.fixPositionSideButtons();
        centerHudCamera();
    }

    //camera

    protected void centerHudCamera() {
        // Zoom is reset to 0.01 each time so fixHudPosition can also zoom back in after a resize;
        // it then grows in 0.01 steps to the first value at which every edge point is visible.
        libGDXGame.hudCamera.position.x = getHudCenterX();
        libGDXGame.hudCamera.position.y = getHudCenterY();
        libGDXGame.hudCamera.zoom = .01f;
        fixHudPosition();
    }

    protected float getHudCenterX() {
        // Midpoint of the two portrait boxes on x.
        return (portraitBoxTop.xPos + portraitBoxBottom.xPos) / 2;
    }

    protected float getHudCenterY() {
        // Midpoint of the two portrait boxes on y, moved down by a seventh of the HUD height.
        return (portraitBoxTop.yPos + portraitBoxBottom.yPos) / 2 + -LibGDXGame.HUD_HEIGHT / 7;
    }

    private void fixHudPosition() {
        // The list is rebuilt before each fit, so this always works on the current fixed points.
        setEdgePoints();

        if (edgePoints.size() < 2)
            return;

        // zoom out step by step until every edge point is inside the camera view
        boolean cameraPositioned = false;
        while (!cameraPositioned) {
            libGDXGame.hudCamera.zoom += .01f;
            // Points are checked in order and the scan stops at the first one out of view; only
            // when the last point passes after all the others does the loop end.
            for (int i = 0; i < edgePoints.size(); i++) {
                Vector2 vector = edgePoints.get(i);
                if (!pointInCameraView(libGDXGame.hudCamera, vector.x, vector.y))
                    break;
                if (i == edgePoints.size() - 1)
                    cameraPositioned = true;
            }
        }
    }

    private void setEdgePoints() {
        // The four points span x 0 to 700 and y 0 to 500; the left and bottom points are both the
        // origin.
        edgePoints.clear();
        Vector2 leftPos = new Vector2(0, 0);
        Vector2 rightPos = new Vector2(700f, 0);
        Vector2 topPos = new Vector2(0, 500f);
        Vector2 bottomPos = new Vector2(0, 0);
        edgePoints.add(leftPos);
        edgePoints.add(rightPos);
        edgePoints.add(topPos);
        edgePoints.add(bottomPos);
    }

    @Override
    public void pause() {
        // Pausing the app drops the connection and leaves the match, so a multiplayer game does
        // not survive the app being paused. The match's tap detector goes with it.
        socketClient.disconnect();
        super.exitGame();
        libGDXGame.exitToMainMenu(true);
        super.pause();
    }

    //particles / rumble

    private void cannonballHitTile(MapPoint point, boolean isCenter, boolean isBurnable, boolean shakeScreen) {
        // Only a centre hit makes an explosion and terrain particles, chosen by the tile's terrain
        // and building types at stage coordinates. Shaking and fire follow their own flags for
        // every destroyed tile.
        if (isCenter) {
            cannonballExplosion(point);

            TileType terrainType = world.getTiles()[point.x][point.y].type;
            TileType buildingType = world.getBuildings()[point.x][point.y].type;
            libGDXGame.particleDrawer.cannonHitTile(terrainType, buildingType, point.x * TILE_SIZE, LibGDXGame.STAGE_HEIGHT - point.y * TILE_SIZE);
        }

        if (shakeScreen) {
            shakeScreen();
        }

        if (isBurnable) {
            startFireAtPoint(point, null);
        }

        // Runs after any new fire is added, so every fire image, old and new, is put at index 1
        // among its parent's children.
        for (Image image : fireImages.values()) {
            image.setZIndex(1);
        }
    }


    @Override
    protected void handleAndroidBackButton() {
        // The back button takes the same path as leaving through the menu, including the quit
        // message to the server.
        exitGame();
    }
}
