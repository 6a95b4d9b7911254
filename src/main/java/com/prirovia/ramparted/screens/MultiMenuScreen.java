/*
 * A login screen that draws a grey tiled background, the title animation and a column of name and
 * password fields with Login, Register, Guest and Back buttons. Button clicks and socket callbacks
 * share three fields: socketClient, versionAccepted and pendingMessage. A click stores its request
 * and, with no client yet, asks the platform for one. connectionOpened sends the version, and
 * getMessage releases the stored request once the version is accepted. Later server replies go to
 * handleLoginResponse. The close and error callbacks drop the client so that the next click starts
 * over.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prirovia.ramparted.BZResizeableMenuScreen;
import com.prirovia.ramparted.BuildConfig;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.elements.AnimatedImage;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.messages.GuestLoginMessage;
import com.prirovia.ramparted.messages.LoginResponseType;
import com.prirovia.ramparted.messages.Message;
import com.prirovia.ramparted.messages.MessageType;
import com.prirovia.ramparted.messages.PlayerLoginMessage;
import com.prirovia.ramparted.messages.PlayerLoginResponseMessage;
import com.prirovia.ramparted.messages.PlayerRegistrationMessage;
import com.prirovia.ramparted.messages.PlayerRegistrationResponseMessage;
import com.prirovia.ramparted.messages.VersionMessage;
import com.prirovia.ramparted.messages.VersionResponse;
import com.prirovia.ramparted.multi.MessageReceiver;
import com.prirovia.ramparted.multi.SocketClient;

/**
 * Multiplayer login screen. The first button press opens the connection; once it is open the game
 * version is sent, and only after the server accepts it the login, registration or guest request.
 * On success the open SocketClient is handed to the waiting screen.
 */
public class MultiMenuScreen extends BZResizeableMenuScreen implements MessageReceiver {
    /** Game server as host:port. Not final, so a test can point the screen at another port. */
    public static String serverAddress = BuildConfig.MULTIPLAYER_SERVER;

    /**
     * Null while there is no connection. Set by the first click, cleared by connectionClosed or
     * connectionError, and on a successful login handed on to the waiting screen still open.
     */
    private SocketClient socketClient;
    /**
     * Reset to false for every new client and set only when a VERSION_RESPONSE reports the right
     * version. While false, connectAndSend stores requests but does not send them.
     */
    private boolean versionAccepted;
    /**
     * The latest request. Each click overwrites it, so clicking Login and then Register before the
     * version reply arrives sends only the registration.
     */
    private Message pendingMessage;
    private TextField nameField, passwordField;
    private Label lastMessageLabel;

    public MultiMenuScreen(final LibGDXGame libGDXGame) {
        super(libGDXGame);

        createBackground();
        addTitleScreenAnimation();
        createButtons();

        // Runs once the actors exist, so the edge points are set for the first layout before the
        // screen transitions in.
        viewResized();
        transitionIntoThisScreen();
    }

    private void createBackground() {
        // The same 4x4 grid of 1600px tiles as the other menus, covering -3200..3200.
        for (int i=0; i<4; i++) {
            for (int j=0; j<4; j++) {
                Image bgImage = new Image(libGDXGame.backgroundTileGreyscale);
                bgImage.setSize(1600, 1600);
                bgImage.setColor(Color.GRAY);
                // Worked through: for i=0 the x is -1600*2 + 0 = -3200; for i=3 it is -3200 + 4800
                // = 1600, and that tile's right edge reaches 3200. The same holds for y with j.
                bgImage.setPosition(-bgImage.getWidth()*2 + i*bgImage.getWidth(), -bgImage.getHeight()*2 + j*bgImage.getHeight());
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
        // height*ratio works out to width, so the animation is sized as a square HUD_WIDTH on each
        // side, whatever HUD_HEIGHT is.
        float ratio = width/height;
        titleScreenTable.add(titleScreenAnimation).size(width, height*ratio);

        libGDXGame.hudStage.addActor(titleScreenTable);
    }

    private void createButtons() {
        // The skin holds no TextFieldStyle, so one is built from the button font and the HUD
        // stone patch. The cursor is a 2px wide black tile.
        TextureRegionDrawable cursor = new TextureRegionDrawable(libGDXGame.kennyAtlasTextures.get(TileType.BLACK_TILE));
        cursor.setMinWidth(2);
        // The arguments are font, font colour, cursor, selection and background; the selection
        // drawable is passed as null.
        TextField.TextFieldStyle fieldStyle = new TextField.TextFieldStyle(libGDXGame.smallButtonFontStyle.font, Color.WHITE,
                cursor, null, new NinePatchDrawable(libGDXGame.hudStoneTransparent));

        // Starts with the name saved in user data, so a returning player sees the last name they
        // typed.
        nameField = new TextField(libGDXGame.userData.multiplayerName, fieldStyle);
        // The password always starts empty and is shown as '*' characters.
        passwordField = new TextField("", fieldStyle);
        passwordField.setPasswordCharacter('*');
        passwordField.setPasswordMode(true);

        Label loginLabel = new Label("Login", libGDXGame.smallButtonFontStyle);
        Button loginButton = new Button(loginLabel, libGDXGame.goldButton);
        loginButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The text is read when the button is clicked, not when the screen is built, so
                // edits made up to the click are sent.
                connectAndSend(new PlayerLoginMessage(nameField.getText(), passwordField.getText()));
            }
        });

