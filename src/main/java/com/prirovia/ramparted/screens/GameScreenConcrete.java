/*
 * Runs the in-game screen on libGDX: it builds the HUD (20 energy pips, six draggable wall-piece
 * buttons, Menu and help buttons, score and time labels), fits the map camera and the HUD camera,
 * and on each render polls keys before timed drawing and UI refreshes. Dragging a piece above the
 * button row highlights map tiles, and releasing it asks buildBuilding to place it. Game-model
 * callbacks create short-lived animated images on the stage, timed by SequenceAction, and some of
 * these call back into world when they end. Many methods are empty hooks or return false, and game
 * and world must be assigned before render or any callback reads them.
 */
package com.prirovia.ramparted.screens;

import static com.prirovia.ramparted.LibGDXGame.HUD_HEIGHT;
import static com.prirovia.ramparted.LibGDXGame.HUD_WIDTH;
import static com.prirovia.ramparted.LibGDXGame.STAGE_HEIGHT;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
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
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.TimeUtils;
import com.prirovia.ramparted.BZScreenAdapter;
import com.prirovia.ramparted.GameScreenState;
import com.prirovia.ramparted.GameState;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.Normalize;
import com.prirovia.ramparted.SimpleDirectionGestureDetector;
import com.prirovia.ramparted.audio.SoundType;
import com.prirovia.ramparted.camera.ScreenShake;
import com.prirovia.ramparted.elements.AnimatedImage;
import com.prirovia.ramparted.elements.BZImageBGButton;
import com.prirovia.ramparted.elements.BZImageBGButtonCastlePiece;
import com.prirovia.ramparted.elements.BlueSquareWithOutline;
import com.prirovia.ramparted.elements.SpellButtonNumbers;
import com.prirovia.ramparted.elements.SpellButtons;
import com.prirovia.ramparted.gamemodel.CastlePiece;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.PersonRoot;
import com.prirovia.ramparted.gamemodel.SkeletonPerson;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.game.MainGameInterface;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.physics.CannonballWorld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides render and viewResized from its superclass. Most other public methods are callbacks
 * that only create visuals and play sounds, or hooks whose bodies here are empty or return false.
 */
public class GameScreenConcrete extends BZScreenAdapter {

    /**
     * Pixel edge of one map tile. Map point (x, y) is drawn at stage (x*32, STAGE_HEIGHT - y*32),
     * so map rows grow downward while stage y grows upward; point (2, 3) lands at (64,
     * STAGE_HEIGHT - 96).
     */
    public static final int TILE_SIZE = 32;
    /**
     * Reused buffer that drawer.updatePointsForCannonballLand fills before cannonBallLanded walks
     * it.
     */
    private final List<MapPoint> pointsForCannonballLand = new ArrayList<>();
    /**
     * Pips in creation order, where index i stands for the (i+1)th unit of energy. Energy values
     * above the list size (20) make the get calls in updateEnergyTable and
     * showBlueSquareOutlinesForCost throw IndexOutOfBoundsException.
     */
    protected List<BlueSquareWithOutline> blueSquares = new ArrayList<>();
    /**
     * Not assigned in this class. updateDrawer, updateBlueSquaresForRules and updateEnergyTable
     * read game.getPlayer(), so it must be set before render reaches them.
     */
    protected MainGameInterface game;
    protected CannonballWorld cannonballWorld;
    /**
     * Each of these maps holds at most one effect image per tile. Every add method checks
     * containsKey first, and every removal path removes both the actor and the entry. Lookups
     * depend on MapPoint's equals and hashCode.
     */
    private final Map<MapPoint, AnimatedImage> crystalChargeImages = new HashMap<>();
    public final Map<MapPoint, AnimatedImage> redBubbleImages = new HashMap<>();
    private final Map<MapPoint, AnimatedImage> shieldImages = new HashMap<>();
    /**
     * Written by startFireAtPoint, fireSpreadToTileFromTile and fireSpellCast. Entries are cleared
     * by each fire's own timer or by wallBuiltAtPoint.
     */
    public final Map<MapPoint, AnimatedImage> fireImages = new HashMap<>();
    /**
     * Set in createButtons to the buttons in slots 0 and 5. fixHudCameraPosition measures the row
     * between them and returns at once while either is null.
     */
    private BZImageBGButton firstWallButton;
    private BZImageBGButton lastWallButton;
    /**
     * Drag and placement mode. The wall drag listener writes PLACING, DRAGGING_BUILDING,
     * FINISHING_DRAG and NORMAL, and updateBlueSquaresForRules picks which cost to outline from
     * it.
     */
    public GameScreenState state;
    protected GameState previousState;
    /**
     * render returns at once while this is PAUSED or ENDED. The starting value WAITING does not
     * stop rendering.
     */
    protected GameState gameState = GameState.WAITING;
    /**
     * Temporary vectors are obtained from these pools and freed after each calculation, instead of
     * being allocated per frame. Each pool keeps up to 100 free objects. A vector must not be used
     * after it is freed, because the pool can hand it out again.
     */
    protected final Pool<Image> imagePool = Pools.get(Image.class, 100);
    public final Pool<Vector2> v2Pool = Pools.get(Vector2.class, 100);
    public final Pool<Vector3> v3Pool = Pools.get(Vector3.class, 100);
    /**
     * Scratch list that drawer.updatePointsForPoint fills for the piece being dropped. It is then
     * passed to buildBuilding and reused on the next drop.
     */
    private final List<MapPoint> tilePoints = new ArrayList<>();
    /**
     * World units added per rendered frame while a pan key is held. It is not scaled by delta.
     */
    private final int cameraMove = 10;
    /**
     * Milliseconds from TimeUtils.millis at the previous render. It starts at 0, so on the first
     * render the elapsed time equals the whole clock value and both throttle checks pass.
     */
    private double currentTime = 0;
    private double timeSinceLastRender = 0;
    private double timeBewteenRenders = 1/60f;
    private double timeSinceLastUIUpdate = 0;
    /**
     * 1000/5f = 200 ms, so labels and energy pips refresh at most about five times a second.
     */
    private double timeBetweenUIUpdates = 1000/5f;
    protected final LibGDXGame libGDXGame;
    public final List<MapPoint> spellPoints = new ArrayList<>();

    /**
     * Read by updateBlueSquaresForRules to outline a spell's cost. While it is null, no spell
     * outline is drawn.
     */
    public SpellType lastSpellSelected = null;

    // Labels and Tables for items on HUD
    private Table buttonTable;

    protected Table noEnergyTable;
    protected Table countdownTable;
    protected Label playerNameLabel;
    protected Label enemyNameLabel;
    protected Label timeTitleLabel;
    protected Label timeLeftLabel;
    protected Label countdownLabel;
    protected Label scoreLabel;
    protected Label enemyScoreLabel;
    protected Label noEnergyLabel;

    /**
     * One-shot trigger for viewResized in render. It is compared against currentTime in
     * milliseconds, so it passes as soon as currentTime holds the clock value, which is on the
     * first render.
     */
    private float countdownToInitialResize = 0.05f;
    private boolean hasDoneInitialResize = false;

    /**
     * Exact seconds-left values that updateCountdownLabelForTime reacts to. The banner texts there
     * are fixed strings, so changing a threshold does not change its message.
     */
    protected int secondsLeftFirstWarning = 120;
    protected int secondsLeftSecondWarning = 60;
    protected int secondsLeftThirdWarning = 30;
    protected int secondsLeftFinalWarning = 5;

    /**
     * Order matters here. fixHudCameraPosition needs the wall buttons from createButtons and
     * enemyScoreLabel from createBottomButtons, so it runs after both. The swipe detector is
     * registered first, and only exitGame takes it off inputHandler again.
     */
    public GameScreenConcrete(LibGDXGame libGDXGame) {
        this.libGDXGame = libGDXGame;
        addSwipeRecognizer();

        // The music and sound switches are read from the saved user data each time a screen is
        // built. Music is also started or stopped here, while sounds are only enabled or disabled.
        if (this.libGDXGame.userData.musicEnabled) {
            this.libGDXGame.musicPlayer.enableMusic();
            this.libGDXGame.musicPlayer.startMusic();
        } else {
            this.libGDXGame.musicPlayer.disableMusic();
            this.libGDXGame.musicPlayer.stopMusic();
        }

        if (! this.libGDXGame.userData.soundEnabled) {
            this.libGDXGame.soundPlayer.disableSounds();
        } else {
            this.libGDXGame.soundPlayer.enableSounds();
        }

        fixCameraPosition();
        createBlueSquares();
        createBottomButtons();
        createLabels();
        createButtons();
        fixHudCameraPosition();

        // Built after the layout. render ticks it only while its time is positive, and
        // cameraPanStarted cancels it.
        screenShake = new ScreenShake(libGDXGame, this.libGDXGame.random, this);
        this.libGDXGame.cameraPanner.setGameScreen(this);
    }

