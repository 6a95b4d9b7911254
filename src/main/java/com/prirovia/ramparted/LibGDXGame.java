/*
 * Loads and owns the game's shared resources and switches between its screens. The resources are
 * the atlases, textures, fonts, nine-patch button styles, animations, music, sounds and the
 * highlight shader, and screens receive this object and read them from its public fields. create()
 * must run its loaders in order: fonts before label styles, nine patches before button styles,
 * atlas regions before animations, castle pieces and spell icons, and the three stages before the
 * input multiplexer. Each screen-switching method clears the stages, sometimes resets zoom,
 * drawers or music, records the new screen in gameScreen or menuScreen, then calls setScreen. Each
 * frame draws the world drawers, then the world, fog, HUD and button layers, and finally the
 * current screen. Purchase callbacks from the pay resolver unlock heroes in the saved user data
 * and rebuild the character select screen if it is showing.
 */
package com.prirovia.ramparted;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.prirovia.ramparted.audio.MusicPlayer;
import com.prirovia.ramparted.audio.MusicType;
import com.prirovia.ramparted.audio.SoundPlayer;
import com.prirovia.ramparted.audio.SoundType;
import com.prirovia.ramparted.camera.CameraPanner;
import com.prirovia.ramparted.camera.PinchZoomer;
import com.prirovia.ramparted.camera.ScrollWheelZoomer;
import com.prirovia.ramparted.camera.SmoothCamera;
import com.prirovia.ramparted.drawers.ParticleDrawer;
import com.prirovia.ramparted.drawers.PersonDrawer;
import com.prirovia.ramparted.drawers.TerrainDrawer;
import com.prirovia.ramparted.gamemodel.CastlePiece;
import com.prirovia.ramparted.gamemodel.DurationType;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gdxpay.PlatformResolver;
import com.prirovia.ramparted.gdxpay.PlatformType;
import com.prirovia.ramparted.multi.SocketClient;
import com.prirovia.ramparted.multi.SocketPlatform;
import com.prirovia.ramparted.screens.BallyhoopAdScreen;
import com.prirovia.ramparted.screens.CharacterSelectScreen;
import com.prirovia.ramparted.screens.CharacterSelectScreenBigWorld;
import com.prirovia.ramparted.screens.GameScreen;
import com.prirovia.ramparted.screens.GameScreenBigWorld;
import com.prirovia.ramparted.screens.GameScreenConcrete;
import com.prirovia.ramparted.screens.GameScreenKingdom;
import com.prirovia.ramparted.screens.MenuScreen;
import com.prirovia.ramparted.screens.MenuScreenState;
import com.prirovia.ramparted.screens.MultiGameScreen;
import com.prirovia.ramparted.screens.MultiLobbyScreen;
import com.prirovia.ramparted.screens.MultiMenuScreen;
import com.prirovia.ramparted.screens.MultiWaitingScreen;
import com.prirovia.ramparted.screens.TitleScreen;
import com.prirovia.ramparted.screens.TopLevelMenu;
import com.prirovia.ramparted.screens.TutorialGameScreen;
import com.prirovia.ramparted.screens.TutorialGameScreenBigWorld;
import com.prirovia.ramparted.screens.TutorialGameScreenCreep;
import com.prirovia.ramparted.screens.VoxelcityAdScreen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LibGDXGame extends Game {
    /**
     * Static world size, set to 100 in create before the world camera is built; ScreenViewport
     * replaces the camera's viewport with the window's pixel size on each resize, so these values
     * only seed the first projection.
     */
    public static float STAGE_WIDTH;
    public static float STAGE_HEIGHT;

    /**
     * Static size shared by both the HUD camera and the button camera, set to 600 in create.
     */
    public static float HUD_WIDTH;
    public static float HUD_HEIGHT;

    public final String version = "version2";
    /**
     * One generator for the whole game, handed to MusicPlayer in create.
     */
    public final Random random = new Random();

    public SmoothCamera camera;
    public final int zoomHeight = 500;
    public final int zoomWidth = 700;
    public SpriteBatch batch;
    public Stage stage;
    public SpriteBatch fogBatch;

    public OrthographicCamera hudCamera;
    public SpriteBatch hudBatch;
    public Stage hudStage;

    public OrthographicCamera buttonCamera;
    public SpriteBatch buttonBatch;
    public Stage buttonStage;

    /**
     * Filled by configureInputHandlers and installed as the global input processor; processors
     * earlier in it get each event first.
     */
    public InputMultiplexer inputHandler = new InputMultiplexer();
    public CameraPanner cameraPanner;
    public PinchZoomer pinchZoomer;
    public ScrollWheelZoomer scrollWheelZoomer;

    public TerrainDrawer drawer;
    public PersonDrawer personDrawer;
    public ParticleDrawer particleDrawer;

    /**
     * Non-null only while a match screen is current; the menu entry methods set it back to null,
     * and render lets the world stage act only while it is non-null and neither paused nor ended.
     */
    private GameScreenConcrete gameScreen = null;
    /**
     * The current menu-type screen; the game start methods null it, and resize calls viewResized
     * on whichever of the two screen fields is non-null.
     */
    private BZResizeableMenuScreen menuScreen = null;

    public Skin skin;
    public MusicPlayer musicPlayer;
    public SoundPlayer soundPlayer;

    private TextureAtlas kenneyAtlas;
    /**
     * One region per TileType from the kenney atlas, or null for a type whose fileName has no
     * region there. Animations, castle pieces, spell icons and rune buttons all read it, so it
     * must be filled before any of them.
     */
    public ObjectMap<TileType, TextureRegion> kennyAtlasTextures;

    private TextureAtlas portraitAtlas;
    /**
     * Regions of the portrait atlas keyed by PortraitType; every left- and right-facing portrait
     * animation map is built from it.
     */
    public Map<PortraitType, TextureRegion> portraitTextures;

    public TextureAtlas rampartedParticles;

    public Texture greenBox;
    public Texture whiteBox;

    public Texture credits01;
    public Texture credits02;
    public Texture credits03;

    public Texture ballyhoopLogo;
    public Texture ballyhoopScreen;
    public Texture voxelcityScreen;

    public Texture titleScreenText;
    public Texture bubbleTexture;

    public Texture backgroundTile;
    public Texture backgroundTileGreyscale;

    /**
     * Filled by createCastleTextures with one region per CastlePiece, taken from
     * kennyAtlasTextures by the piece's image.
     */
    public  Map<CastlePiece, TextureRegion> castlePieceTextures;

    // animations
    public Animation<TextureRegion> titleScreen;
    public Animation<TextureRegion> splash;
    public Animation<TextureRegion> fire;
    public Animation<TextureRegion> explosion;
    public Animation<TextureRegion> lightning;
    public Animation<TextureRegion> staticShot;
    public Animation<TextureRegion> waterShield;
    public Animation<TextureRegion> fireColumn;
    public Animation<TextureRegion> redBubble;
    public Animation<TextureRegion> chargeSkull;
    public Animation<TextureRegion> cannonDisable;
    public Animation<TextureRegion> energizeCrystal;
    public Animation<TextureRegion> starReveal;
    public Animation<TextureRegion> starRevealTrans;

    public Animation<TextureRegion> tileHighlightAnimBlue;
    public Animation<TextureRegion> tileHighlightAnimRed;
    public Animation<TextureRegion> tileHighlightAnimGreen;

    /**
     * Keyed by the four walk directions and POP; any other AnimationType looks up null.
     */
    public Map<AnimationType, Animation<TextureRegion>> ogreAnimations;
    public Map<AnimationType, Animation<TextureRegion>> skeletonAnimations;

    /**
     * Right-facing portrait animations, six states per hero (NONE, TALK, BLINK, LAUGH, TALK_BLINK,
     * DEFEAT).
     */
    public Map<PortraitAnimationType, Animation<TextureRegion>> barbarianAnimationsRight;
    public Map<PortraitAnimationType, Animation<TextureRegion>> goblinAnimationsRight;
    public Map<PortraitAnimationType, Animation<TextureRegion>> nobleAnimationsRight;
    public Map<PortraitAnimationType, Animation<TextureRegion>> wizardAnimationsRight;

    /**
     * Left-facing counterparts, built from separate Left loader methods with the same six keys.
     */
    public Map<PortraitAnimationType, Animation<TextureRegion>> barbarianAnimationsLeft;
    public Map<PortraitAnimationType, Animation<TextureRegion>> goblinAnimationsLeft;
    public Map<PortraitAnimationType, Animation<TextureRegion>> nobleAnimationsLeft;
    public Map<PortraitAnimationType, Animation<TextureRegion>> wizardAnimationsLeft;

    // spells
    public Map<SpellType, TextureRegion> spellTextures;

    /**
     * One Music per MusicType constant, loaded in create and disposed in dispose.
     */
    public Map<MusicType, Music> music;
    public Map<SoundType, Sound>sounds;
    /**
     * Created in the constructor by setupIAPSystem, so it already exists before create runs.
     */
    public PurchaseObserver purchaseObserver;
    public PurchaseManagerConfig purchaseManagerConfig;
    /**
     * Must be supplied through setPlatformResolver before create runs, because create calls
     * getPurchaseManager on it without a null check.
     */
    public PlatformResolver gdxPayResolver;

    /**
     * After create's try block this is never null: a failed load falls back to a fresh BZUserData.
     */
    public BZUserData userData;



    // button and font styles
    public Button.ButtonStyle goldButton;
    public Button.ButtonStyle stoneButton;

    public Button.ButtonStyle blueStoneButton;
    public Button.ButtonStyle blueButton;
    public Button.ButtonStyle greyButton;

    public Button.ButtonStyle smallRedButton;
    public Button.ButtonStyle smallGreyButton;
    public Button.ButtonStyle smallStoneButton;

    public Label.LabelStyle titleFontStyle;
    public Label.LabelStyle smallerTitleFontStyle;
    public Label.LabelStyle biggerButtonFontStyle;
    public Label.LabelStyle bigButtonFontStyle;
    public Label.LabelStyle smallButtonFontStyle;
    public Label.LabelStyle tinyButtonFontStyle;
    public Label.LabelStyle tinyTextFontStyle;

    public TextureRegion runeButton;
    public TextureRegion runeButtonDark;

    /**
     * Font name to point size to font, holding only the shadow variants; sizes run 10 to 50 in
     * steps of 5, so any other size looks up null.
     */
    private Map<String, Map<Integer, BitmapFont>> fontsShadow;

    // nine patches
    public NinePatch hudGreyStone01;
    public NinePatch hudGreyStone02;
    public NinePatch hudGreyStone02Dark;
    public NinePatch hudBlueStone;
    public NinePatch hudBlueStoneDark;
    public NinePatch hudBlueSquare;
    public NinePatch hudBlueSquareDark;
    public NinePatch hudGreySquare;
    public NinePatch hudGreySquareDark;
    public NinePatch hudFancyStone;
    public NinePatch hudGoldStone;
    public NinePatch hudGoldStoneDark;

    public NinePatch hudStoneTransparent;

    public NinePatch hudRedButton;
    public NinePatch hudRedButtonDark;

    public NinePatch hudGreyButton;
    public NinePatch hudGreyButtonDark;

    public NinePatch hudStoneButton;
    public NinePatch hudStoneButtonDark;

    public PlayerType selectedMultiplayerType = PlayerType.BARBARIAN;

    /**
     * Holds a PlatformType id, not a boolean; starts as the undefined id, and the constructor
     * overwrites it with the Google id.
     */
    private int isAppStore = PlatformType.APPSTORE_UNDEFINED.id;

    public SocketPlatform platform;
    private OnLoadListener onLoadListener;
    public OpenLinkPlatform openLinkPlatform;


    // effects
    public ShaderProgram shaderHighlighted;
    private Texture highlightShaderTexture;

    /**
     * Runs before create, so it touches no graphics or files: it only keeps the platform hooks,
     * configures purchases and builds the purchase observer.
     */
    public LibGDXGame(SocketPlatform platform, OnLoadListener onLoadListener, OpenLinkPlatform openLinkPlatform) {
        this.platform = platform;
        this.onLoadListener = onLoadListener;
        this.openLinkPlatform = openLinkPlatform;

        isAppStore = PlatformType.APPSTORE_GOOGLE.id;
        purchaseManagerConfig = new PurchaseManagerConfig();
        // ENTITLEMENT marks the hero unlock as a one-time non-consumable purchase; its identifier
        // is the same string that checkTransaction and the observer compare against.
        purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(PRODUCT_UNLOCK_ALL_HEROES));
        setupIAPSystem();

    }

    public PlatformResolver getPlatformResolver() {
        return gdxPayResolver;
    }
    public void setPlatformResolver(PlatformResolver  platformResolver) {
        this.gdxPayResolver = platformResolver;
    }
    public int getAppStore() {
        return isAppStore;
    }
    public void setAppStore(int isAppStore) {
        this.isAppStore = isAppStore;
    }

    @Override
    public void create() {
        // These statics are set before any camera or stage is built, since the constructors below
        // read them.
        LibGDXGame.STAGE_WIDTH = 100;
        LibGDXGame.STAGE_HEIGHT = 100;

        LibGDXGame.HUD_WIDTH = 600;
        LibGDXGame.HUD_HEIGHT = 600;


        // Makes the back key reach the input processors instead of closing the app, so screens can
        // handle it themselves.
        Gdx.input.setCatchBackKey(true);

        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

        // Done first; the highlight shader does not depend on any of the loaders that follow.
        loadShader();

        // Only the shadow variants are loaded, and configureFonts reads them straight away, so the
        // two calls must stay in this order.
        fontsShadow = loadFonts(true);
        configureFonts();
        // Button styles wrap the nine patches in drawables, so createNinePatches must run before
        // createButtonStyles or the styles get null patches.
        createNinePatches();
        createButtonStyles();
        kennyAtlasTextures = loadKenneyAtlasTextures();
        portraitTextures = loadPortraitTextures();

        // The world camera starts 100 by 100 units; the world stage's ScreenViewport resizes it to
        // the window on resize.
        camera = new SmoothCamera(LibGDXGame.STAGE_WIDTH, LibGDXGame.STAGE_HEIGHT);
        camera.setToOrtho(false, LibGDXGame.STAGE_WIDTH, LibGDXGame.STAGE_HEIGHT);
        batch = new SpriteBatch();
        stage = new Stage(new ScreenViewport(camera), batch);

        // separate batch for drawing any terrain tiles over units
        fogBatch = new SpriteBatch();

        // The HUD layer has its own camera, so world panning and zooming never move HUD widgets.
        hudCamera = new OrthographicCamera(LibGDXGame.HUD_WIDTH, LibGDXGame.HUD_HEIGHT);
        hudCamera.setToOrtho(false,LibGDXGame.HUD_WIDTH,LibGDXGame.HUD_HEIGHT);
        hudBatch = new SpriteBatch();
        hudStage = new Stage(new ScreenViewport(hudCamera), hudBatch);

        // The button layer is drawn after the HUD and placed first in the input multiplexer, so
        // its buttons sit on top and take touches before anything else.
        buttonCamera = new OrthographicCamera(LibGDXGame.HUD_WIDTH, LibGDXGame.HUD_HEIGHT);
        buttonCamera.setToOrtho(false,LibGDXGame.HUD_WIDTH,LibGDXGame.HUD_HEIGHT);
        buttonBatch = new SpriteBatch();
        buttonStage = new Stage(new ScreenViewport(buttonCamera), buttonBatch);

        // Needs the three stages and the world camera to exist already, since the multiplexer and
        // the pan and zoom helpers hold them.
        configureInputHandlers();

        try {
            // The run counter is bumped and saved at once; it later decides which opening screen
            // appears.
            userData =  BZUserData.loadUserData();
            userData.timesRun += 1;
            userData.save();
        } catch (IOException | GdxRuntimeException e) {
            System.out.println("Failed to load or create user data");
            // An unreadable file leaves the defaults; a loaded one is kept if only the save failed.
            if (userData == null) {
                userData = new BZUserData();
            }
        }

        // desktop and web builds get all heroes unlocked
        if (Gdx.app.getType() == Application.ApplicationType.Desktop || Gdx.app.getType() == Application.ApplicationType.WebGL) {
            // Flags are set and saved on every desktop or WebGL launch, so the saved file shows
            // the heroes unlocked on those builds.
            userData.hasPurchasedGoblin = true;
            userData.hasPurchasedNoble = true;
            userData.hasPurchasedWizard = true;
            userData.save();
        }

        // Loaded before the players are built, since MusicPlayer and SoundPlayer receive this
        // object and read these maps from it.
        music = loadMusic();
        sounds = loadSounds();
        musicPlayer = new MusicPlayer(this, random);
        soundPlayer = new SoundPlayer(this);

        // get sprites
        greenBox = new Texture("greenRect30-2.png");
        whiteBox = new Texture("rectOutline60.png");
        credits01 = new Texture("credits01.png");
        credits02 = new Texture("credits02.png");
        credits03 = new Texture("credits03.png");
        ballyhoopLogo = new Texture("ballyhoopLogo.png");
        ballyhoopScreen = new Texture("ballyhoopSS.png");
        voxelcityScreen = new Texture("voxelcitySS.png");

        // The rune button images come from the kenney atlas, so this must follow
        // loadKenneyAtlasTextures.
        runeButton = kennyAtlasTextures.get(TileType.SLAB_ORIGINAL);
        runeButtonDark = kennyAtlasTextures.get(TileType.SLAB_DARK);

        titleScreenText = new Texture("animatedTitle/titleText01.png");
        bubbleTexture = new Texture("shaders/circlesForShader.png");

        rampartedParticles = new TextureAtlas("rampartedParticles01.atlas");

        this.backgroundTile = new Texture("backgroundTile.png");
        this.backgroundTileGreyscale  = new Texture("backgroundTileGreyscale.png");


        // Both read the atlas region maps, so they must follow the atlas loaders; createAnimations
        // also needs portraitTextures.
        createCastleTextures();
        createAnimations();

        // Twelve spell icons taken from the kenney atlas; a SpellType not put here looks up null.
        spellTextures = new HashMap<SpellType, TextureRegion>();
        spellTextures.put(SpellType.FIREBALL, kennyAtlasTextures.get(TileType.ICON_FIRE));
        spellTextures.put(SpellType.FIRE_WALL, kennyAtlasTextures.get(TileType.ICON_FIRE_COLUMN));
        spellTextures.put(SpellType.SHIELD, kennyAtlasTextures.get(TileType.ICON_SHIELD));
        spellTextures.put(SpellType.SKELETONS, kennyAtlasTextures.get(TileType.ICON_SKELETON));
        spellTextures.put(SpellType.LIGHTNING, kennyAtlasTextures.get(TileType.ICON_LIGHTNING));
        spellTextures.put(SpellType.CANNON_CHARGE, kennyAtlasTextures.get(TileType.ICON_CHARGE));
        spellTextures.put(SpellType.STATIC_CHARGE, kennyAtlasTextures.get(TileType.ICON_DISABLE));
        spellTextures.put(SpellType.BONUS_WALLS, kennyAtlasTextures.get(TileType.ICON_WALLS));
        spellTextures.put(SpellType.ENERGIZE_CRYSTALS, kennyAtlasTextures.get(TileType.ICON_ENERGIZE));
        spellTextures.put(SpellType.OGRES, kennyAtlasTextures.get(TileType.ICON_OGRE));
        spellTextures.put(SpellType.SHROUD, kennyAtlasTextures.get(TileType.ICON_SHROUD));
        spellTextures.put(SpellType.DIG, kennyAtlasTextures.get(TileType.ICON_RED_BUBBLE));


        // The callback is queued as a stage action, so it fires during hudStage.act in render and
        // not on a timer. Act time is capped at 1/30 s per frame, so at 10 fps the one-second
        // delay takes about 30 frames, roughly 3 s of wall time. Since the action lives on the HUD
        // stage, a clearStages call before it fires drops it.
        if (onLoadListener != null) {
            SequenceAction sequence = new SequenceAction();
            sequence.addAction(Actions.delay(1));

            sequence.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    onLoadListener.onLoad();
                }
            }));

            hudStage.addAction(sequence);
        }

        // Installs the purchase system only if the resolver does not already hold a purchase
        // manager, so a second create does not install it twice.
        if (gdxPayResolver.getPurchaseManager() == null) {
            gdxPayResolver.installIAP();
        }

        // load the screen
        if (userData.timesRun % 6 == 0) {
            menuScreen = new VoxelcityAdScreen(this);
            setScreen(menuScreen);
        } else if (userData.timesRun % 3 ==0) {
            menuScreen = new BallyhoopAdScreen(this);
            setScreen(menuScreen);
        } else {
            menuScreen = new TitleScreen(this);
            setScreen(menuScreen);
        }
    }


    /**
     * Clears the stages but leaves the zoom, drawers and music untouched.
     */
    public void openTitleScreen() {
        clearStages();
        menuScreen = new TitleScreen(this);
        setScreen(menuScreen);
    }

    private final String PRODUCT_UNLOCK_ALL_HEROES = "castleparts_unlock_all_heroes";

    /**
     * Requests the purchase that unlocks all heroes.
     */
    public void purchaseAllPlayers() {
        // Any exception from the resolver is caught and only printed, so the caller gets no sign
        // that the request failed.
        try {
            gdxPayResolver.requestPurchase(PRODUCT_UNLOCK_ALL_HEROES);
        }
        catch (Exception e) {
            System.out.println("exception when trying purchase");
        }
    }

    /**
     * Unlike purchaseAllPlayers this has no catch, so an exception from the resolver reaches the
     * caller.
     */
    public void restorePurchases() {
        gdxPayResolver.requestPurchaseRestore();
    }

    /**
     * Records the purchase, then, if the character select screen is showing, rebuilds it with the
     * same game mode and difficulty so the unlocked heroes appear. The rebuilt screen always gets
     * aiTest false. Other screens are left alone and pick up the flags the next time they are
     * built.
     */
    private void unlockAllHeroes() {
        userData.purchaseHeroes();
        if (menuScreen != null && menuScreen instanceof CharacterSelectScreen) {
            MenuScreenState selectedGame = ((CharacterSelectScreen) menuScreen).selectedGame;
            DifficultyForAI selectedDifficulty = ((CharacterSelectScreen) menuScreen).difficulty;
            menuScreen = null;
            clearStages();
            makeDrawersNull();
            menuScreen = new CharacterSelectScreen(this, selectedGame, selectedDifficulty, false);
            setScreen(menuScreen);
        }
    }

    private void setupIAPSystem() {
        // An anonymous observer that calls back into this game. Only the purchase and restore
        // callbacks change state; the install, error and cancel callbacks just log.
        purchaseObserver = new PurchaseObserver() {

            @Override
            public void handleRestore(Transaction[] transactions) {
                // iterate over restored transactions, check for our product id
                for (int i = 0; i < transactions.length; i++) {
                    if (checkTransaction(transactions[i].getIdentifier(), false))
                        break;
                }

                System.out.println("handling restore");

                // unlock all heroes on restore
                for (Transaction transaction : transactions) {
                    // Each transaction carrying the unlock id calls unlockAllHeroes, so duplicate
                    // transactions repeat the unlock and screen rebuild. An empty array unlocks
                    // nothing but still prints the message above.
                    if (transaction.getIdentifier().equals(PRODUCT_UNLOCK_ALL_HEROES)) {
                        unlockAllHeroes();
                    }
                }
            }

            @Override
            public void handleRestoreError(Throwable e) {
                // Restoring of purchases encountered an error.
                Gdx.app.log("handleRestoreError: ", "Restore error");
            }

            @Override
            public void handleInstall() {
                Gdx.app.log("handleInstall: ", "purchase observer installed successfully..");
            }

            @Override
            public void handleInstallError(Throwable e) {
                Gdx.app.log("ERROR", "PurchaseObserver: handleInstallError!: " + e.getMessage());
            }

            @Override
            public void handlePurchase(Transaction transaction) {

                // check transaction, did we get what we paid for?
                if(checkTransaction(transaction.getIdentifier(), false)) {
                    Gdx.app.log("handlePurchase: ", "transaction found");
                    // checkTransaction tests the same identifier, so a transaction that reaches
                    // this point always matches it as well.
                    if (transaction.getIdentifier().equals(PRODUCT_UNLOCK_ALL_HEROES)) {
                        unlockAllHeroes();
                    }
                } else {
                    Gdx.app.log("handleInstall: ", "transaction not found");
                }

            }

            @Override
            public void handlePurchaseError(Throwable e) {
                // Purchase flow has encountered an error.
                if("There has been a Problem with your Internet connection. Please try again later".equals(e.getMessage())) {
                    // Logged only when the message matches this exact text; the general log after
                    // the block runs for every error, this one included.
                    Gdx.app.log("handlePurchaseError:", "no internet found");
                }
                // other error
                Gdx.app.log("handlePurchaseError:", "other problem with purchase");
            }

            @Override
            public void handlePurchaseCanceled() {
                // Purchase flow was cancelled by user
                Gdx.app.log("handlePurchaseCanceled:", "purchase cancelled");

            }
        };

    }

    /**
     * Returns true only when ID equals the unlock product id exactly; a null ID gives false,
     * because equals is called on the constant and not on ID.
     */
    protected boolean checkTransaction(String ID, boolean isRestore){

        // if you have only one product to purchase, check your transaction for its identifier
        boolean returnbool = false;

        // the unlock product unlocks all heroes
        if (PRODUCT_UNLOCK_ALL_HEROES.equals(ID)) {
            returnbool = true;
        }

        return returnbool;
    }

    /**
     * Does nothing on WebGL, so shaderHighlighted stays null there and callers must check it.
     * Elsewhere it builds the highlight shader with a gradient texture as its second sampler.
     * enterSinglePlayerMenu calls it again, which is why any earlier texture and program are
     * disposed first.
     */
    private void loadShader() {
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
            // Each single player menu loads them again, so the previous ones go first.
            if (highlightShaderTexture != null) {
                highlightShaderTexture.dispose();
                shaderHighlighted.dispose();
            }
            highlightShaderTexture = new Texture("shaders/yellow-orange-gradient-02.png");
            String vertexShader = Gdx.files.internal("shaders/vertexHighlight.glsl").readString();
            String fragmentShader = Gdx.files.internal("shaders/shaderHighlight.glsl").readString();
            shaderHighlighted = new ShaderProgram(vertexShader, fragmentShader);
            // The sampler uniform can only be set while the program is bound, hence the begin/end
            // pair. Value 1 points u_texture1 at texture unit 1, where the gradient is bound
            // below.
            shaderHighlighted.begin();
            shaderHighlighted.setUniformi("u_texture1", 1);
            shaderHighlighted.end();
            // bind the gradient to unit 1, then switch back to unit 0
            highlightShaderTexture.bind(1);
            // Texture.bind(1) leaves unit 1 active, and SpriteBatch binds its textures to whatever
            // unit is active. Without switching back, the next batch texture would replace the
            // gradient on unit 1.
            Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
        }
    }

    /**
     * One streamed Music per MusicType constant, read from the constant's path as an internal
     * file.
     */
    private Map<MusicType, Music> loadMusic() {
        Map<MusicType, Music> music = new HashMap<MusicType, Music>();
        for (MusicType type : MusicType.values()) {
            music.put(type, Gdx.audio.newMusic(Gdx.files.internal(type.path)));
        }
        return music;
    }
    /**
     * Sounds, unlike Music, are loaded fully into memory; one per SoundType constant, from its
     * path.
     */
    private Map<SoundType, Sound> loadSounds() {
        Map<SoundType, Sound> sounds = new HashMap<SoundType, Sound>();
        for (SoundType type : SoundType.values()) {
            sounds.put(type, Gdx.audio.newSound(Gdx.files.internal(type.path)));
        }
        return sounds;
    }


    /**
     * Builds internal paths from name, optional suffix and size. For "celtic" at size 25 with
     * shadow true it loads fonts/celtic_shadow_25.fnt with page fonts/celtic_shadow_25.png; with
     * shadow false the suffix is dropped. Two names times nine sizes gives 18 fonts. The fonts are
     * created unflipped, for the y-up cameras used here.
     */
    private  Map<String, Map<Integer, BitmapFont>> loadFonts(boolean shadow) {

        String shadowString = "";
        if (shadow)
            shadowString = "_shadow";

        Map<String, Map<Integer, BitmapFont>> fonts = new HashMap<String, Map<Integer, BitmapFont>>();
        List<String> fontNames = getFontNames();

        for (String name : fontNames) {
            Map<Integer, BitmapFont> oneFont = new HashMap<Integer, BitmapFont>();
            int startSize = 10;
            // Sizes 10, 15, 20, ..., 50: nine per font name.
            for (int i = startSize; i <= 50; i+=5) {

                FileHandle infoHandle = Gdx.files.internal("fonts/" + name + shadowString + "_" + String.valueOf(i) + ".fnt");
                FileHandle textureHandle = Gdx.files.internal("fonts/" + name + shadowString + "_" + String.valueOf(i) + ".png");
                BitmapFont theFont = new BitmapFont(infoHandle, textureHandle, false);
                oneFont.put(i, theFont);
            }
            fonts.put(name, oneFont);
        }

        return fonts;
    }

    /**
     * These strings become the keys of fontsShadow, and configureFonts looks fonts up by the same
     * literals, so a renamed font must change in both places.
     */
    private  List<String> getFontNames() {
        List<String> fontNames = new ArrayList<String>();
        fontNames.add("celtic");
        fontNames.add("heinzheinrich");
        return fontNames;
    }


    /**
     * Three styles share the one celtic size-20 BitmapFont object, so changing that font's scale
     * or color changes all three. Every size used (15, 20, 30, 50) is one that loadFonts creates.
     */
    private void configureFonts() {
        String fontName = "celtic";
        titleFontStyle = new Label.LabelStyle(fontsShadow.get("heinzheinrich").get(50), null);
        smallerTitleFontStyle = new Label.LabelStyle(fontsShadow.get("heinzheinrich").get(30), null);
        biggerButtonFontStyle = new Label.LabelStyle(fontsShadow.get(fontName).get(30), null);
        bigButtonFontStyle = new Label.LabelStyle(fontsShadow.get(fontName).get(20), null);
        smallButtonFontStyle = new Label.LabelStyle(fontsShadow.get(fontName).get(20), null);
        tinyButtonFontStyle = new Label.LabelStyle(fontsShadow.get(fontName).get(20), null);
        tinyTextFontStyle = new Label.LabelStyle(fontsShadow.get(fontName).get(15), null);
    }

    /**
     * Every loader except the title screen one reads kennyAtlasTextures or portraitTextures, so
     * this must run after both atlases are loaded.
     */
    public void createAnimations() {
        titleScreen = AnimationLoader.titleScreenAnimation();
        splash = AnimationLoader.splashAnimation(kennyAtlasTextures);
        fire = AnimationLoader.fireAnimation(kennyAtlasTextures);
        explosion = AnimationLoader.explosionAnimation(kennyAtlasTextures);
        lightning = AnimationLoader.lightningAnimation(kennyAtlasTextures);
        staticShot = AnimationLoader.staticAnimation(kennyAtlasTextures);
        waterShield = AnimationLoader.bubbleShieldAnimation(kennyAtlasTextures);
        fireColumn = AnimationLoader.fireColumnAnimation(kennyAtlasTextures);
        redBubble = AnimationLoader.redBubbleAnimation(kennyAtlasTextures);
        chargeSkull = AnimationLoader.chargeSkullAnimation(kennyAtlasTextures);
        cannonDisable = AnimationLoader.cannonDisableAnimation(kennyAtlasTextures);
        energizeCrystal = AnimationLoader.energizeCrystalAnimation(kennyAtlasTextures);
        starReveal = AnimationLoader.starRevealAnimation(kennyAtlasTextures);
        starRevealTrans = AnimationLoader.starTransRevealAnimation(kennyAtlasTextures);

        tileHighlightAnimBlue = AnimationLoader.tileHighlightAnimationBlue(kennyAtlasTextures);
        tileHighlightAnimRed = AnimationLoader.tileHighlightAnimationRed(kennyAtlasTextures);
        tileHighlightAnimGreen = AnimationLoader.tileHighlightAnimationGreen(kennyAtlasTextures);

        skeletonAnimations = loadSkeletonAnimations();
        ogreAnimations = loadOgreAnimations();

        barbarianAnimationsRight = loadBarbarianAnimationsRight();
        goblinAnimationsRight = loadGoblinAnimationsRight();
        nobleAnimationsRight = loadNobleAnimationsRight();
        wizardAnimationsRight = loadWizardAnimationsRight();

        barbarianAnimationsLeft = loadBarbarianAnimationsLeft();
        goblinAnimationsLeft = loadGoblinAnimationsLeft();
        nobleAnimationsLeft = loadNobleAnimationsLeft();
        wizardAnimationsLeft = loadWizardAnimationsLeft();

    }

    /**
     * Five entries: one per walk direction plus POP, the death animation.
     */
    private Map<AnimationType, Animation<TextureRegion>> loadOgreAnimations() {
        Map<AnimationType, Animation<TextureRegion>> animations = new HashMap<AnimationType, Animation<TextureRegion>>();
        animations.put(AnimationType.WALK_UP, AnimationLoader.ogreUpAnimation(kennyAtlasTextures));
        animations.put(AnimationType.WALK_DOWN, AnimationLoader.ogreDownAnimation(kennyAtlasTextures));
        animations.put(AnimationType.WALK_LEFT, AnimationLoader.ogreLeftAnimation(kennyAtlasTextures));
        animations.put(AnimationType.WALK_RIGHT, AnimationLoader.ogreRightAnimation(kennyAtlasTextures));
        animations.put(AnimationType.POP, AnimationLoader.ogreDeathAnimation(kennyAtlasTextures));
        return animations;
    }

    /**
     * Same keys as the ogre map, built from the skeleton loaders.
     */
    private Map<AnimationType, Animation<TextureRegion>> loadSkeletonAnimations() {
        Map<AnimationType, Animation<TextureRegion>> animations = new HashMap<AnimationType, Animation<TextureRegion>>();
        animations.put(AnimationType.WALK_UP, AnimationLoader.skeletonUpAnimation(kennyAtlasTextures));
        animations.put(AnimationType.WALK_DOWN, AnimationLoader.skeletonDownAnimation(kennyAtlasTextures));
        animations.put(AnimationType.WALK_LEFT, AnimationLoader.skeletonLeftAnimation(kennyAtlasTextures));
        animations.put(AnimationType.WALK_RIGHT, AnimationLoader.skeletonRightAnimation(kennyAtlasTextures));
        animations.put(AnimationType.POP, AnimationLoader.skeletonDeathAnimation(kennyAtlasTextures));
        return animations;
    }

    /**
     * Six entries, one per portrait state; the other hero loaders below follow the same pattern
     * with their own AnimationLoader methods.
     */
    private Map<PortraitAnimationType, Animation<TextureRegion>> loadBarbarianAnimationsRight() {
        Map<PortraitAnimationType, Animation<TextureRegion>> animations = new HashMap<PortraitAnimationType, Animation<TextureRegion>>();
        animations.put(PortraitAnimationType.NONE, AnimationLoader.barbarianNoneAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.TALK, AnimationLoader.barbarianTalkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.BLINK, AnimationLoader.barbarianBlinkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.LAUGH, AnimationLoader.barbarianLaughAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.TALK_BLINK, AnimationLoader.barbarianTalkBlinkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.DEFEAT, AnimationLoader.barbarianDefeatAnimationRight(portraitTextures));
        return animations;
    }

    private Map<PortraitAnimationType, Animation<TextureRegion>> loadBarbarianAnimationsLeft() {
        Map<PortraitAnimationType, Animation<TextureRegion>> animations = new HashMap<PortraitAnimationType, Animation<TextureRegion>>();
        animations.put(PortraitAnimationType.NONE, AnimationLoader.barbarianNoneAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.TALK, AnimationLoader.barbarianTalkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.BLINK, AnimationLoader.barbarianBlinkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.LAUGH, AnimationLoader.barbarianLaughAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.TALK_BLINK, AnimationLoader.barbarianTalkBlinkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.DEFEAT, AnimationLoader.barbarianDefeatAnimationLeft(portraitTextures));
        return animations;
    }

    private Map<PortraitAnimationType, Animation<TextureRegion>> loadGoblinAnimationsRight() {
        Map<PortraitAnimationType, Animation<TextureRegion>> animations = new HashMap<PortraitAnimationType, Animation<TextureRegion>>();
        animations.put(PortraitAnimationType.NONE, AnimationLoader.goblinNoneAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.TALK, AnimationLoader.goblinTalkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.BLINK, AnimationLoader.goblinBlinkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.LAUGH, AnimationLoader.goblinLaughAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.TALK_BLINK, AnimationLoader.goblinTalkBlinkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.DEFEAT, AnimationLoader.goblinDefeatAnimationRight(portraitTextures));
        return animations;
    }

    private Map<PortraitAnimationType, Animation<TextureRegion>> loadGoblinAnimationsLeft() {
        Map<PortraitAnimationType, Animation<TextureRegion>> animations = new HashMap<PortraitAnimationType, Animation<TextureRegion>>();
        animations.put(PortraitAnimationType.NONE, AnimationLoader.goblinNoneAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.TALK, AnimationLoader.goblinTalkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.BLINK, AnimationLoader.goblinBlinkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.LAUGH, AnimationLoader.goblinLaughAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.TALK_BLINK, AnimationLoader.goblinTalkBlinkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.DEFEAT, AnimationLoader.goblinDefeatAnimationLeft(portraitTextures));
        return animations;
    }

    private Map<PortraitAnimationType, Animation<TextureRegion>> loadNobleAnimationsRight() {
        Map<PortraitAnimationType, Animation<TextureRegion>> animations = new HashMap<PortraitAnimationType, Animation<TextureRegion>>();
        animations.put(PortraitAnimationType.NONE, AnimationLoader.nobleNoneAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.TALK, AnimationLoader.nobleTalkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.BLINK, AnimationLoader.nobleBlinkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.LAUGH, AnimationLoader.nobleLaughAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.TALK_BLINK, AnimationLoader.nobleTalkBlinkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.DEFEAT, AnimationLoader.nobleDefeatAnimationRight(portraitTextures));
        return animations;
    }

    private Map<PortraitAnimationType, Animation<TextureRegion>> loadNobleAnimationsLeft() {
        Map<PortraitAnimationType, Animation<TextureRegion>> animations = new HashMap<PortraitAnimationType, Animation<TextureRegion>>();
        animations.put(PortraitAnimationType.NONE, AnimationLoader.nobleNoneAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.TALK, AnimationLoader.nobleTalkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.BLINK, AnimationLoader.nobleBlinkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.LAUGH, AnimationLoader.nobleLaughAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.TALK_BLINK, AnimationLoader.nobleTalkBlinkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.DEFEAT, AnimationLoader.nobleDefeatAnimationLeft(portraitTextures));
        return animations;
    }

    private Map<PortraitAnimationType, Animation<TextureRegion>> loadWizardAnimationsRight() {
        Map<PortraitAnimationType, Animation<TextureRegion>> animations = new HashMap<PortraitAnimationType, Animation<TextureRegion>>();
        animations.put(PortraitAnimationType.NONE, AnimationLoader.wizardNoneAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.TALK, AnimationLoader.wizardTalkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.BLINK, AnimationLoader.wizardBlinkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.LAUGH, AnimationLoader.wizardLaughAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.TALK_BLINK, AnimationLoader.wizardTalkBlinkAnimationRight(portraitTextures));
        animations.put(PortraitAnimationType.DEFEAT, AnimationLoader.wizardDefeatAnimationRight(portraitTextures));
        return animations;
    }

    private Map<PortraitAnimationType, Animation<TextureRegion>> loadWizardAnimationsLeft() {
        Map<PortraitAnimationType, Animation<TextureRegion>> animations = new HashMap<PortraitAnimationType, Animation<TextureRegion>>();
        animations.put(PortraitAnimationType.NONE, AnimationLoader.wizardNoneAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.TALK, AnimationLoader.wizardTalkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.BLINK, AnimationLoader.wizardBlinkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.LAUGH, AnimationLoader.wizardLaughAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.TALK_BLINK, AnimationLoader.wizardTalkBlinkAnimationLeft(portraitTextures));
        animations.put(PortraitAnimationType.DEFEAT, AnimationLoader.wizardDefeatAnimationLeft(portraitTextures));
        return animations;
    }

    /**
     * As a side effect this stores the atlas in kenneyAtlas, which dispose releases. The regions
     * it returns point into that atlas's textures, so they stay usable only while the atlas lives.
     */
    private ObjectMap<TileType, TextureRegion> loadKenneyAtlasTextures() {
        ObjectMap<TileType, TextureRegion> textures = new ObjectMap<TileType, TextureRegion>();
        kenneyAtlas = new TextureAtlas("kenneyRogue09.atlas");
        for (TileType type : TileType.values()) {
            TextureAtlas.AtlasRegion region = kenneyAtlas.findRegion(type.fileName);
            textures.put(type, region);
        }
        return textures;
    }

    /**
     * Like the kenney loader, it keeps the atlas in portraitAtlas for dispose; a type with no
     * matching region maps to null.
     */
    private Map<PortraitType, TextureRegion> loadPortraitTextures() {
        Map<PortraitType, TextureRegion> textures = new HashMap<PortraitType, TextureRegion>();
        portraitAtlas = new TextureAtlas("rampartedPortraits01.atlas");
        for (PortraitType type : PortraitType.values()) {
            TextureAtlas.AtlasRegion region = portraitAtlas.findRegion(type.fileName);
            textures.put(type, region);
        }
        return textures;
    }

    /**
     * Each piece reuses a region from the kenney atlas, so no new texture is loaded here.
     */
    private void createCastleTextures() {
        castlePieceTextures = new HashMap<CastlePiece, TextureRegion>();
        for (CastlePiece piece : CastlePiece.values()) {
            castlePieceTextures.put(piece, kennyAtlasTextures.get(piece.image));
        }
    }

    /**
     * Every patch splits its texture at the center less a fixed offset on all four sides, leaving
     * a small stretchable middle and fixed corners. For a 100×80 texture with offset 13 the splits
     * are 37, 37, 27, 27, so the stretchable center is 26×26 pixels. Integer division makes an odd
     * side give one extra center pixel.
     */
    private void createNinePatches() {

        // Offset for the panel and large button patches: about 26 pixels stay stretchable in each
        // direction.
        int smallOffset = 13;
        Texture greyStone01Texture = new Texture("patches/hudStyle01big.png");
        int width = greyStone01Texture.getWidth();
        int height = greyStone01Texture.getHeight();
        hudGreyStone01 = new NinePatch(greyStone01Texture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture greyStone02Texture = new Texture("patches/hudStyle02big.png");
        width = greyStone02Texture.getWidth();
        height = greyStone02Texture.getHeight();
        hudGreyStone02 = new NinePatch(greyStone02Texture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture blueStoneTexture = new Texture("patches/hudStyle07big.png");
        width = blueStoneTexture.getWidth();
        height = blueStoneTexture.getHeight();
        hudBlueStone = new NinePatch(blueStoneTexture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture blueStoneDarkTexture = new Texture("patches/hudStyle07DarkBig.png");
        width = blueStoneDarkTexture.getWidth();
        height = blueStoneDarkTexture.getHeight();
        hudBlueStoneDark = new NinePatch(blueStoneDarkTexture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture greyStone02DarkTexture = new Texture("patches/hudStyle02DarkBig.png");
        width = greyStone02DarkTexture.getWidth();
        height = greyStone02DarkTexture.getHeight();
        hudGreyStone02Dark = new NinePatch(greyStone02DarkTexture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture goldStoneTexture = new Texture("patches/hudStyle08bigV2.png");
        width = goldStoneTexture.getWidth();
        height = goldStoneTexture.getHeight();
        hudGoldStone = new NinePatch(goldStoneTexture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture goldStoneDarkTexture = new Texture("patches/hudStyle08DarkBigV2.png");
        width = goldStoneDarkTexture.getWidth();
        height = goldStoneDarkTexture.getHeight();
        hudGoldStoneDark = new NinePatch(goldStoneDarkTexture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture blueSquareTexture = new Texture("patches/hudStyle03big.png");
        width = blueSquareTexture.getWidth();
        height = blueSquareTexture.getHeight();
        hudBlueSquare = new NinePatch(blueSquareTexture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture blueSquareDarkTexture = new Texture("patches/hudStyle03DarkBig.png");
        width = blueSquareDarkTexture.getWidth();
        height = blueSquareDarkTexture.getHeight();
        hudBlueSquareDark = new NinePatch(blueSquareDarkTexture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture greySquareTexture = new Texture("patches/hudStyle04big.png");
        width = greySquareTexture.getWidth();
        height = greySquareTexture.getHeight();
        hudGreySquare = new NinePatch(greySquareTexture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture greySquareDarkTexture = new Texture("patches/hudStyle04DarkBig.png");
        width = greySquareDarkTexture.getWidth();
        height = greySquareDarkTexture.getHeight();
        hudGreySquareDark = new NinePatch(greySquareDarkTexture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture fancyStoneTexture = new Texture("patches/hudStyle05big.png");
        width = fancyStoneTexture.getWidth();
        height = fancyStoneTexture.getHeight();
        hudFancyStone = new NinePatch(fancyStoneTexture, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        Texture hudStoneTrans = new Texture("patches/hudStyle01bigTrans.png");
        width = hudStoneTrans.getWidth();
        height = hudStoneTrans.getHeight();
        hudStoneTransparent = new NinePatch(hudStoneTrans, width/2 - smallOffset, width/2 - smallOffset, height/2  - smallOffset,height/2  - smallOffset);

        // small red, grey and stone buttons
        int reallySmallOffset = 5;
        // Buttons use offset 5, so about 10 stretchable pixels: a 40-pixel-wide texture splits 15
        // and 15, leaving a 10-pixel center.
        Texture redButtonTexture = new Texture("patches/hudStyleButton.png");
        width = redButtonTexture.getWidth();
        height = redButtonTexture.getHeight();
        hudRedButton = new NinePatch(redButtonTexture, width/2 - reallySmallOffset, width/2 - reallySmallOffset, height/2  - reallySmallOffset,height/2  - reallySmallOffset);

        Texture redButtonDarkTexture = new Texture("patches/hudStyleButtonDark.png");
        width = redButtonDarkTexture.getWidth();
        height = redButtonDarkTexture.getHeight();
        hudRedButtonDark = new NinePatch(redButtonDarkTexture, width/2 - reallySmallOffset, width/2 - reallySmallOffset, height/2  - reallySmallOffset,height/2  - reallySmallOffset);

        Texture greyButtonTexture = new Texture("patches/hudStyleButton02.png");
        width = greyButtonTexture.getWidth();
        height = greyButtonTexture.getHeight();
        hudGreyButton = new NinePatch(greyButtonTexture, width/2 - reallySmallOffset, width/2 - reallySmallOffset, height/2  - reallySmallOffset,height/2  - reallySmallOffset);

        Texture greyButtonDarkTexture = new Texture("patches/hudStyleButton02Dark.png");
        width = greyButtonDarkTexture.getWidth();
        height = greyButtonDarkTexture.getHeight();
        hudGreyButtonDark = new NinePatch(greyButtonDarkTexture, width/2 - reallySmallOffset, width/2 - reallySmallOffset, height/2  - reallySmallOffset,height/2  - reallySmallOffset);

        Texture stoneButtonTexture = new Texture("patches/hudStyleButton03.png");
        width = stoneButtonTexture.getWidth();
        height = stoneButtonTexture.getHeight();
        hudStoneButton = new NinePatch(stoneButtonTexture, width/2 - reallySmallOffset, width/2 - reallySmallOffset, height/2  - reallySmallOffset,height/2  - reallySmallOffset);

        Texture stoneButtonDarkTexture = new Texture("patches/hudStyleButton03Dark.png");
        width = stoneButtonDarkTexture.getWidth();
        height = stoneButtonDarkTexture.getHeight();
        hudStoneButtonDark = new NinePatch(stoneButtonDarkTexture, width/2 - reallySmallOffset, width/2 - reallySmallOffset, height/2  - reallySmallOffset,height/2  - reallySmallOffset);

    }

    /**
     * Each style shows the normal patch when up and its dark twin when pressed. It must run after
     * createNinePatches, because each drawable wraps one of those fields.
     */
    public void createButtonStyles() {
        goldButton = new Button.ButtonStyle();
        goldButton.up = new NinePatchDrawable(hudGoldStone);
        goldButton.down = new NinePatchDrawable(hudGoldStoneDark);

        stoneButton = new Button.ButtonStyle();
        stoneButton.up = new NinePatchDrawable(hudGreyStone02);
        stoneButton.down = new NinePatchDrawable(hudGreyStone02Dark);

        blueStoneButton = new Button.ButtonStyle();
        blueStoneButton.up = new NinePatchDrawable(hudBlueStone);
        blueStoneButton.down = new NinePatchDrawable(hudBlueStoneDark);

        blueButton = new Button.ButtonStyle();
        blueButton.up = new NinePatchDrawable(hudBlueSquare);
        blueButton.down = new NinePatchDrawable(hudBlueSquareDark);

        greyButton = new Button.ButtonStyle();
        greyButton.up = new NinePatchDrawable(hudGreySquare);
        greyButton.down = new NinePatchDrawable(hudGreySquareDark);

        smallRedButton = new Button.ButtonStyle();
        smallRedButton.up = new NinePatchDrawable(hudRedButton);
        smallRedButton.down = new NinePatchDrawable(hudRedButtonDark);

        smallGreyButton = new Button.ButtonStyle();
        smallGreyButton.up = new NinePatchDrawable(hudGreyButton);
        smallGreyButton.down = new NinePatchDrawable(hudGreyButtonDark);

        smallStoneButton = new Button.ButtonStyle();
        smallStoneButton.up = new NinePatchDrawable(hudStoneButton);
        smallStoneButton.down = new NinePatchDrawable(hudStoneButtonDark);
    }

    /**
     * InputMultiplexer offers each event to its processors in the order added and stops at the
     * first that handles it. Buttons, then HUD, then world actors therefore take touches before
     * camera panning, pinch zoom and scroll zoom see them.
     */
    private void configureInputHandlers() {
        inputHandler.addProcessor(buttonStage);
        inputHandler.addProcessor(hudStage);
        inputHandler.addProcessor(stage);

        cameraPanner = new CameraPanner(camera);
        cameraPanner.setEnabled(true);

        pinchZoomer = new PinchZoomer(camera);
        pinchZoomer.setEnabled(true);

        scrollWheelZoomer = new ScrollWheelZoomer(camera);
        scrollWheelZoomer.setEnabled(true);

        // Panning and pinching are gesture listeners, so each is wrapped in its own
        // GestureDetector; the scroll zoomer is added as a plain input processor.
        inputHandler.addProcessor(new GestureDetector(cameraPanner));
        inputHandler.addProcessor(new GestureDetector(pinchZoomer));
        inputHandler.addProcessor(scrollWheelZoomer);

        Gdx.input.setInputProcessor(inputHandler);
    }

    /**
     * Clears stages and drawers but keeps the current camera zoom and music.
     */
    public void switchToBigWorldCharacterSelectScreen(DurationType selectedDuration) {
        clearStages();
        makeDrawersNull();
        menuScreen = new CharacterSelectScreenBigWorld(this, selectedDuration);
        setScreen(menuScreen);
    }

    /**
     * With aiTest set, selection is skipped and a game starts straight away with a null player
     * type: conquer for CHOOSING_CONQUER, creep for every other state. Otherwise the normal
     * character select screen opens.
     */
    public void swithToCharacterSelectScreen(MenuScreenState selectedGame, DifficultyForAI difficulty, boolean aiTest) {
        if (aiTest) {
            if (selectedGame == MenuScreenState.CHOOSING_CONQUER) {
                startConquerGame(difficulty, aiTest, null);
            } else {
                startCreepGame(difficulty, aiTest, null);
            }
        } else {
            clearStages();
            makeDrawersNull();
            menuScreen = new CharacterSelectScreen(this, selectedGame, difficulty, aiTest);
            setScreen(menuScreen);
        }
    }

    /**
     * Resets zoom to 1, clears the drawers and stops the music before handing the socket and both
     * player names to the multiplayer screen.
     */
    public void startMultiplayerGame(SocketClient socketClient, int gameId, int playerId, String playerName,
                                     String opponentName, PlayerType selectedType) {
        clearStages();
        camera.setZoom(1);
        makeDrawersNull();
        musicPlayer.stopMusic();
        gameScreen = new MultiGameScreen(this, socketClient, gameId, playerId, playerName, opponentName, selectedType);
        menuScreen = null;
        setScreen(gameScreen);
    }

    /**
     * Unlike the multiplayer and later tutorial starts, this keeps the current zoom and leaves the
     * drawer fields as they are, so render keeps drawing them unless the new screen replaces them.
     */
    public void startConquerGame(DifficultyForAI difficulty, boolean aiTest, PlayerType playerType) {
        clearStages();
        musicPlayer.stopMusic();
        gameScreen = new GameScreen(this, GameType.CONQUER, difficulty, aiTest, playerType, false );
        menuScreen = null;
        setScreen(gameScreen);
    }

    /**
     * Same steps as startConquerGame, with the creep game type.
     */
    public void startCreepGame(DifficultyForAI difficulty, boolean aiTest, PlayerType playerType) {
        clearStages();
        musicPlayer.stopMusic();
        gameScreen = new GameScreen(this, GameType.CREEP, difficulty, aiTest, playerType,  false );
        menuScreen = null;
        setScreen(gameScreen);
    }

    /**
     * Runs the conquer tutorial at easy difficulty; like startConquerGame it keeps the zoom and
     * drawers.
     */
    public void startTutorialGame() {
        clearStages();
        musicPlayer.stopMusic();
        gameScreen = new TutorialGameScreen(this, GameType.CONQUER, DifficultyForAI.EASY);
        menuScreen = null;
        setScreen(gameScreen);
    }

    /**
     * Resets zoom and drawers before the creep tutorial, unlike startTutorialGame.
     */
    public void startTutorialGameCreep() {
        clearStages();
        camera.setZoom(1);
        makeDrawersNull();
        musicPlayer.stopMusic();
        gameScreen = new TutorialGameScreenCreep(this, GameType.CREEP, DifficultyForAI.EASY);
        menuScreen = null;
        setScreen(gameScreen);
    }

    /**
     * Resets zoom, drawers and music before the big world tutorial screen.
     */
    public void startTutorialGameBigWorld() {
        clearStages();
        camera.setZoom(1);
        makeDrawersNull();
        musicPlayer.stopMusic();
        gameScreen = new TutorialGameScreenBigWorld(this, true);
        menuScreen = null;
        setScreen(gameScreen);
    }

    /**
     * Keeps zoom and drawers; the chosen spells and duration go straight to the big world screen.
     */
    public void startBigWorldGame(PlayerType playerType,  List<SpellType> selectedSpells, DurationType selectedDuration) {
        clearStages();
        musicPlayer.stopMusic();
        gameScreen = new GameScreenBigWorld(this, playerType,  selectedSpells,  false, selectedDuration, false );
        menuScreen = null;
        setScreen(gameScreen);
    }

    /**
     * The kingdom screen gets the player type's own spell list, not a chosen one.
     */
    public void startKingdomGame(PlayerType playerType) {
        clearStages();
        musicPlayer.stopMusic();
        gameScreen = new GameScreenKingdom(this, playerType, playerType.spells, false);
        menuScreen = null;
        setScreen(gameScreen);
    }

    /**
     * With all three null, render draws no world layer and skips the fog pass.
     */
    private void makeDrawersNull () {
        drawer = null;
        personDrawer = null;
        particleDrawer = null;

    }

    /**
     * Stage.clear removes all actors and pending actions, so queued actions on any layer, such as
     * the delayed load callback, are dropped too.
     */
    private void clearStages() {
        stage.clear();
        hudStage.clear();
        buttonStage.clear();
    }

    /**
     * Leaves a multiplayer match: resets zoom, clears drawers and nulls gameScreen so the world
     * stage stops acting.
     */
    public void exitToWaitingMenu(SocketClient socketClient, String playerName) {
        clearStages();
        camera.setZoom(1);
        makeDrawersNull();
        menuScreen = new MultiWaitingScreen(this, socketClient, playerName);
        gameScreen = null;
        setScreen(menuScreen);
    }

    /**
     * Same reset as exitToWaitingMenu, returning to the multiplayer menu.
     */
    public void exitToMultiMenu() {
        clearStages();
        camera.setZoom(1);
        makeDrawersNull();
        menuScreen = new MultiMenuScreen(this);
        gameScreen = null;
        setScreen(menuScreen);
    }

    /**
     * With stopMusic false the current track keeps playing into the top menu.
     */
    public void exitToMainMenu(boolean stopMusic) {
        clearStages();
        camera.setZoom(1);
        makeDrawersNull();
        if (stopMusic) {
            musicPlayer.stopMusic();
        }
        menuScreen = new TopLevelMenu(this);
        gameScreen = null;
        setScreen(menuScreen);

    }

    /**
     * Rebuilds the highlight shader before the menu opens, then applies the usual reset.
     */
    public void enterSinglePlayerMenu() {
        loadShader();

        clearStages();
        camera.setZoom(1);
        makeDrawersNull();
        menuScreen = new MenuScreen(this);
        gameScreen = null;
        setScreen(menuScreen);

    }

    /**
     * Resets zoom but leaves the drawer fields as they are.
     */
    public void enterMultiLobbyScreen(SocketClient socketClient, String playerName, PlayerType selectedType) {
        clearStages();
        camera.setZoom(1);
        menuScreen = new MultiLobbyScreen(this, socketClient, playerName, selectedType);
        gameScreen = null;
        setScreen(menuScreen);
    }

    /**
     * Like enterMultiLobbyScreen, keeps the drawer fields.
     */
    public void enterMultiPlayerMenu() {
        clearStages();
        camera.setZoom(1);
        menuScreen = new MultiMenuScreen(this);
        gameScreen = null;
        setScreen(menuScreen);
    }

    /**
     * Keeps both the zoom and the drawers.
     */
    public void enterMultiWaitingScreen(SocketClient socketClient, String playerName) {
        clearStages();
        menuScreen = new MultiWaitingScreen(this, socketClient, playerName);
        gameScreen = null;
        setScreen(menuScreen);
    }

    /**
     * Draws in layers: the drawers through the world batch, the world stage, covering terrain
     * through fogBatch, the HUD stage, the button stage, and last the current screen. Each later
     * layer draws over the earlier ones.
     */
    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        float delta = Gdx.graphics.getDeltaTime();

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        if (drawer != null)
            drawer.draw(delta);
        if (personDrawer != null)
            personDrawer.draw(delta);
        if (particleDrawer != null)
            particleDrawer.draw(delta);
        batch.end();

        // The world stage acts only during an active match, so its actions freeze on menus, on
        // pause and after a match ends; it is still drawn in each case.
        if (gameScreen == null || gameScreen.getGameState() == GameState.PAUSED || gameScreen.getGameState() == GameState.ENDED)
        {} else {
            // Act time is capped at 1/30 s, so a 0.2 s frame hitch advances actions by only 0.033
            // s and animations never jump.
            stage.act(Math.min(delta, 1 / 30f));
        }
        stage.draw();

        // if needed draw terrain over any units or particles
        if (drawer != null) {
            // Drawn after the stage so terrain such as fog covers units and particles; it uses the
            // world camera so tiles line up with the map.
            fogBatch.setProjectionMatrix(camera.combined);
            fogBatch.begin();
            drawer.drawCoveringTiles();
            fogBatch.end();
        }

        hudCamera.update();
        hudBatch.setProjectionMatrix(hudCamera.combined);

        hudBatch.begin();

        hudBatch.end();

        // The HUD stage acts on every frame, uncapped by game state, so HUD actions and the
        // delayed load callback keep running while paused or in menus.
        hudStage.act(Math.min(delta, 1 / 30f));
        hudStage.draw();

        buttonCamera.update();
        buttonBatch.setProjectionMatrix(buttonCamera.combined);

        buttonBatch.begin();

        buttonBatch.end();

        buttonStage.act(Math.min(delta, 1 / 30f));
        buttonStage.draw();

        // Game.render renders the current screen last, so whatever the screen draws appears above
        // all the stage layers.
        super.render();
    }

    /**
     * Game.resize passes the size to the current screen first. The null checks let this run even
     * before the stages exist.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // false keeps the world camera's position, so a resize does not undo panning; the HUD and
        // button cameras below are recentered so their origin stays at the bottom left.
        if (stage != null) { stage.getViewport().update(width, height, false); }
        if (hudStage != null) { hudStage.getViewport().update(width, height, true); }
        if (buttonStage != null) { buttonStage.getViewport().update(width, height, true); }
        if (gameScreen != null) {gameScreen.viewResized();}
        if (menuScreen != null) {menuScreen.viewResized();}
    }

    /**
     * Releases the atlases, loose textures, fonts, skin, audio and shader that create loaded; the
     * regions and animations taken from the atlases become invalid after this.
     */
    @Override
    public void dispose() {
        kenneyAtlas.dispose();
        portraitAtlas.dispose();
        rampartedParticles.dispose();

        titleScreenText.dispose();
        backgroundTile.dispose();
        backgroundTileGreyscale.dispose();


        greenBox.dispose();
        whiteBox.dispose();
        credits01.dispose();
        credits02.dispose();
        credits03.dispose();
        ballyhoopLogo.dispose();
        ballyhoopScreen.dispose();
        voxelcityScreen.dispose();

        bubbleTexture.dispose();

        // Each font name holds nine sizes, so this releases 18 fonts in all.
        for (Map.Entry<String, Map<Integer, BitmapFont>> fontType : fontsShadow.entrySet()) {
            for (Map.Entry<Integer, BitmapFont> font : fontType.getValue().entrySet()) {
                font.getValue().dispose();
            }
        }

        skin.dispose();
        for (Map.Entry<MusicType, Music> entry : music.entrySet()) {
            entry.getValue().dispose();
        }
        for (Map.Entry<SoundType, Sound> entry : sounds.entrySet()) {
            entry.getValue().dispose();
        }

        // the shader and its texture are not loaded on WebGL
        if (highlightShaderTexture != null) {
            highlightShaderTexture.dispose();
            shaderHighlighted.dispose();
        }
    }
}