        Label registerLabel = new Label("Register", libGDXGame.smallButtonFontStyle);
        Button registerButton = new Button(registerLabel, libGDXGame.blueStoneButton);
        registerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                connectAndSend(new PlayerRegistrationMessage(nameField.getText(), passwordField.getText()));
            }
        });

        Label guestLabel = new Label("Play as guest", libGDXGame.smallButtonFontStyle);
        Button guestButton = new Button(guestLabel, libGDXGame.blueStoneButton);
        guestButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A guest request carries no name or password, but connectAndSend still saves
                // whatever is in the name field.
                connectAndSend(new GuestLoginMessage());
            }
        });

        Label backLabel = new Label("Back", libGDXGame.smallButtonFontStyle);
        Button backButton = new Button(backLabel, libGDXGame.stoneButton);
        backButton.setColor(Color.RED);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickedBack();
            }
        });

        // Fields and buttons are half the HUD wide; buttons are an eighth of the HUD high.
        float buttonWidth = LibGDXGame.HUD_WIDTH / 2;
        float buttonHeight = LibGDXGame.HUD_HEIGHT / 8;

        Table buttonTable = new Table(libGDXGame.skin);
        buttonTable.setFillParent(true);
        buttonTable.add(new Label("Name", libGDXGame.smallButtonFontStyle));
        buttonTable.row();
        buttonTable.add(nameField).width(buttonWidth).pad(5);
        buttonTable.row();
        buttonTable.add(new Label("Password", libGDXGame.smallButtonFontStyle));
        buttonTable.row();
        buttonTable.add(passwordField).width(buttonWidth).pad(5);
        buttonTable.row();
        buttonTable.add(loginButton).width(buttonWidth).height(buttonHeight).pad(5);
        buttonTable.row();
        buttonTable.add(registerButton).width(buttonWidth).height(buttonHeight).pad(5);
        buttonTable.row();
        buttonTable.add(guestButton).width(buttonWidth).height(buttonHeight).pad(5);
        buttonTable.row();
        // The status label starts as a single space rather than an empty string; every later
        // status replaces its text.
        lastMessageLabel = new Label(" ", libGDXGame.smallButtonFontStyle);
        buttonTable.add(lastMessageLabel);
        buttonTable.row();
        buttonTable.add(backButton).width(buttonWidth).height(buttonHeight).pad(5);
        libGDXGame.hudStage.addActor(buttonTable);
    }

    /**
     * Keeps the given request until the server has accepted the version. The first press opens the
     * connection; later presses reuse it, so a rejected login can be retried at once.
     */
    private void connectAndSend(Message loginMessage) {
        // The name is saved on every click, before any connection exists, so it is kept even if
        // connecting fails.
        libGDXGame.userData.multiplayerName = nameField.getText();
        libGDXGame.userData.save();

        pendingMessage = loginMessage;
        if (socketClient == null) {
            // A fresh connection has not been version-checked yet, so the request waits in
            // pendingMessage until getMessage releases it.
            versionAccepted = false;
            lastMessageLabel.setText("Connecting...");
            // This screen is passed in as the receiver, so the open, close, error and message
            // callbacks below all arrive here.
            socketClient = libGDXGame.platform.createClient(serverAddress, this);
            // A null client leaves socketClient null, so the next click tries to connect again.
            if (socketClient == null) {
                lastMessageLabel.setText("Bad server address");
            }
        } else if (versionAccepted) {
            socketClient.send(pendingMessage);
        }
    }

    @Override
    protected void handleAndroidBackButton() {
        clickedBack();
    }

    private void clickedBack() {
        Runnable finishTransition = new Runnable() {
            @Override
            public void run() {
                // The connection is dropped only when the transition ends; a client cleared by an
                // error or close callback is skipped.
                if (socketClient != null) {
                    socketClient.disconnect();
                }
                libGDXGame.exitToMainMenu(false);
            }
        };
        transitionFromThisScreen(finishTransition);
    }

    /**
     * AndroidClient hands every socket event on to the render thread, so these callbacks run there.
     */
    @Override
    public void getMessage(String msg) {
        // One frame may carry several id/payload pairs, as in the lobby and game screens.
        String[] messageFrags = msg.split(Message.delimiter);
        // Fragments are read in id/payload pairs, stepping by 2 and stopping before the last
        // index. For example, five fragments give the pairs (0,1) and (2,3), and the fifth
        // fragment is ignored.
        for (int i = 0; i < messageFrags.length-1; i += 2) {
            // Ids arrive as text, so each MessageType id is turned into a String before it is
            // compared.
            if (messageFrags[i].equals(String.valueOf(MessageType.VERSION_RESPONSE.id()))) {
                if (VersionResponse.decodeMessage(messageFrags[i+1]).isCorrectVersion()) {
                    versionAccepted = true;
                    // Only here is a request sent on a new connection, after the server has
                    // confirmed the version.
                    socketClient.send(pendingMessage);
                } else {
                    // versionAccepted stays false, so later clicks only replace pendingMessage and
                    // send nothing on this connection.
                    lastMessageLabel.setText("Old game version, please update");
                }
            } else if (messageFrags[i].equals(String.valueOf(MessageType.PLAYER_LOGIN_RESPONSE_MESSAGE.id()))) {
                handleLoginResponse(PlayerLoginResponseMessage.decodeMessage(messageFrags[i+1]).responseType);
            } else if (messageFrags[i].equals(String.valueOf(MessageType.PLAYER_REGISTRATION_RESPONSE_MESSAGE.id()))) {
                handleLoginResponse(PlayerRegistrationResponseMessage.decodeMessage(messageFrags[i+1]).responseType);
            } else if (messageFrags[i].equals(String.valueOf(MessageType.GUEST_LOGIN_RESPONSE.id()))) {
                // A guest reply counts as success without reading its payload.
                handleLoginResponse(LoginResponseType.SUCCESS);
            }
        }
    }

    private void handleLoginResponse(LoginResponseType responseType) {
        // On success the client is not disconnected: it stays open for the waiting screen.
        if (responseType == LoginResponseType.SUCCESS) {
            lastMessageLabel.setText("Logged in");
            // The waiting screen takes over the open client as its receiver.
            Runnable finishTransition = new Runnable() {
                @Override
                public void run() {
                    // The name field is read again when the transition ends and passed along with
                    // the client.
                    libGDXGame.enterMultiWaitingScreen(socketClient, nameField.getText());
                }
            };
            transitionFromThisScreen(finishTransition);
        } else if (responseType == LoginResponseType.PLAYER_NOT_FOUND) {
            lastMessageLabel.setText("Player not found");
        } else if (responseType == LoginResponseType.PASSWORD_INCORRECT) {
            lastMessageLabel.setText("Wrong password");
        } else if (responseType == LoginResponseType.PLAYER_ALREADY_EXISTS) {
            lastMessageLabel.setText("Name already taken");
        } else {
            lastMessageLabel.setText("Login failed");
        }
    }

    @Override
    public void connectionOpened() {
        // On every new connection the version goes first; no request is sent before its reply.
        socketClient.send(new VersionMessage(libGDXGame.version));
    }

    /**
     * A failed connect reports an error and then a close; clearing socketClient on the first one
     * keeps its text and lets the next press connect again.
     */
    @Override
    public void connectionClosed() {
        // The null check lets only the first of several close or error callbacks change the label.
        if (socketClient != null) {
            socketClient = null;
            lastMessageLabel.setText("Connection closed");
        }
    }

    @Override
    public void connectionError() {
        if (socketClient != null) {
            socketClient = null;
            lastMessageLabel.setText("Could not connect to server");
        }
    }

    private void setEdgePoints() {
        // Cleared first so that repeated resizes do not pile up points.
        edgePoints.clear();
        Vector2 leftPos = new Vector2(0, 0);
        // The four points mark a 700 by 500 box from the origin; the left and bottom points are
        // both (0, 0).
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
        setEdgePoints();
        // The edge points are refreshed before the base class handles the resize.
        super.viewResized();
    }
}