    protected ScreenShake screenShake;

    protected TileWorldInterface world;

    private SimpleDirectionGestureDetector swipeRecognizer;

    /**
     * world is read by cannonBallLanded, staticCastOnCannon, updateDrawer and the fire, fire-wall
     * and lightning timers. It must be set before any of them run, or they throw
     * NullPointerException.
     */
    public void setWorld(TileWorldInterface world) {
        this.world = world;
    }

    /**
     * Removes the exact detector instance that addSwipeRecognizer stored. A later
     * addSwipeRecognizer call would replace the stored reference, and the earlier detector would
     * then stay registered.
     */
    private void removeSwipeRecognizer() {
        libGDXGame.inputHandler.removeProcessor(swipeRecognizer);

    }

    /**
     * Only single taps are acted on. The four direction callbacks are empty, so swipes reach the
     * detector but do nothing here.
     */
    private void addSwipeRecognizer() {
        swipeRecognizer = new SimpleDirectionGestureDetector(new SimpleDirectionGestureDetector.DirectionListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onRight() {

            }

            @Override
            public void onLeft() {

            }

            @Override
            public void onDown() {

            }

            @Override
            public void singleTap(float x, float y) {
                tappedScreen(x, y);
            }
        });
        libGDXGame.inputHandler.addProcessor(swipeRecognizer);
    }

    /**
     * Hook called for every single tap, with the coordinates the detector passes to singleTap. It
     * is empty in this class.
     */
    public void tappedScreen(float x, float y) {

    }


    /**
     * Fits the map camera in two passes. Zoom starts at 10 and drops by 0.01 until one of four
     * edge points fails pointInCameraView, then steps back 0.01, which leaves the closest view
     * that still contains all four. After that, the camera is stepped vertically against the line
     * y = STAGE_HEIGHT.
     */
    public void fixCameraPosition() {
        int topPosY = (int) STAGE_HEIGHT - 928;
        // STAGE_HEIGHT - -19.2f equals STAGE_HEIGHT + 19.2, truncated by the cast; for a stage
        // height of 960 it gives 979.
        int bottomPosY = (int) (STAGE_HEIGHT - -19.2f);
        int leftPosX = 32;
        int rightPosX = 672;
        float topYForCam = (int) STAGE_HEIGHT - 960;
        float bottomYForCam = (int) STAGE_HEIGHT + 0;
        // Independent of STAGE_HEIGHT: (STAGE_HEIGHT - 960 - STAGE_HEIGHT) / 2 = -480.
        float middleY = (topYForCam - bottomYForCam) / 2;
        float middleX = 352;
        float offset = 30;

        libGDXGame.camera.setPosition(middleX, middleY + offset, 0);
        libGDXGame.camera.setZoom(10f);

        // Reference points are the horizontal centre 352 at the top and bottom rows, plus x = 32
        // and x = 672 at middleY. They come from v2Pool and go back to it after the zoom loop.
        List<Vector2> tilePositions = new ArrayList<>();

        tilePositions.add(v2Pool.obtain().set(middleX, topPosY));
        tilePositions.add(v2Pool.obtain().set(middleX, bottomPosY));
        tilePositions.add(v2Pool.obtain().set(leftPosX, middleY));
        tilePositions.add(v2Pool.obtain().set(rightPosX, middleY));

        boolean cameraPositioned = false;

        // Each pass lowers zoom one step and tests all four points. The first point found outside
        // undoes that step and ends the loop.
        while (!cameraPositioned) {

            libGDXGame.camera.setZoom(libGDXGame.camera.zoom - 0.01f);
            for (Vector2 vector: tilePositions) {
                if (!pointInCameraView(libGDXGame.camera, vector.x, vector.y)){
                    libGDXGame.camera.setZoom(libGDXGame.camera.zoom + 0.01f);
                    cameraPositioned = true;
                    break;
                }
            }

        }

        for (Vector2 vector : tilePositions) {
            v2Pool.free(vector);
        }


        // Each step moves the camera 1 unit. It moves up until (352, STAGE_HEIGHT) tests inside,
        // then down until that point tests outside, which leaves the view's top edge at or up to
        // one unit below STAGE_HEIGHT.
        while (!pointInCameraView(libGDXGame.camera, middleX, bottomYForCam)) {
            libGDXGame.camera.setPosition(libGDXGame.camera.position.x, libGDXGame.camera.position.y + 1, 0);
        }

        while (pointInCameraView(libGDXGame.camera, middleX, bottomYForCam)) {
            libGDXGame.camera.setPosition(libGDXGame.camera.position.x, libGDXGame.camera.position.y -1, 0);
        }

    }

    /**
     * Treats the view as the screen size in pixels scaled by zoom, centred on camera.position.
     * Half-sizes use integer division, and the strict comparisons count points on an edge as
     * outside. Example: a 1080-pixel-wide screen at zoom 0.5 covers position.x ± 270.
     */
    public boolean pointInCameraView(OrthographicCamera camera, float xPos, float yPos) {
        return xPos > camera.position.x - Gdx.graphics.getWidth() / 2 * camera.zoom
                && xPos < camera.position.x + Gdx.graphics.getWidth() / 2 * camera.zoom
                && yPos > camera.position.y - Gdx.graphics.getHeight() / 2 * camera.zoom
                && yPos < camera.position.y + Gdx.graphics.getHeight() / 2 * camera.zoom;
    }

    /**
     * Builds 20 energy pips in one table on buttonStage, placed at y = HUD_HEIGHT/5.1. Each pip is
     * HUD_WIDTH/20 wide and HUD_HEIGHT/40 tall. Each pip is built from a base image and three
     * overlay images (green box, filled and red), all handed to BlueSquareWithOutline together
     * with the shared table.
     */
    private void createBlueSquares() {
        Table blueSquaresTable = new Table(libGDXGame.skin);
        blueSquaresTable.setPosition(0, HUD_HEIGHT / 5.1f);
        blueSquaresTable.setSize(HUD_WIDTH, HUD_HEIGHT / 40);

        int numSquares = 20;

        for (int i = 0; i < numSquares; i++) {
            Image image = new Image(libGDXGame.kennyAtlasTextures.get(TileType.MANA_PIP));
            image.setSize(HUD_WIDTH / numSquares, HUD_HEIGHT / 40);

            Image outline = new Image(libGDXGame.greenBox);
            outline.setSize(HUD_WIDTH / numSquares, HUD_HEIGHT / 40);

            Image hasManaOutline = new Image(libGDXGame.kennyAtlasTextures.get(TileType.MANA_PIP_FILLED));
            hasManaOutline.setSize(HUD_WIDTH / numSquares, HUD_HEIGHT / 40);

            Image noManaOutline = new Image(libGDXGame.kennyAtlasTextures.get(TileType.MANA_PIP_RED));
            noManaOutline.setSize(HUD_WIDTH / numSquares, HUD_HEIGHT / 40);

            BlueSquareWithOutline blueSquare = new BlueSquareWithOutline(blueSquaresTable, image, outline, hasManaOutline, noManaOutline);

            blueSquares.add(blueSquare);
        }

        libGDXGame.buttonStage.addActor(blueSquaresTable);
    }

    /**
     * Lays out one row anchored bottom-left: Menu, "?", a two-row score table (player name and
     * score above enemy name and score), the "Time " title, and the time value. The row height is
     * HUD_HEIGHT/16, and each score row gets half of it. The score and time value labels start
     * empty; nothing in this class writes them.
     */
    private void createBottomButtons() {
        Table table = new Table();
        table.setFillParent(true);
        table.bottom().left();

        libGDXGame.buttonStage.addActor(table);

        float height = HUD_HEIGHT / 16;

        Label menuLabel = new Label("Menu", libGDXGame.tinyTextFontStyle);
        Button menuButton = new Button(menuLabel, libGDXGame.smallStoneButton);
        menuButton.setColor(Color.RED);
        menuButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                clickedMenuButton();
            }
        });

        table.add(menuButton).size(HUD_WIDTH / 5.5f, height);

        Label helpLabel = new Label("?", libGDXGame.tinyTextFontStyle);
        Button helpButton = new Button(helpLabel, libGDXGame.smallStoneButton);
        helpButton.setSize(HUD_WIDTH / 5.5f, height);
        helpButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                clickedHelpButton();
            }
        });
        table.add(helpButton).size(HUD_WIDTH / 5.5f, height);

        Table scoreTable = new Table(libGDXGame.skin);
        playerNameLabel = new Label("Player ", libGDXGame.tinyTextFontStyle);
        scoreTable.add(playerNameLabel).height(height / 2);
        scoreLabel = new Label("", libGDXGame.tinyTextFontStyle);
        scoreTable.add(scoreLabel).height(height / 2);
        scoreTable.row();
        enemyNameLabel = new Label("Enemy ", libGDXGame.tinyTextFontStyle);
        scoreTable.add(enemyNameLabel).height(height / 2);
        enemyScoreLabel = new Label("", libGDXGame.tinyTextFontStyle);
        scoreTable.add(enemyScoreLabel).height(height / 2);
        table.add(scoreTable).size(HUD_WIDTH / 3.5f, height).fillX();

        timeTitleLabel = new Label("Time ", libGDXGame.tinyButtonFontStyle);
        table.add(timeTitleLabel).size(HUD_WIDTH / 5.5f, height);
        timeLeftLabel = new Label("", libGDXGame.tinyButtonFontStyle);
        table.add(timeLeftLabel).size(HUD_WIDTH / 5.5f, height);
    }

    /**
     * Both labels go on hudStage, not buttonStage. The countdown label starts visible with
     * "Ready". The no-energy label starts hidden until triggerNoEnergyLabel shows it.
     */
    private void createLabels() {
        countdownTable = new Table(libGDXGame.skin);
        countdownLabel = new Label("Ready", libGDXGame.biggerButtonFontStyle);
        countdownTable.add(countdownLabel).align(Align.center);
        libGDXGame.hudStage.addActor(countdownTable);

        noEnergyTable = new Table(libGDXGame.skin);
        noEnergyLabel = new Label("No Energy", libGDXGame.smallButtonFontStyle);
        noEnergyLabel.setColor(Color.RED);
        noEnergyLabel.setVisible(false);
        noEnergyTable.add(noEnergyLabel).align(Align.center);
        libGDXGame.hudStage.addActor(noEnergyTable);
    }

    /**
     * Six entries in slot order. resetButtons indexes this list, so valid indexes are 0 to 5.
     */
    private List<BZImageBGButtonCastlePiece> wallButtons = new ArrayList<>();

    /**
     * max(130, screen height / 20) scaled by min(zoom * 2, 1). A 2400-pixel-high screen gives
     * max(130, 120) = 130; at zoom 0.25 the factor is 0.5, so the result is 65. At zoom 0.5 or
     * more, the full value is used.
     */
    public float getMobileOffset() {
        return Math.max(130, Gdx.graphics.getHeight() / 20) * Math.min(libGDXGame.camera.zoom * 2, 1);
    }

    /**
     * Creates six wall-piece buttons with random pieces. Each slot is HUD_WIDTH/6 wide and its
     * image is 0.8 of that. Each button gets a drag listener that drives placement. Placement goes
     * through buildBuilding, which receives the button's slot index.
     */
    private void createButtons() {
        buttonTable = new Table(libGDXGame.skin);
        buttonTable.setPosition(HUD_WIDTH / 2, HUD_HEIGHT / 7.8f);
        libGDXGame.buttonStage.addActor(buttonTable);

        int numButtons = 6;
        float buttonSize = HUD_WIDTH / numButtons;

        List<CastlePiece> castlePieces = getRandomPieces(numButtons);

        int index = 0;

        for (final CastlePiece piece: castlePieces) {
            // A second copy of the piece texture, tinted black, serves as the button background.
            Image bgImage = new Image(libGDXGame.castlePieceTextures.get(piece));
            bgImage.setColor(Color.BLACK);

            final BZImageBGButtonCastlePiece button = new BZImageBGButtonCastlePiece(libGDXGame.runeButton, new Image(libGDXGame.castlePieceTextures.get(piece)), bgImage, 0.8f, buttonTable, buttonSize, 0.8f * buttonSize, piece);

            // Image position captured when the button is built. Every drop outside spell placement
            // slides the image back to this point.
            final float originX = button.getImage().getX();
            final float originY = button.getImage().getY();

            // Copied into a final local because the anonymous listener cannot capture the changing
            // loop variable.
            final int buttonIndex = index;

            button.getButton().addListener(new DragListener() {
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    // While a spell is being placed, releases are ignored entirely, so a spell
                    // gesture cannot also place a wall.
                    if (spellButtonNumbers == null || ! spellButtonNumbers.placingSpell) {
                        Vector2 offset = v2Pool.obtain();
                        offset.set(0, 0);

                        // On Android and iOS the target point is lifted by getMobileOffset, so it
                        // sits above the touch point. On desktop the offset stays (0, 0).
                        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
                            offset.set(0, getMobileOffset());
                        }

                        // A release only counts as a placement when the listener's y is above the
                        // button's top minus offset.y. A lower release skips straight to the
                        // cleanup below.
                        if (y > button.getButton().getY() + button.getButton().getHeight() - offset.y) {
                            Vector3 dragPoint = v3Pool.obtain();
                            // The pointer position in screen pixels is unprojected through the map
                            // camera into world coordinates, then shifted by the offset.
                            libGDXGame.camera.unproject(dragPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                            dragPoint.set(dragPoint.x + offset.x, dragPoint.y + offset.y, dragPoint.z);

                            // FINISHING_DRAG stays set until the slide-back action below switches
                            // to NORMAL.
                            state = GameScreenState.FINISHING_DRAG;

                            libGDXGame.drawer.updatePointsForPoint(dragPoint, button.getPiece(), tilePoints);

                            // On success, the image stays hidden until the slide-back run action
                            // shows it again. On failure, it stays visible, is nudged by the
                            // offset, and the NO_WALL sound plays.
                            if (buildBuilding(tilePoints, buttonIndex)) {
                                button.getImage().setVisible(false);

                                libGDXGame.soundPlayer.playSound(SoundType.PLACE_WALL);
                            } else {
                                button.getImage().setVisible(true);
                                button.getImage().setPosition(button.getImage().getX() + offset.x, button.getImage().getY() + offset.y);

                                libGDXGame.soundPlayer.playSound(SoundType.NO_WALL);

                            }
                            v3Pool.free(dragPoint);
                            v2Pool.free(offset);
                        }

                        // This cleanup runs for every release outside spell placement: outlines
                        // are cleared, the image slides back to its origin over 0.2 s, and the map
                        // highlight is turned off.
                        hideBlueSquareOutlines();

                        SequenceAction sequence = new SequenceAction();
                        sequence.addAction(Actions.moveTo(originX, originY, 0.2f, Interpolation.sine));
                        sequence.addAction(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                state = GameScreenState.NORMAL;
                                button.getImage().setVisible(true);
                            }
                        }));

                        button.getImage().addAction(sequence);

                        libGDXGame.drawer.disableHighlight();


                    }
                }

                // Called repeatedly while dragging. Above the threshold, the button image hides
                // and the map drawer highlights the piece at the unprojected, offset point, with
                // state set to PLACING. Below the threshold, the image shows and state is
                // DRAGGING_BUILDING. In both cases the image is centred on the pointer's listener
                // coordinates.
                public void drag(InputEvent event, float x, float y, int pointer) {
                    if (spellButtonNumbers == null || ! spellButtonNumbers.placingSpell) {
                        Vector2 offset = v2Pool.obtain();
                        offset.set(0, 0);

                        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
                            offset.set(0, getMobileOffset());
                        }

                        if (y > button.getButton().getY() + button.getButton().getHeight() - offset.y) {
                            button.getImage().setVisible(false);
                            Vector3 dragPoint = v3Pool.obtain();
                            libGDXGame.camera.unproject(dragPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                            dragPoint.set(dragPoint.x + offset.x, dragPoint.y + offset.y, dragPoint.z);

                            libGDXGame.drawer.setHighlightPoint(dragPoint, button.getPiece());

                            state = GameScreenState.PLACING;

                            v3Pool.free(dragPoint);
                            v2Pool.free(offset);
                        } else {
                            state = GameScreenState.DRAGGING_BUILDING;
                            button.getImage().setVisible(true);
                        }

                        button.getImage().setPosition(x - button.getImage().getWidth() / 2, y - button.getImage().getHeight() / 2);

                    }
                }
            });

            wallButtons.add(button);

            // Only slots 0 and 5 are kept, for the row-width measurement in fixHudCameraPosition.
            // That method also assumes six buttons, so changing numButtons means changing both
            // places.
            if (index == 0) {
                firstWallButton = button;
            } else if (index == 5) {
                lastWallButton = button;
            }

            index ++;
        }
    }

    /**
     * Gives slot index (0 to 5) a new random piece by swapping images on the existing wallButtons
     * entry. This is the same object the slot's drag listener refers to. Its stack dips 200 units
     * in 0.1 s and rises 200 in 0.4 s, ending where it started, and then invalidates its layout.
     */
    public void resetButtons(int index) {
        CastlePiece piece = getRandomPiece();

        Image bgImage = new Image(libGDXGame.castlePieceTextures.get(piece));
        bgImage.setColor(Color.BLACK);

        Image buttonImage = new Image(libGDXGame.castlePieceTextures.get(piece));

        final BZImageBGButtonCastlePiece newButton = wallButtons.get(index);

        newButton.setPiece(piece);
        newButton.changeBGAndImage(bgImage, buttonImage);

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.moveBy(0, -200, 0.1f, Interpolation.sine));
        sequence.addAction(Actions.moveBy(0, 200, 0.4f, Interpolation.sine));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                newButton.getStack().invalidateHierarchy();
            }
        }));

        newButton.getStack().addAction(sequence);

    }

    /**
     * Returns false here, so in this class every release above the row counts as failed and plays
     * NO_WALL. It receives the drawer-filled tilePoints list and the slot index.
     */
    public boolean buildBuilding(final List<MapPoint> points, final int buttonIndex) {
        return false;
    }

    /**
     * Without this call the swipe detector stays on inputHandler and keeps forwarding taps to this
     * screen.
     */
    public void exitGame() {
        removeSwipeRecognizer();
    }

    /**
     * Called after each zoom-key frame, including frames where the limit check left the zoom
     * unchanged.
     */
    public void cameraZoomed() {
    }

    public void cameraPanned() {
    }

    private final float delayBeforeShootingAfterPan = 0.5f;

    /**
     * True from cameraPanStarted until 0.5 s after cameraPanStopped.
     */
    public boolean isCameraPanning = false;


    /**
     * Each frame polls keys, then advances its own millisecond clock. The camera update, shake,
     * drawing, outlines and spell-button starting frames run only after timeSinceLastRender passes
     * timeBewteenRenders. Labels and pips refresh on a separate 200 ms timer. While paused or
     * ended, none of this runs and currentTime is not advanced, so the first frame afterwards
     * counts the whole pause as elapsed.
     */
    @Override
    public void render(float delta) {
        if (gameState == GameState.PAUSED || gameState == GameState.ENDED) {
            return;
        }

        // Feeds raw screen coordinates to the spell placer every frame while a spell is pending.
        if (spellButtonNumbers != null && spellButtonNumbers.placingSpell) {
            spellButtonNumbers.movedMouseWhilePlacingSpell(Gdx.input.getX(), Gdx.input.getY());
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            handleAndroidBackButton();
        }

        // ESCAPE uses isKeyPressed, so cancelPlacingSpell repeats on every frame the key is held.
        // The number keys use isKeyJustPressed and fire once per press, with keys 1 to 3 mapping
        // to spell slots 0 to 2.
        if (Gdx.input.isKeyPressed(Input.Keys.ESCAPE) && spellButtonNumbers != null) {
            spellButtonNumbers.cancelPlacingSpell();
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_1) && spellButtonNumbers != null) {
            spellButtonNumbers.hitSpellButton(0);
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_2) && spellButtonNumbers != null) {
            spellButtonNumbers.hitSpellButton(1);
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_3) && spellButtonNumbers != null) {
            spellButtonNumbers.hitSpellButton(2);
        }

        // Zoom and pan keys act only while cameraPanner is enabled, which disableCamera switches
        // off. Zoom moves 0.05 per frame and is bounded before each step, so it can end one step
        // past 10 or below 0.2.
        if ((Gdx.input.isKeyPressed(Input.Keys.PERIOD) || Gdx.input.isKeyPressed(Input.Keys.E)) && libGDXGame.cameraPanner.isEnabled()) {
            if (libGDXGame.camera.zoom < 10) {
                libGDXGame.camera.setZoom(libGDXGame.camera.zoom + 0.05f);
            }

            cameraZoomed();
        }

        if ((Gdx.input.isKeyPressed(Input.Keys.COMMA) || Gdx.input.isKeyPressed(Input.Keys.Q)) && libGDXGame.cameraPanner.isEnabled()) {
            if (libGDXGame.camera.zoom > 0.2f) {
                libGDXGame.camera.setZoom(libGDXGame.camera.zoom - 0.05f);

            }
            cameraZoomed();
        }

        // Each held direction key adds cameraMove on its axis once per frame: W/UP is +y and
        // S/DOWN is -y.
        if ((Gdx.input.isKeyPressed(Input.Keys.W) || Gdx.input.isKeyPressed(Input.Keys.UP)) && libGDXGame.cameraPanner.isEnabled()) {
            libGDXGame.camera.addMovement(0, cameraMove, 0);
            cameraPanned();
        }

        if ((Gdx.input.isKeyPressed(Input.Keys.A) || Gdx.input.isKeyPressed(Input.Keys.LEFT)) && libGDXGame.cameraPanner.isEnabled()) {
            libGDXGame.camera.addMovement(-cameraMove, 0, 0);
            cameraPanned();
        }

        if ((Gdx.input.isKeyPressed(Input.Keys.S) || Gdx.input.isKeyPressed(Input.Keys.DOWN)) && libGDXGame.cameraPanner.isEnabled()) {
            libGDXGame.camera.addMovement(0, -cameraMove, 0);
            cameraPanned();
        }

        if ((Gdx.input.isKeyPressed(Input.Keys.D) || Gdx.input.isKeyPressed(Input.Keys.RIGHT)) && libGDXGame.cameraPanner.isEnabled()) {
            libGDXGame.camera.addMovement(cameraMove, 0, 0);
            cameraPanned();
        }

        double newTime = TimeUtils.millis();

        double timeElapsed = newTime - currentTime;
        currentTime = newTime;

        timeSinceLastRender += timeElapsed;

        // Runs viewResized once, on the first frame that gets past the pause check.
        if (!hasDoneInitialResize && currentTime > countdownToInitialResize) {
            viewResized();
            hasDoneInitialResize = true;
        }

        if (timeSinceLastRender > timeBewteenRenders) {
            // Reset to 0 rather than reduced by the threshold, so any leftover time is dropped.
            timeSinceLastRender = 0;
            libGDXGame.camera.updatePosition(delta);

            // The shake only advances while its remaining time is positive.
            if (screenShake.time > 0) {
                screenShake.tick(delta);
            }

            drawEverything(delta);
            updateBlueSquaresForRules();
            updateForStartingFrames();

        }

        timeSinceLastUIUpdate += timeElapsed;

        // The 200 ms timer drives updateLabels and updateEnergyTable independently of the draw
        // throttle.
        if (timeSinceLastUIUpdate > timeBetweenUIUpdates) {
            timeSinceLastUIUpdate = 0;
            updateLabels();
            updateEnergyTable();
        }
    }

    protected void handleAndroidBackButton() {

    }

    /**
     * Clears outlines on all 20 pips. The cost methods call this first, so the outlines from a
     * previous cost never remain.
     */
    public void hideBlueSquareOutlines() {
        for (BlueSquareWithOutline blueSquare: blueSquares) {
            blueSquare.hideOutline();
        }
    }

    /**
     * Outlines the cost pips ending at the current energy. With energy 5 and cost 3, pips 2 to 4
     * are outlined as affordable (true). With energy 2 and cost 3, the start is clamped to 0: pips
     * 0 and 1 get true and pip 2 gets false. startPoint + cost must not exceed 20.
     */
    protected void showBlueSquareOutlinesForCost(int cost, int currentEnergy) {
        int startPoint = Math.max(0, currentEnergy - cost);
        for (int i = startPoint; i < startPoint + cost; i ++) {
            BlueSquareWithOutline blueSquare = blueSquares.get(i);

            if (currentEnergy <= i) {
                blueSquare.showOutline(false);
            } else {
                blueSquare.showOutline(true);
            }
        }
    }

    /**
     * Each piece is drawn independently, so a row can contain duplicates.
     */
    private List<CastlePiece> getRandomPieces(int count) {
        List<CastlePiece> randomPieces = new ArrayList<>();

        for (int i = 0; i< count; i++) {
            randomPieces.add(getRandomPiece());
        }

        return randomPieces;
    }

    /**
     * Uniform over all CastlePiece constants, using the game's shared random.
     */
    private CastlePiece getRandomPiece() {
        int randomIndex = libGDXGame.random.nextInt(CastlePiece.values().length);
        return CastlePiece.values()[randomIndex];
    }

    // SPELL ANIMATION EVENTS

    public void wallBuiltAtPoint(MapPoint point) {
        // Building a wall on a burning tile removes that tile's fire image and entry. A detached
        // actor is no longer acted on by the stage, so that fire's pending timer, and its
        // resolveDestroyedTileFire call, do not run.
        if (fireImages.containsKey(point)) {
            fireImages.get(point).remove();
            fireImages.remove(point);
        }
    }

    /**
     * The splash is TILE_SIZE square, centred on the exact impact coordinates, and is removed
     * after 0.4 s.
     */
    public void cannonballHitWater(Tile tile, final float trueX, final float trueY) {
        final AnimatedImage image = new AnimatedImage(libGDXGame.splash);
        image.setSize(TILE_SIZE, TILE_SIZE);
        image.setPosition(trueX - TILE_SIZE / 2, trueY - TILE_SIZE / 2);

        libGDXGame.stage.addActor(image);

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(0.4f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                image.remove();
            }
        }));

        image.addAction(sequence);

        libGDXGame.soundPlayer.playSound(SoundType.SPLASH);
    }

    @Override
    public void viewResized() {
        fixCameraPosition();
        fixHudCameraPosition();
    }

    /**
     * Fits buttonCamera around the button row and the score table. The camera is centred at x = 3
     * × HUD_WIDTH/6 and half the HUD height. Zoom starts at 0.01 and grows by 0.01 until three
     * points all test inside the view: the first button's left edge, the last button's right edge,
     * and a point 10 units below enemyScoreLabel.
     */
    private void fixHudCameraPosition() {
        if (firstWallButton == null || lastWallButton == null) return;

        int numButtons = 6;
        float buttonWidth = HUD_WIDTH / numButtons;

        float midX = 3 * buttonWidth;
        libGDXGame.buttonCamera.position.x = midX;
        libGDXGame.buttonCamera.position.y = HUD_HEIGHT / 2;

        libGDXGame.buttonCamera.zoom = 0.01f;

        // Positions are converted to stage coordinates before testing. The right point adds one
        // button width to reach the far edge of the last button.
        Vector2 leftButtonPos = v2Pool.obtain();
        leftButtonPos.set(firstWallButton.getButton().getX(), firstWallButton.getButton().getY());
        firstWallButton.getButton().localToStageCoordinates(leftButtonPos);

        Vector2 rightButtonPos = v2Pool.obtain();
        rightButtonPos.set(lastWallButton.getButton().getX(), lastWallButton.getButton().getY());
        lastWallButton.getButton().localToStageCoordinates(rightButtonPos);
        rightButtonPos.set(rightButtonPos.x + buttonWidth, rightButtonPos.y);

        Vector2 bottomPoint = v2Pool.obtain();
        bottomPoint.set(enemyScoreLabel.getX(), enemyScoreLabel.getY());
        enemyScoreLabel.localToStageCoordinates(bottomPoint);
        int bottomMargin = 10;
        bottomPoint.set(bottomPoint.x, bottomPoint.y - bottomMargin);

        List<Vector2> tilePositions = new ArrayList<>();

        tilePositions.add(leftButtonPos);
        tilePositions.add(rightButtonPos);
        tilePositions.add(bottomPoint);

        boolean cameraPositioned = false;

        while (!cameraPositioned) {

            libGDXGame.buttonCamera.zoom += 0.01f;

            boolean allPointsVisible = true;

            for (int i = 0; i < tilePositions.size(); i++) {
                Vector2 vector = tilePositions.get(i);

                if (!pointInCameraView(libGDXGame.buttonCamera, vector.x, vector.y)){
                    allPointsVisible = false;
                }

                // cameraPositioned is set only after the last point is tested and all three passed
                // during this pass.
                if (i == tilePositions.size() - 1 && allPointsVisible) {
                    cameraPositioned = true;
                }

            }

        }

        // position.y then rises one unit at a time, first until bottomPoint tests inside the view
        // and then until it tests outside again.
        while (!pointInCameraView(libGDXGame.buttonCamera, bottomPoint.x, bottomPoint.y)) {
            libGDXGame.buttonCamera.position.y += 1;
        }

        while (pointInCameraView(libGDXGame.buttonCamera, bottomPoint.x, bottomPoint.y)) {
            libGDXGame.buttonCamera.position.y += 1;

        }

        // All three vectors go back to v2Pool. tilePositions holds only references to them.
        v2Pool.free(leftButtonPos);
        v2Pool.free(rightButtonPos);
        v2Pool.free(bottomPoint);

    }

    public GameState getGameState() {
        return gameState;
    }

    /**
     * Switches off panning, scroll-wheel zoom and pinch zoom together. render's keyboard pan and
     * zoom also check cameraPanner.isEnabled, so this stops them as well.
     */
    public void disableCamera() {
        libGDXGame.cameraPanner.setEnabled(false);
        libGDXGame.scrollWheelZoomer.setEnabled(false);
        libGDXGame.pinchZoomer.setEnabled(false);
    }

    public void enableCamera() {
        libGDXGame.cameraPanner.setEnabled(true);
        libGDXGame.scrollWheelZoomer.setEnabled(true);
        libGDXGame.pinchZoomer.setEnabled(true);
    }

    /**
     * Pads single-digit seconds with a leading zero. For example, 125 gives minutes 2 and
     * remainder 5, shown as "2 : 05", and 59 gives "0 : 59".
     */
    protected String getFormattedTime(int seconds) {
        int minutes = seconds / 60;
        String secondsString = String.valueOf(seconds - minutes * 60);
        if (secondsString.length() == 1) {
            secondsString = "0" + secondsString;
        }
        return minutes + " : " + secondsString;
    }


    public void clickedMenuButton() {
    }

    public void clickedHelpButton() {
    }

    public void unpauseGame() {

    }

    /**
     * clearActions restarts the animation when a trigger repeats. fadeIn(0) restores full alpha at
     * once. After the 1.2 s fade-out, the label hides and its alpha is reset to full, so the next
     * trigger starts fully visible.
     */
    public void triggerNoEnergyLabel(boolean causedByCannonDisable) {
        if (causedByCannonDisable) {
            noEnergyLabel.setText("Cannon Disabled");
        } else {
            noEnergyLabel.setText("No Energy");
        }
        noEnergyLabel.clearActions();
        noEnergyLabel.addAction(Actions.fadeIn(0));
        noEnergyLabel.setVisible(true);

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.fadeOut(1.2f, Interpolation.sine));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                noEnergyLabel.setVisible(false);
            }
        }));

        sequence.addAction(Actions.fadeIn(0));

        noEnergyLabel.addAction(sequence);
    }

    // Rules / Game Logic / Over-riding Methods
    public boolean castSpell(SpellType spell) {
        return false;
    }

    /**
     * spellButtons is never assigned in this class, so this does nothing until something else sets
     * it.
     */
    private void updateForStartingFrames() {
        if (spellButtons != null) {
            spellButtons.updateForStartingFrames();
        }
    }

    /**
     * Cancels any shake, clears a pending panning reset on timeLeftLabel, and marks panning as
     * active.
     */
    public void cameraPanStarted() {
        screenShake.cancelShake();
        timeLeftLabel.clearActions();
        isCameraPanning = true;
    }

    /**
     * timeLeftLabel only serves as the host for the timer action. isCameraPanning stays true for
     * 0.5 s after the pan stops, and a new pan start clears this pending reset.
     */
    public void cameraPanStopped() {
        timeLeftLabel.clearActions();
        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(0.5f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                isCameraPanning = false;
            }
        }));
        timeLeftLabel.addAction(sequence);
    }

    /**
     * Always plays the sound and shows gold particles. Charged-gold particles are added when the
     * crystal was energized.
     */
    public void turnedCrystalToGold(MapPoint point, boolean wasEnergized) {
        libGDXGame.soundPlayer.playSound(SoundType.CRYSTAL_TO_GOLD);
        gotGoldAtPosition(point);

        if (wasEnergized) {
            gotChargedGoldAtPosition(point);
        }
    }

    /**
     * Each component of the random velocity is in 0 to 199. Normalize maps its strength using
     * input range 0 to 100 and output range 0 to 1, and the result drives a 0.5 s rumble at the
     * current camera position.
     */
    protected void shakeScreen() {
        float min = 0;
        float max = 100;
        float minPower = 0;
        float maxPower = 1;
        float shakeTime = 0.5f;

        Vector2 velocity = v2Pool.obtain();
        velocity.set(libGDXGame.random.nextInt(200), libGDXGame.random.nextInt(200));
        float power = Normalize.normalizedStrength(velocity, min, max, minPower, maxPower);

        screenShake.rumble(power, shakeTime, libGDXGame.camera.position.x, libGDXGame.camera.position.y);

        v2Pool.free(velocity);
    }


    protected SpellButtonNumbers spellButtonNumbers;
    protected SpellButtons spellButtons;

    public void shroudCast() {
        libGDXGame.soundPlayer.playSound(SoundType.CAST_SHROUD);
    }

    /**
     * The drawer fills the reused list with every map point the landing affects. Each point is
     * passed to world with the same impact coordinates and charge flag, and one explosion sound
     * plays per landing regardless of the point count.
     */
    public void cannonBallLanded(float x, float y, boolean cannonballCharged) {
        libGDXGame.drawer.updatePointsForCannonballLand(x, y, pointsForCannonballLand);

        int size = pointsForCannonballLand.size();

        for (int i = 0; i < size; i++) {
            MapPoint point = pointsForCannonballLand.get(i);

            world.cannonballHitPoint(point, x, y, cannonballCharged);
        }

        libGDXGame.soundPlayer.playSound(SoundType.EXPLOSION);
    }

    /**
     * A 96-pixel image centred on the tile's centre. For point (3, 5): x = 96 - 48 + 16 = 64 and y
     * = STAGE_HEIGHT - 160 - 48 + 16 = STAGE_HEIGHT - 192. It is removed after 0.7 s.
     */
    protected void cannonballExplosion(final MapPoint position) {

        final AnimatedImage explosionImage = new AnimatedImage(libGDXGame.explosion);
        float explosionSize = 96f;
        explosionImage.setSize(explosionSize, explosionSize);
        explosionImage.setPosition(position.x * TILE_SIZE - explosionSize / 2 + TILE_SIZE/2, STAGE_HEIGHT - position.y * TILE_SIZE - explosionSize / 2 + TILE_SIZE/2);
        explosionImage.setZIndex(libGDXGame.stage.getActors().size + 1);
        libGDXGame.stage.addActor(explosionImage);

        SequenceAction sequence1 = new SequenceAction();
        sequence1.addAction(Actions.delay(0.7f));
        sequence1.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                explosionImage.remove();
            }
        }));

        explosionImage.addAction(sequence1);

    }

    /**
     * One fire per tile. The image is 0.8 × 32 = 25.6 pixels, anchored at the tile's stage corner.
     * After 4 s the image and its entry are removed, then world.resolveDestroyedTileFire(tile)
     * runs.
     */
    protected void startFireAtPoint(final MapPoint position, final Tile tile) {
        if (fireImages.containsKey(position)) return;

        final AnimatedImage image = new AnimatedImage(libGDXGame.fire);

        float scale = 0.8f;

        image.setSize(TILE_SIZE * scale, TILE_SIZE * scale);
        image.setPosition(position.x * TILE_SIZE, STAGE_HEIGHT - position.y * TILE_SIZE);
        image.setZIndex(1);

        libGDXGame.stage.addActor(image);
        fireImages.put(position, image);

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(4f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                image.remove();
                fireImages.remove(position);
                world.resolveDestroyedTileFire(tile);
            }
        }));

        image.addAction(sequence);

        libGDXGame.soundPlayer.playSound(SoundType.FIRE_BURNING);
    }

    /**
     * Only the centre tile of a hit gets the explosion image. A tile with a building, or a brown
     * or grey floor, shakes the screen; otherwise a burnable tile catches fire. All fire images
     * are then put back at z-index 1 among the stage's actors.
     */
    public void cannonballHitTile(Tile tile, Tile building, boolean isCenter) {
        if (isCenter) {
            cannonballExplosion(tile.position);
        }

        if (building.type != TileType.NONE || tile.type == TileType.BROWN_FLOOR || tile.type == TileType.GREY_FLOOR) {
            shakeScreen();
        } else if (TileType.burnableTiles.contains(tile.type)) {
            startFireAtPoint(tile.position, tile);
        }

        for (Image image: fireImages.values()) {
            image.setZIndex(1);
        }
    }

    public void fireSpreadToTileFromTile(final Tile originTile, final Tile tile) {
        // If the target tile already burns, nothing is created, not even the flash at the origin.
        if (fireImages.containsKey(tile.position)) return;

        final AnimatedImage oldFire = new AnimatedImage(libGDXGame.fire);

        float scale = 0.8f;

        oldFire.setSize(TILE_SIZE * scale, TILE_SIZE * scale);
        oldFire.setPosition(originTile.position.x * TILE_SIZE, STAGE_HEIGHT - originTile.position.y * TILE_SIZE);
        oldFire.setZIndex(1);

        libGDXGame.stage.addActor(oldFire);
        // The spread uses two images. One is a short 0.4 s flame at the origin. The other starts
        // at the origin, slides to the new tile in 0.2 s and burns for 4 s before the world
        // resolves that tile. A fire already burning at the origin keeps its entry.
        if (!fireImages.containsKey(originTile.position)) {
            fireImages.put(originTile.position, oldFire);
        }

        SequenceAction oldFireSequence = new SequenceAction();
        oldFireSequence.addAction(Actions.delay(0.4f));
        oldFireSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                oldFire.remove();
                // Removes the entry only if it still points to this flash, so a fire registered at
                // the origin later is kept.
                if (fireImages.get(originTile.position) == oldFire) {
                    fireImages.remove(originTile.position);
                }
            }
        }));

        oldFire.addAction(oldFireSequence);

        final AnimatedImage image = new AnimatedImage(libGDXGame.fire);

        image.setSize(TILE_SIZE * scale, TILE_SIZE * scale);
        image.setPosition(originTile.position.x * TILE_SIZE, STAGE_HEIGHT - originTile.position.y * TILE_SIZE);
        image.setZIndex(1);

        libGDXGame.stage.addActor(image);
        // Registered under the target tile before it arrives, so a second spread to that tile
        // during the 0.2 s slide is skipped.
        fireImages.put(tile.position, image);

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.moveTo(tile.position.x * TILE_SIZE, STAGE_HEIGHT - tile.position.y * TILE_SIZE, 0.2f, Interpolation.sine));
        sequence.addAction(Actions.delay(4f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                image.remove();
                fireImages.remove(tile.position);
                world.resolveDestroyedTileFire(tile);
            }
        }));

        image.addAction(sequence);

        libGDXGame.soundPlayer.playSound(SoundType.FIRE_BURNING);
    }

    /**
     * One shield image per tile at 0.8 alpha. It stays until shieldBrokenAtPoint removes it.
     */
    public void bubbleShieldSpellCast(MapPoint point) {
        if (shieldImages.containsKey(point)) return;

        final AnimatedImage image = new AnimatedImage(libGDXGame.waterShield);
        image.setPosition(point.x * TILE_SIZE, STAGE_HEIGHT - point.y * TILE_SIZE);
        image.addAction(Actions.alpha(0.8f));
        libGDXGame.stage.addActor(image);
        shieldImages.put(point, image);

        libGDXGame.soundPlayer.playSound(SoundType.POWERUP_SPELL);
    }

    public void shieldBrokenAtPoint(MapPoint point) {
        if (shieldImages.containsKey(point)) {
            shieldImages.get(point).remove();
            shieldImages.remove(point);
        }
    }

    /**
     * Same pattern as the shield: one image per tile at 0.8 alpha, kept until
     * redBubbleBrokenAtPoint.
     */
    public void redBubbleSpellCast(final MapPoint point) {
        if (redBubbleImages.containsKey(point)) return;

        final AnimatedImage image = new AnimatedImage(libGDXGame.redBubble);
        image.setPosition(point.x * TILE_SIZE, STAGE_HEIGHT - point.y * TILE_SIZE);
        image.addAction(Actions.alpha(0.8f));
        libGDXGame.stage.addActor(image);
        redBubbleImages.put(point, image);

        libGDXGame.soundPlayer.playSound(SoundType.RED_BUBBLE);

    }

    public void redBubbleBrokenAtPoint(MapPoint point) {
        if (redBubbleImages.containsKey(point)) {
            redBubbleImages.get(point).remove();
            redBubbleImages.remove(point);
        }
    }

    /**
     * Columns appear in list order 0.08 s apart, and each stays 3 s before it is removed and
     * world.causeDestructionForFireWall runs for its point. With five points, the last column
     * appears at 0.32 s and ends at 3.32 s. The local currentTime is separate from the render
     * clock field.
     */
    public void fireWallSpellCast(final List<MapPoint> points) {
        float delayPerColumn = 0.08f;
        float timePerColumn = 3f;

        float currentTime = 0;

        for (int i = 0; i< points.size(); i++) {
            final MapPoint point = points.get(i);

            final AnimatedImage image = new AnimatedImage(libGDXGame.fireColumn);

            image.setPosition(point.x * TILE_SIZE, STAGE_HEIGHT - point.y * TILE_SIZE);

            SequenceAction sequence = new SequenceAction();
            sequence.addAction(Actions.delay(currentTime));
            sequence.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    libGDXGame.stage.addActor(image);
                }
            }));
            sequence.addAction(Actions.delay(timePerColumn));
            sequence.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    image.remove();
                    world.causeDestructionForFireWall(point);
                }
            }));

            // The sequence is attached to the stage, not the image, because the image only joins
            // the stage in its own run step and a detached actor is not acted on.
            libGDXGame.stage.addAction(sequence);

            currentTime += delayPerColumn;

        }

        // Three shakes, at 0, 0.5 and 1.0 s. The later two are timed by an action on hudStage.
        shakeScreen();

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(0.5f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                shakeScreen();
            }
        }));

        sequence.addAction(Actions.delay(0.5f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                shakeScreen();
            }
        }));

        libGDXGame.hudStage.addAction(sequence);
        libGDXGame.soundPlayer.playSound(SoundType.FIRE_BURNING);
    }

    /**
     * Fires are TILE_SIZE square, one per tile, with burning tiles skipped. Unlike
     * startFireAtPoint, the 4 s expiry only removes the image and its entry and does not call
     * world.resolveDestroyedTileFire.
     */
    public void fireSpellCast(final List<MapPoint> points) {

        for (final MapPoint position: points) {
            if (fireImages.containsKey(position)) continue;

            final AnimatedImage image = new AnimatedImage(libGDXGame.fire);

            image.setSize(TILE_SIZE, TILE_SIZE);
            image.setPosition(position.x * TILE_SIZE, STAGE_HEIGHT - position.y * TILE_SIZE);
            image.setZIndex(1);

            libGDXGame.stage.addActor(image);
            fireImages.put(position, image);

            SequenceAction sequence = new SequenceAction();
            sequence.addAction(Actions.delay(4f));
            sequence.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    image.remove();
                    fireImages.remove(position);
                }
            }));

            image.addAction(sequence);

        }

        shakeScreen();

        libGDXGame.soundPlayer.playSound(SoundType.FIRE_BURNING);

    }

    /**
     * Marks the cannon at world.getBuildings()[x][y] as recently disabled and clears the mark
     * after 12 s, timed on the stage. A 96-pixel static shot shows for 0.5 s, offset by -24 or,
     * for a bottom cannon, by -32 and rotated 180° about its centre. A 64-pixel disable image,
     * centred on the tile by the -16 offset, shows for 2.65 s.
     */
    public void staticCastOnCannon(final MapPoint point, boolean isBottomCannon) {
        libGDXGame.soundPlayer.playSound(SoundType.CAST_STATIC);

        final Tile targetCannon = world.getBuildings()[point.x][point.y];
        targetCannon.setCannonRecentlyDisabled();

        SequenceAction disableSequence = new SequenceAction();
        disableSequence.addAction(Actions.delay(12f));
        disableSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                targetCannon.setCannonNotRecentlyDisabled();
            }
        }));

        libGDXGame.stage.addAction(disableSequence);

        final AnimatedImage staticCharge = new AnimatedImage(libGDXGame.staticShot);
        staticCharge.setSize(96, 96);
        staticCharge.setPosition(point.x * TILE_SIZE - 24, STAGE_HEIGHT - point.y * TILE_SIZE - 24);
        staticCharge.setOrigin(Align.center);

        if (isBottomCannon) {
            staticCharge.setPosition(point.x * TILE_SIZE - 32, STAGE_HEIGHT - point.y * TILE_SIZE - 32);
            staticCharge.rotateBy(180);
        }

        libGDXGame.stage.addActor(staticCharge);

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(0.5f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                staticCharge.remove();
            }
        }));

        staticCharge.addAction(sequence);

        final AnimatedImage cannonDisable = new AnimatedImage(libGDXGame.cannonDisable);
        cannonDisable.setSize(64, 64);
        cannonDisable.setPosition(point.x * TILE_SIZE - 16, STAGE_HEIGHT - point.y * TILE_SIZE - 16);

        libGDXGame.stage.addActor(cannonDisable);

        SequenceAction sequence2 = new SequenceAction();
        sequence2.addAction(Actions.delay(2.65f));
        sequence2.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                cannonDisable.remove();
            }
        }));

        cannonDisable.addAction(sequence2);
    }

    /**
     * The 64-pixel image is offset by -16, which centres it on the tile. It stays 4.65 s.
     */
    public void cannonCharged(final MapPoint point) {

        final AnimatedImage chargeSkull = new AnimatedImage(libGDXGame.chargeSkull);

        chargeSkull.setSize(64, 64);
        chargeSkull.setPosition(point.x * TILE_SIZE - 16, STAGE_HEIGHT - point.y * TILE_SIZE - 16);

        libGDXGame.stage.addActor(chargeSkull);

        SequenceAction sequence = new SequenceAction();

        sequence.addAction(Actions.delay(4.65f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                chargeSkull.remove();
            }
        }));

        chargeSkull.addAction(sequence);

        libGDXGame.soundPlayer.playSound(SoundType.POWERUP_SPELL);
    }

    /**
     * One marker per tile, TILE_SIZE square. It stays until cannonHitEnergizedCrystal removes it.
     */
    public void crystalEnergized(final MapPoint point) {

        if (crystalChargeImages.containsKey(point)) return;

        final AnimatedImage crystalEnergized = new AnimatedImage(libGDXGame.energizeCrystal);
        crystalEnergized.setSize(TILE_SIZE, TILE_SIZE);
        crystalEnergized.setPosition(point.x * TILE_SIZE, STAGE_HEIGHT - point.y * TILE_SIZE);

        libGDXGame.stage.addActor(crystalEnergized);

        crystalChargeImages.put(point, crystalEnergized);

        libGDXGame.soundPlayer.playSound(SoundType.POWERUP_SPELL);
    }

    /**
     * The LOSE_ENERGIZED sound plays only when a marker existed for the point.
     */
    public void cannonHitEnergizedCrystal(MapPoint point) {
        if (crystalChargeImages.containsKey(point)) {
            crystalChargeImages.get(point).remove();
            crystalChargeImages.remove(point);

            libGDXGame.soundPlayer.playSound(SoundType.LOSE_ENERGIZED);

        }
    }

    /**
     * Shows a half-scale lightning image fading in over 0.8 s, and a double-scale cloud fading to
     * 0.85 alpha that bobs 10 units up and down over 3.2 s per cycle. The stage then runs four
     * strikes, at 1.5, 3.0, 4.5 and 6.0 s, each an uncharged world.cannonballHitPoint with a
     * sound. At 6.5 s both images fade out over 0.5 s and are removed.
     */
    public void lightningCastAtPoint(final MapPoint point) {
        libGDXGame.soundPlayer.playSound(SoundType.LIGHTNING);

        float moveDownOffset = 16;

        final AnimatedImage lightning = new AnimatedImage(libGDXGame.lightning);
        lightning.setScale(0.5f);
        lightning.setPosition(point.x * TILE_SIZE, STAGE_HEIGHT - point.y * TILE_SIZE - moveDownOffset);
        libGDXGame.stage.addActor(lightning);
        lightning.addAction(Actions.fadeOut(0));
        lightning.addAction(Actions.fadeIn(0.8f));

        float moveUpOffset = 96;

        final Image cloudImage = new Image(libGDXGame.kennyAtlasTextures.get(TileType.CLOUD));
        cloudImage.setScale(2.0f);
        // getWidth ignores setScale, so the cloud's x is the tile's x minus three quarters of the
        // unscaled width.
        cloudImage.setPosition(point.x * TILE_SIZE - cloudImage.getWidth() + cloudImage.getWidth() / 4, STAGE_HEIGHT - point.y * TILE_SIZE + moveUpOffset);
        libGDXGame.stage.addActor(cloudImage);
        cloudImage.addAction(Actions.fadeOut(0));
        cloudImage.addAction(Actions.alpha(0.85f, 0.8f));

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.moveBy(0, 10, 1.6f, Interpolation.sine));
        sequence.addAction(Actions.moveBy(0, -10, 1.6f, Interpolation.sine));

        cloudImage.addAction(Actions.forever(sequence));

        SequenceAction totalSequence = new SequenceAction();

        totalSequence.addAction(Actions.delay(1.5f));
        totalSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // Passes x*TILE_SIZE and y*TILE_SIZE without the STAGE_HEIGHT flip used for the
                // images.
                world.cannonballHitPoint(point, point.x * TILE_SIZE, point.y * TILE_SIZE, false);
                libGDXGame.soundPlayer.playSound(SoundType.LIGHTNING);

            }
        }));

        totalSequence.addAction(Actions.delay(1.5f));
        totalSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                world.cannonballHitPoint(point, point.x * TILE_SIZE, point.y * TILE_SIZE, false);
                libGDXGame.soundPlayer.playSound(SoundType.LIGHTNING);

            }
        }));

        totalSequence.addAction(Actions.delay(1.5f));
        totalSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                world.cannonballHitPoint(point, point.x * TILE_SIZE, point.y * TILE_SIZE, false);
                libGDXGame.soundPlayer.playSound(SoundType.LIGHTNING);

            }
        }));

        totalSequence.addAction(Actions.delay(1.5f));
        totalSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                world.cannonballHitPoint(point, point.x * TILE_SIZE, point.y * TILE_SIZE, false);
                libGDXGame.soundPlayer.playSound(SoundType.LIGHTNING);

            }
        }));

        totalSequence.addAction(Actions.delay(0.5f));
        totalSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                SequenceAction removeSequence = new SequenceAction();
                removeSequence.addAction(Actions.fadeOut(0.5f));
                removeSequence.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        lightning.remove();
                        cloudImage.remove();
                    }
                }));
                lightning.addAction(removeSequence);
                cloudImage.addAction(Actions.fadeOut(0.5f));
            }
        }));


        libGDXGame.stage.addAction(totalSequence);
    }

    /**
     * Hook called by render inside the draw throttle, with that frame's delta. It is empty here.
     */
    public void drawEverything(float delta) {

    }

    /**
     * Pushes terrain, buildings, build affordability and player tiles to the map drawer, and
     * terrain to the person drawer. Each drawer is skipped when it is null, but world and game
     * must be set.
     */
    protected void updateDrawer() {
        if (libGDXGame.drawer != null) {

            libGDXGame.drawer.setTerrain(world.getTiles());
            libGDXGame.drawer.setBuildings(world.getBuildings());
            libGDXGame.drawer.setCanAffordBuilding(game.getPlayer().hasEnergyForBuild());
            libGDXGame.drawer.setPlayerTiles(world.getPlayerTiles());

        }

        if (libGDXGame.personDrawer != null) {
            libGDXGame.personDrawer.setTerrain(world.getTiles());
        }
    }

    /**
     * The first matching branch wins. Dragging a cannon outlines the shot cost, placing a wall
     * outlines the build cost, and a pending spell outlines lastSpellSelected.cost. When no branch
     * applies, the current outlines are left as they are rather than cleared.
     */
    protected void updateBlueSquaresForRules() {
        if (state == GameScreenState.DRAGGING_CANNON) {
            hideBlueSquareOutlines();
            showBlueSquareOutlinesForCost(game.getPlayer().numEnergyForShot, game.getPlayer().currentEnergy);
        } else if (state == GameScreenState.PLACING) {
            hideBlueSquareOutlines();
            showBlueSquareOutlinesForCost(game.getPlayer().numEnergyForBuild, game.getPlayer().currentEnergy);
        } else if (state == GameScreenState.PLACING_SPELL) {
            if (lastSpellSelected != null) {
                hideBlueSquareOutlines();
                showBlueSquareOutlinesForCost(lastSpellSelected.cost, game.getPlayer().currentEnergy);
            }
        } else if (spellButtonNumbers != null && spellButtonNumbers.placingSpell) {
            if (lastSpellSelected != null) {
                hideBlueSquareOutlines();
                showBlueSquareOutlinesForCost(lastSpellSelected.cost, game.getPlayer().currentEnergy);
            }
        }
    }

    /**
     * Negative energy hides every pip. Otherwise pips below currentEnergy are shown and the rest
     * hidden; energy 7 shows pips 0 to 6 and hides 7 to 19.
     */
    public void updateEnergyTable() {
        if (game.getPlayer().currentEnergy < 0) {

            for (BlueSquareWithOutline blueSquare : blueSquares) {
                blueSquare.hideSquare();
            }

            return;
        }

        int i;

        for (i = 0; i < game.getPlayer().currentEnergy; i++) {
            BlueSquareWithOutline targetSquare = blueSquares.get(i);
            targetSquare.showSquare();
        }

        for (i = game.getPlayer().currentEnergy; i < blueSquares.size(); i++) {
            BlueSquareWithOutline targetSquare = blueSquares.get(i);
            targetSquare.hideSquare();
        }
    }

    /**
     * Hook on the 200 ms UI timer. It is empty here, so the score and time labels stay blank
     * unless it is overridden.
     */
    public void updateLabels() {

    }

    /**
     * Matches exact values only, so a call sequence that skips a threshold second shows no banner
     * for it. The get-ready sound plays only at the 30 and 5 second warnings.
     */
    public void updateCountdownLabelForTime(int secondsLeft) {
        if (secondsLeft == secondsLeftFirstWarning) {
            countdownLabel.setText("Two minutes left");
            performCountdownLabelAnimation();
        } else if (secondsLeft == secondsLeftSecondWarning) {
            countdownLabel.setText("One minute left");
            performCountdownLabelAnimation();
        } else if (secondsLeft == secondsLeftThirdWarning) {
            countdownLabel.setText("30 seconds left");
            playGetReadySound();
            performCountdownLabelAnimation();
        } else if (secondsLeft == secondsLeftFinalWarning) {
            countdownLabel.setText("Hurry up!");
            performCountdownLabelAnimation();
            playGetReadySound();
        }
    }

    /**
     * Covers the HUD with a 4000 × 4000 black tile, waits 0.2 s, fades it out over 0.5 s, then
     * removes it.
     */
    protected void transitionIntoThisScreen() {
        int simpleWidth = 4000;
        int simpleHeight = 4000;

        final Table blackTable = new Table();
        Image blackImage = new Image(libGDXGame.kennyAtlasTextures.get(TileType.BLACK_TILE));
        blackTable.add(blackImage).size(simpleWidth, simpleHeight);

        Runnable finishTransition = new Runnable() {
            @Override
            public void run() {
                blackTable.remove();
            }
        };

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(0.2f));
        sequence.addAction(Actions.fadeOut(0.5f));
        sequence.addAction(Actions.run(finishTransition));
        blackTable.addAction(sequence);

        libGDXGame.hudStage.addActor(blackTable);
    }

    /**
     * The table jumps to x = -4000, slides 4210 right in 0.5 s to x = 210, holds 1 s, and slides
     * another 4000 out to x = 4210. It is then hidden and moved back to 210, and the next call
     * resets x to -4000 anyway.
     */
    public void performCountdownLabelAnimation() {
        countdownTable.setPosition(-4000, countdownTable.getY());
        countdownLabel.setVisible(true);
        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.moveBy(4210, 0, 0.5f, Interpolation.sine));
        sequence.addAction(Actions.delay(1f));
        sequence.addAction(Actions.moveBy(4000, 0, 0.5f, Interpolation.sine));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                countdownLabel.setVisible(false);
                countdownTable.addAction(Actions.moveBy(-4000, 0));
            }
        }));

        countdownTable.addAction(sequence);
    }

    public void playGetReadySound() {
        libGDXGame.soundPlayer.playSound(SoundType.GET_READY);
    }

    public void playGameStartSound() {
        libGDXGame.soundPlayer.playSound(SoundType.GAME_START);
    }

    public void aiPlayerShotCannon() {
        libGDXGame.soundPlayer.playSound(SoundType.CANNON);
    }

    /**
     * Null is ignored. Any non-skeleton person is drawn and voiced as an ogre.
     */
    public void personSpawned(PersonRoot person) {
        if (person != null) {
            if (person instanceof SkeletonPerson) {
                libGDXGame.personDrawer.skeletonSpawned(person);
                libGDXGame.soundPlayer.playSound(SoundType.SKELETON_SPAWN);
            } else {
                libGDXGame.personDrawer.ogreSpawned(person);
                libGDXGame.soundPlayer.playSound(SoundType.OGRE_SPAWN);

            }
        }
    }

    /**
     * The person drawer is told about the death before the sound plays. A non-skeleton uses the
     * ogre sound.
     */
    public void personDied(PersonRoot person) {
        if (person != null){
            libGDXGame.personDrawer.personDied(person);

            if (person instanceof SkeletonPerson) {
                libGDXGame.soundPlayer.playSound(SoundType.SKELETON_DIE);
            } else {
                libGDXGame.soundPlayer.playSound(SoundType.OGRE_DIE);
            }
        }
    }

    public void personStoleGold() {
        libGDXGame.soundPlayer.playSound(SoundType.COIN_STEAL);
    }

    public void personMoved(PersonRoot person) {
        if (person != null) {
            libGDXGame.personDrawer.personMoved(person);
        }
    }

    public void personHitWall(PersonRoot person) {
        if (person != null) {
            libGDXGame.personDrawer.personHitWall(person);
        }
    }

    /**
     * Particles are skipped when particleDrawer is null.
     */
    public void gotGoldAtPosition(MapPoint point) {
        if (libGDXGame.particleDrawer != null) {
            libGDXGame.particleDrawer.gotGoldAtPosition(point);
        }
    }

    /**
     * Both the particles and the GOT_ENERGIZED sound are skipped when particleDrawer is null.
     */
    public void gotChargedGoldAtPosition(MapPoint point) {
        if (libGDXGame.particleDrawer != null) {
            libGDXGame.particleDrawer.gotChargedGoldAtPosition(point);
            libGDXGame.soundPlayer.playSound(SoundType.GOT_ENERGIZED);
        }
    }
}
