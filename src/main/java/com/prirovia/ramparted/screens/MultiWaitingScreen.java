/*
 * Shows the multiplayer waiting room over a socket that is already open: a tiled background, the
 * title animation, a character picker and Play, Cancel, Lobby and Exit buttons. The screen
 * registers itself as the socket's message receiver and pings the server with the player name. The
 * first message that arrives while the socket is open moves the state from NOT_READY to NORMAL,
 * and only then can Play send a game request. A GAME_START message passes the socket and the
 * decoded game details to the multiplayer game once the exit transition ends. Exit, the Android
 * back button and pausing disconnect and return to the main menu, and a closed connection returns
 * there directly.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.prirovia.ramparted.BZResizeableMenuScreen;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.PortraitAnimationType;
import com.prirovia.ramparted.WaitingRoomState;
import com.prirovia.ramparted.elements.AnimatedImage;
import com.prirovia.ramparted.elements.AnimatedPortrait;
import com.prirovia.ramparted.elements.BZImageBGButton;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.messages.CancelPlayMessage;
import com.prirovia.ramparted.messages.GameStartMessage;
import com.prirovia.ramparted.messages.Message;
import com.prirovia.ramparted.messages.MessageType;
import com.prirovia.ramparted.messages.PingMessage;
import com.prirovia.ramparted.messages.PlayGameMessage;
import com.prirovia.ramparted.messages.PlayerEnteredLobby;
import com.prirovia.ramparted.multi.MessageReceiver;
import com.prirovia.ramparted.multi.SocketClient;

public class MultiWaitingScreen extends BZResizeableMenuScreen implements MessageReceiver {
    private final LibGDXGame libGDXGame;
    private final String playerName;

    private SocketClient socketClient;
    /**
     * Moves from NOT_READY to NORMAL on the first message received, from NORMAL to REQUEST_GAME
     * when Play sends a request, and back to NORMAL on Cancel.
     */
    private WaitingRoomState state;
    private Table buttonTable;
    private AnimatedPortrait animatedPortrait;
    private Label lastMessageLabel, selectedTypeLabel;
    /**
     * May hold a locked type that is shown in the picker; the lobby and the game read
     * libGDXGame.selectedMultiplayerType instead, which only ever takes unlocked types.
     */
    private PlayerType selectedType;

    public MultiWaitingScreen(final LibGDXGame libGDXGame, SocketClient socketClient, String playerName) {
        super(libGDXGame);
        this.libGDXGame = libGDXGame;
        this.playerName = playerName;
        // Starts from the game-wide choice, so the picker reopens on the last unlocked type used.
        selectedType = this.libGDXGame.selectedMultiplayerType;

        createBackground();
        addTitleScreenAnimation();

        // Buttons and labels are built before the socket receiver is set, so getMessage never
        // finds lastMessageLabel null.
        createButtons();

        this.socketClient = socketClient;
        this.socketClient.setMessageReceiver(this);

        // Play does nothing until a server message moves the state to NORMAL.
        state = WaitingRoomState.NOT_READY;
        centerHudCamera();
        viewResized();
        transitionIntoThisScreen();

        if (this.libGDXGame.userData.musicEnabled) {
            this.libGDXGame.musicPlayer.playTitle();
        }

        // The ping goes out last, after the receiver and UI are ready, so any reply it draws finds
        // the screen fully set up.
        pingServer();
    }

    /**
     * Lays a 4×4 grid of 1600-unit grey tiles on the world stage; the offsets of -3200 plus i·1600
     * place the edges at -3200 and 3200, so the grid spans 6400 units centred on the origin.
     */
    private void createBackground() {
        for (int i=0; i<4; i++) {
            for (int j=0; j<4; j++) {
                Image bgImage = new Image(libGDXGame.backgroundTileGreyscale);
                bgImage.setSize(1600, 1600);
                bgImage.setColor(Color.GRAY);
                bgImage.setPosition(-bgImage.getWidth()*2 + i*bgImage.getWidth(), -bgImage.getHeight()*2 + j*bgImage.getHeight());
                libGDXGame.stage.addActor(bgImage);
            }
        }
    }

    private void pingServer() {
        PingMessage pingMessage = new PingMessage(playerName);
        socketClient.send(pingMessage);
    }

    /**
     * Resets zoom and centres the HUD camera on the window; the halves use integer division, so a
     * height of 1081 pixels gives 540.
     */
    private void centerHudCamera() {
        libGDXGame.hudCamera.zoom = 1;
        libGDXGame.hudCamera.position.x = Gdx.graphics.getWidth()/2;
        libGDXGame.hudCamera.position.y = Gdx.graphics.getHeight()/2;
    }

    /**
     * height*ratio reduces to width, so the animation gets a width-by-width square cell in a
     * full-screen table on the HUD stage.
     */
    private void addTitleScreenAnimation() {
        Table titleScreenTable = new Table();
        titleScreenTable.setFillParent(true);

        AnimatedImage titleScreenAnimation = new AnimatedImage(libGDXGame.titleScreen);
        float width = LibGDXGame.HUD_WIDTH;
        float height = LibGDXGame.HUD_HEIGHT;
        float ratio = width/height;
        titleScreenTable.add(titleScreenAnimation).size(width, height*ratio);

        libGDXGame.hudStage.addActor(titleScreenTable);
    }

    /**
     * The request is sent only from NORMAL, so Play sends nothing before the server has answered,
     * and repeated clicks while a request is pending send nothing more.
     */
    private void sendStartGameRequest() {
        if (state == WaitingRoomState.NORMAL) {
            state = WaitingRoomState.REQUEST_GAME;
            PlayGameMessage requestMessage = new PlayGameMessage();
            socketClient.send(requestMessage);
        }
    }

    @Override
    protected void handleAndroidBackButton() {
        clickedCancel();
    }

    /**
     * The disconnect and the move to the main menu wait until the exit transition finishes.
     */
    private void clickedCancel() {
        Runnable finishTransition = new Runnable() {
            @Override
            public void run() {
                socketClient.disconnect();
                libGDXGame.exitToMainMenu(false);
            }
        };
        transitionFromThisScreen(finishTransition);
    }

    private void createButtons() {
        Label exitLabel = new Label("Exit", libGDXGame.smallButtonFontStyle);
        Button exitButton = new Button(exitLabel, libGDXGame.stoneButton);
        exitButton.setColor(Color.RED);
        exitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickedCancel();
            }
        });

        Label cancelLabel = new Label("Cancel", libGDXGame.smallButtonFontStyle);
        final Button cancelButton = new Button(cancelLabel, libGDXGame.stoneButton);
        cancelButton.setColor(Color.RED);
        cancelButton.setVisible(false);
        // Tells the server to drop the pending request and returns to NORMAL so that Play can send
        // a new one; the status line is cleared.
        cancelButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                socketClient.send(new CancelPlayMessage());
                cancelButton.setVisible(false);
                state = WaitingRoomState.NORMAL;
                lastMessageLabel.setText("");
            }
        });

        Label playLabel = new Label("Play", libGDXGame.smallButtonFontStyle);
        final Button playButton = new Button(playLabel, libGDXGame.goldButton);
        playButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendStartGameRequest();
                // Cancel shows only once a request is out; before the server's first reply Play
                // sends none.
                cancelButton.setVisible(state == WaitingRoomState.REQUEST_GAME);
            }
        });

        Label lobbyLabel = new Label("Lobby", libGDXGame.smallButtonFontStyle);
        Button lobbyButton = new Button(lobbyLabel, libGDXGame.blueStoneButton);
        lobbyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                switchToLobbyScreen();
            }
        });

        buttonTable = new Table(libGDXGame.skin);
        buttonTable.setFillParent(true);

        Table selectTable = new Table(libGDXGame.skin);
        selectTable.defaults().padLeft(10).padRight(10);
        buttonTable.add(selectTable);
        buttonTable.row();

        // One size, HUD_WIDTH/8.4, is shared by both arrows and the portrait; the portrait's
        // framed cell is 1.43 times that size.
        float buttonSize = LibGDXGame.HUD_WIDTH/8.4f;

        Image leftArrowImage = new Image(libGDXGame.kennyAtlasTextures.get(TileType.LEFT_ARROW));
        BZImageBGButton leftArrow = new BZImageBGButton(libGDXGame.runeButtonDark, leftArrowImage, leftArrowImage, 0.7f, selectTable, buttonSize, buttonSize);
        leftArrow.getButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickedLeft();
            }
        });

        Table portraitTable = new Table(libGDXGame.skin);
        portraitTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        // Starts with the barbarian animations; setValuesForType at the end of createButtons swaps
        // in the selected type's animations.
        animatedPortrait = new AnimatedPortrait(libGDXGame.barbarianAnimationsRight);
        animatedPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        portraitTable.add(animatedPortrait).size(buttonSize, buttonSize).padLeft(10).padRight(10);
        selectTable.add(portraitTable).size(buttonSize*1.43f, buttonSize*1.43f);

        Image rightArrowImage = new Image(libGDXGame.kennyAtlasTextures.get(TileType.RIGHT_ARROW));
        BZImageBGButton rightArrow = new BZImageBGButton(libGDXGame.runeButtonDark, rightArrowImage, rightArrowImage, 0.7f, selectTable, buttonSize, buttonSize);
        rightArrow.getButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickedRight();
            }
        });

        buttonTable.row();
        selectedTypeLabel = new Label(selectedType.displayName, libGDXGame.smallButtonFontStyle);
        buttonTable.add(selectedTypeLabel);
        buttonTable.row();
        buttonTable.add(playButton).width(LibGDXGame.HUD_WIDTH / 2).height(LibGDXGame.HUD_HEIGHT / 8).pad(5);
        buttonTable.row();
        lastMessageLabel = new Label(" ", libGDXGame.smallButtonFontStyle);
        buttonTable.add(lastMessageLabel);
        buttonTable.row();
        buttonTable.add(cancelButton).width(LibGDXGame.HUD_WIDTH / 2).height(LibGDXGame.HUD_HEIGHT / 8).pad(5);
        buttonTable.row();
        buttonTable.add(lobbyButton).width(LibGDXGame.HUD_WIDTH / 2).height(LibGDXGame.HUD_HEIGHT / 8).pad(5);
        buttonTable.row();
        buttonTable.add(exitButton).width(LibGDXGame.HUD_WIDTH / 2).height(LibGDXGame.HUD_HEIGHT / 8).pad(5);
        libGDXGame.hudStage.addActor(buttonTable);

        // Applies the initial type's portrait, label and tint once every widget exists.
        setValuesForType(selectedType, playerTypeUnlocked(selectedType));
    }

    /**
     * Steps back through PlayerType in declaration order and wraps from the first to the last;
     * with four types, for example, ordinal 0 becomes 3.
     */
    private void clickedLeft() {
        int index = selectedType.ordinal();
        index--;
        if (index < 0) {
            index = PlayerType.values().length - 1;
        }
        PlayerType type = PlayerType.values()[index];

        boolean unlocked = playerTypeUnlocked(type);
        setValuesForType(type, unlocked);
        // selectedType follows the picker even onto a locked type, but the game-wide choice
        // changes only for unlocked types, so the lobby and a started game keep the last unlocked
        // type.
        selectedType = type;
        if (unlocked){
            libGDXGame.selectedMultiplayerType = type;
        }
    }

    /**
     * Mirrors clickedLeft and wraps from the last ordinal back to 0.
     */
    private void clickedRight() {
        int index = selectedType.ordinal();
        index++;
        if (index > PlayerType.values().length - 1) {
            index = 0;
        }
        PlayerType type = PlayerType.values()[index];

        boolean unlocked = playerTypeUnlocked(type);
        setValuesForType(type, unlocked);
        selectedType = type;
        if (unlocked) {
            libGDXGame.selectedMultiplayerType = type;
        }
    }

    /**
     * Barbarian is always available, the other three listed types depend on purchase flags, and
     * any type not listed stays locked.
     */
    private boolean playerTypeUnlocked(PlayerType type) {
        boolean unlocked = false;

        switch (type) {
            case BARBARIAN:
                unlocked = true;
                break;
            case WIZARD:
                unlocked = libGDXGame.userData.hasPurchasedWizard;
                break;
            case NOBLEMAN:
                unlocked = libGDXGame.userData.hasPurchasedNoble;
                break;
            case GOBLIN:
                unlocked = libGDXGame.userData.hasPurchasedGoblin;
                break;
        }

        return unlocked;
    }

    /**
     * Swaps the portrait animations, renames the label and tints the portrait red when the type is
     * locked and white otherwise; a type outside the switch keeps the previous animations.
     */
    private void setValuesForType(PlayerType type, boolean unlocked) {

        switch (type) {
            case BARBARIAN:
                animatedPortrait.changeAnimations(libGDXGame.barbarianAnimationsRight);
                break;
            case WIZARD:
                animatedPortrait.changeAnimations(libGDXGame.wizardAnimationsRight);
                break;
            case NOBLEMAN:
                animatedPortrait.changeAnimations(libGDXGame.nobleAnimationsRight);
                break;
            case GOBLIN:
                animatedPortrait.changeAnimations(libGDXGame.goblinAnimationsRight);
                break;
        }
        selectedTypeLabel.setText(type.displayName);

        if (!unlocked) {
            animatedPortrait.setColor(Color.RED);
        } else {
            animatedPortrait.setColor(Color.WHITE);
        }
    }

    /**
     * Announces the lobby entry with the player name before switching screens, and hands on the
     * socket together with the last unlocked type.
     */
    private void switchToLobbyScreen() {
        socketClient.send(new PlayerEnteredLobby(0, playerName));
        libGDXGame.enterMultiLobbyScreen(socketClient, playerName, libGDXGame.selectedMultiplayerType);
    }

    @Override
    public void getMessage(String msg) {
        // Any message, whatever its type, marks the server as answered while the socket is open;
        // this runs before parsing, so even unrecognised messages unlock Play.
        if (socketClient != null && socketClient.isOpen() && state == WaitingRoomState.NOT_READY) {
            state = WaitingRoomState.NORMAL;
        }

        final String delimiter = Message.delimiter;
        // The first fragment is the numeric message type id; String.split treats the delimiter as
        // a regular expression.
        String[] messageFrags = msg.split(delimiter);
        if (messageFrags[0].equals(String.valueOf(MessageType.WAITING_MESSAGE.id()))) {
            lastMessageLabel.setText("Waiting for game");
        } else if (messageFrags[0].equals(String.valueOf(MessageType.GAME_START.id()))) {
            // Fragment 1 holds the game start payload; it is decoded here so that the final local
            // can carry the ids and the opponent name into the Runnable.
            final GameStartMessage gameMessage = GameStartMessage.decodeMessage(messageFrags[1]);
            lastMessageLabel.setText("Game Starting");
            Runnable finishTransition = new Runnable() {
                @Override
                public void run() {
                    libGDXGame.startMultiplayerGame(socketClient, gameMessage.gameId, gameMessage.playerId, playerName, gameMessage.opponentName, libGDXGame.selectedMultiplayerType);
                }
            };
            // The game starts only after the exit transition completes, and it uses the game-wide
            // selected type.
            transitionFromThisScreen(finishTransition);
        }
    }

    @Override
    public void connectionOpened() {

    }

    @Override
    public void connectionClosed() {
        // A dropped connection sends the player straight back to the main menu with no transition.
        libGDXGame.exitToMainMenu(false);
    }

    @Override
    public void connectionError() {

    }

    /**
     * Clears the inherited edgePoints list and refills it with four fixed points, so repeated
     * resizes don't pile up duplicates.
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
        // The points are refilled first so that they are in place when the superclass resize runs.
        setEdgePoints();
        super.viewResized();
    }

    @Override
    public void pause() {
        // Pausing leaves the waiting room entirely: the socket is closed and the main menu is
        // shown before the superclass pause runs.
        socketClient.disconnect();
        libGDXGame.exitToMainMenu(false);
        super.pause();
    }
}
