/*
 * Shows the multiplayer lobby and acts as the socket client's message receiver. On creation it
 * draws a tiled background, the title animation and a scrollable player list, then announces
 * itself with PlayerEnteredLobby. getMessage splits incoming text into type/payload pairs. These
 * pairs add or remove player rows keyed by client id, open an answer menu for invites, close
 * invite menus on decline, or start the multiplayer game on GAME_START. Outgoing invite, cancel,
 * accept and decline actions each send one message. Invites are rate-limited by time accumulated
 * in render. Back, pause and a closed connection all leave for another menu.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.prirovia.ramparted.BZResizeableMenuScreen;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.elements.AnimatedImage;
import com.prirovia.ramparted.elements.BZLobbyView;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.menus.AnswerInviteMenu;
import com.prirovia.ramparted.menus.SentInviteMenu;
import com.prirovia.ramparted.messages.AcceptGameMessage;
import com.prirovia.ramparted.messages.CancelInviteMessage;
import com.prirovia.ramparted.messages.DeclineGameMessage;
import com.prirovia.ramparted.messages.DelimiterType;
import com.prirovia.ramparted.messages.GameStartMessage;
import com.prirovia.ramparted.messages.Message;
import com.prirovia.ramparted.messages.MessageType;
import com.prirovia.ramparted.messages.PlayerEnteredLobby;
import com.prirovia.ramparted.messages.PlayerLeftLobby;
import com.prirovia.ramparted.messages.RequestGameMessage;
import com.prirovia.ramparted.multi.MessageReceiver;
import com.prirovia.ramparted.multi.SocketClient;

import java.util.HashMap;
import java.util.Map;

public class MultiLobbyScreen  extends BZResizeableMenuScreen implements MessageReceiver{

	private Table playerTable;
	private Table buttonTable;
	
	private SentInviteMenu sentInviteMenu;
	private AnswerInviteMenu answerInviteMenu;
	private VerticalGroup vg;
	
	/**
	 * Maps a client id to its row in vg, so a PLAYER_LEFT_LOBBY message can remove the right row.
	 * A repeated id replaces the stored row but leaves the older row in the group.
	 */
	private final Map<Integer, Table> lobbyViews = new HashMap<Integer, Table>();
	
	/**
	 * Limits invites to one per second. timeSinceInvite starts at 0, so the first invite needs at
	 * least one second of render time; at 0.4 s, sendInvite returns without sending.
	 */
	private final float timeBetweenInvites = 1;
	private float timeSinceInvite = 0;
	
	private final LibGDXGame libGDXGame;
	private SocketClient socketClient;
	private String playerName;
	
	private final PlayerType selectedType;

	public MultiLobbyScreen(LibGDXGame libGDXGame, SocketClient socketClient, String playerName, PlayerType selectedType){
		
		super(libGDXGame);
		
		this.libGDXGame = libGDXGame;
		this.socketClient = socketClient;
		this.playerName = playerName;
		this.selectedType = selectedType;
		// The receiver is registered before the entry message is sent and before any lobby traffic
		// is handled. create() also runs first, so vg exists when messages arrive.
		this.socketClient.setMessageReceiver(this);
		
		createBackground();
		addTitleScreenAnimation();
		create();

		this.socketClient.send(new PlayerEnteredLobby(0,this.playerName));
		
		this.centerHudCamera();
		this.viewResized();
		
	}


    /**
     * Lays out a 4×4 grid of 1600-pixel grey tiles. The offsets run from -3200 to 1600 on each
     * axis, so the grid covers -3200..3200 in both directions.
     */
    private void createBackground(){

		for(int i = 0; i < 4; i++){
			
			for(int j = 0; j < 4; j++){
				
				Image bgImage = new Image(libGDXGame.backgroundTileGreyscale);
				bgImage.setSize(1600, 1600);
				bgImage.setColor(Color.GRAY);
				bgImage.setPosition((-bgImage.getWidth()*2 + i*bgImage.getWidth()), (-bgImage.getHeight()*2 + j*bgImage.getHeight()));
				libGDXGame.stage.addActor(bgImage);
				
			}
			
		}
    }
    
    private void centerHudCamera(){

    	libGDXGame.hudCamera.zoom = 1;
    	libGDXGame.hudCamera.position.x = Gdx.graphics.getWidth()/2;
    	libGDXGame.hudCamera.position.y = Gdx.graphics.getHeight()/2;

    }
    
    private void addTitleScreenAnimation(){
    	
    	Table titleScreenTable = new Table();
    	titleScreenTable.setFillParent(true);
		AnimatedImage titleScreenAnimation = new AnimatedImage(libGDXGame.titleScreen);
		
		float width = LibGDXGame.HUD_WIDTH;
		float height = LibGDXGame.HUD_HEIGHT;
		float ratio = width/height;

		// The height is height * (width / height), which equals width. The animation is therefore
		// sized HUD_WIDTH by HUD_WIDTH.
		titleScreenTable.add(titleScreenAnimation).size(width, height*ratio);
    	libGDXGame.hudStage.addActor(titleScreenTable);
    	
    }
	
	/**
	 * vg starts with four actors: a spacer, a hint, the Back button and a trailing spacer.
	 * getMessage inserts player rows at index 3, so each new row appears directly below Back and
	 * above the last spacer.
	 */
	private void create(){
		
		playerTable =  new Table(libGDXGame.skin);
		playerTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
		playerTable.pad(5);
		
		vg = new VerticalGroup();
		vg.space(10);
		playerTable.add(vg);
		ScrollPane scrollPane = new ScrollPane(playerTable);
		// The first argument disables horizontal scrolling and the second keeps vertical
		// scrolling.
		scrollPane.setScrollingDisabled(true, false);	

		// The padding spaces widen the Back button.
		Label cancelLabel = new Label("                Back                ", libGDXGame.smallButtonFontStyle); 
		Button cancelButton = new Button(cancelLabel,libGDXGame.stoneButton);
		cancelButton.setColor(Color.RED);
		cancelButton.addListener(new ClickListener(){
    		public void clicked(InputEvent event, float x, float y){
    			MultiLobbyScreen.this.exit();
    		}
    	});

		vg.addActor(new Label(" ", libGDXGame.bigButtonFontStyle));
		vg.addActor(new Label("Scroll down for more players", libGDXGame.tinyTextFontStyle));
		
		vg.addActor(cancelButton);
		vg.addActor(new Label(" ", libGDXGame.bigButtonFontStyle));

		Table containerTable = new Table(libGDXGame.skin);
    	containerTable.setFillParent(true);
    	
		buttonTable = new Table(libGDXGame.skin);
    	buttonTable.setSize(LibGDXGame.HUD_WIDTH, LibGDXGame.HUD_HEIGHT);
    	buttonTable.defaults().padLeft(5).padRight(5);
		// The scroll pane is 0.8 of the HUD width and 1.2 of the HUD height.
		float height = LibGDXGame.HUD_HEIGHT*1.2f;

		buttonTable.add(scrollPane).width(.8f*LibGDXGame.HUD_WIDTH).height(height).top();
		containerTable.add(buttonTable);

		libGDXGame.hudStage.addActor(containerTable);		
		
	}
	
	private void exit(){
		// Announces leaving the lobby, then hands the same socket client and name to the waiting
		// menu.
		socketClient.send(new PlayerLeftLobby(0));
		libGDXGame.exitToWaitingMenu(socketClient, playerName);
	}

	@Override
	public void getMessage(String message) {
		
		String delimiter = Message.delimiter;
		// Fragments come in pairs of type id then payload. The bound length - 1 skips an unpaired
		// trailing fragment: three fragments process only index 0.
		String[] messageFrags = message.split(delimiter);
		
		for(int i = 0; i < messageFrags.length-1; i+=2){
			
			if(messageFrags[i].equals(String.valueOf(MessageType.ENTERING_LOBBY.id()))){
				
				String delims = DelimiterType.TOP_LEVEL.string;
				// The payload is a flat list of id and name pairs. An odd count is rounded down,
				// so five fragments give four, which is two players. A non-numeric id makes
				// Integer.parseInt throw NumberFormatException.
				String[] messageFragments = messageFrags[i+1].split(delims);

				int size = messageFragments.length;
				
				size = size-(size%2);				
				
				for(int j = 0; j < size; j+=2){
					
					Integer id = Integer.parseInt(messageFragments[j]);
					String name = messageFragments[j+1];
					
					BZLobbyView lobbyView = new BZLobbyView(libGDXGame, this, id, name);
					vg.addActorAt(3, lobbyView.rootTable);
					// The group is repacked and the table relaid out after each insert or removal,
					// so the scroll pane picks up the new size.
					vg.pack();
					playerTable.layout();
					lobbyViews.put(id, lobbyView.rootTable);
					
				}
				
				
			}else if(messageFrags[i].equals(String.valueOf(MessageType.PLAYER_JOINED_LOBBY.id()))){

				PlayerEnteredLobby joinMessage = PlayerEnteredLobby.decodeMessage(messageFrags[i+1]);
				BZLobbyView lobbyView = new BZLobbyView(libGDXGame, this, joinMessage.clientId, joinMessage.userName);
				vg.addActorAt(3, lobbyView.rootTable);
				vg.pack();
				playerTable.layout();
				lobbyViews.put(joinMessage.clientId, lobbyView.rootTable);
				
			}else if(messageFrags[i].equals(String.valueOf(MessageType.PLAYER_LEFT_LOBBY.id()))){

				PlayerLeftLobby leftMessage = PlayerLeftLobby.decodeMessage(messageFrags[i+1]);
				// The row is found by client id and detached from vg, and then the map entry is
				// dropped.
				Table rootTable = lobbyViews.get(leftMessage.clientId);
				rootTable.remove();
				vg.pack();
				playerTable.layout();
				lobbyViews.remove(leftMessage.clientId);
				
			}else if (messageFrags[i].equals(String.valueOf(MessageType.GAME_START.id()))){

				// The message is final so the Runnable can capture it. The game starts with the
				// lobby's socket, name and selected type once transitionFromThisScreen runs the
				// Runnable.
				final GameStartMessage gameStartMessage = GameStartMessage.decodeMessage(messageFrags[i+1]);
					
				Runnable transitionFrom = new Runnable(){

					@Override
					public void run() {
						
						libGDXGame.startMultiplayerGame(
								socketClient, 
								gameStartMessage.gameId, 
								gameStartMessage.playerId,
								playerName,
								gameStartMessage.opponentName,
								selectedType);
						
					}
					
				};
				
				transitionFromThisScreen(transitionFrom);
			
			}else if(messageFrags[i].equals(String.valueOf(MessageType.REQUEST_GAME.id()))){

				RequestGameMessage requestMessage = RequestGameMessage.decodeMessage(messageFrags[i+1]);
				buildAnswerInviteMenu(requestMessage.clientId, requestMessage.name);
				
			}else if(messageFrags[i].equals(String.valueOf(MessageType.DECINE_GAME_INVITE.id()))){

				// A decline closes whichever invite menu is open, whether sent or received.
				if(sentInviteMenu != null && sentInviteMenu.isOpen())
					sentInviteMenu.closeMenu();
				if(answerInviteMenu != null && answerInviteMenu.isOpen())
					answerInviteMenu.closeMenu();
				
			}
			
		}
		
	}
	
	/**
	 * Each call builds a new menu and replaces the previous reference before toggling it.
	 */
	private void buildSentInviteMenu(int playerId, String playerName){
		
		sentInviteMenu = new SentInviteMenu(libGDXGame, this, playerId, playerName);
		sentInviteMenu.toggle();
	
	}
	
	private void buildAnswerInviteMenu(int playerId, String playerName){
		
		answerInviteMenu = new AnswerInviteMenu(libGDXGame, this, playerId, playerName);
		answerInviteMenu.toggle();
	
	}
	
	/**
	 * Nothing is sent while a sent-invite menu is open or within timeBetweenInvites of the last
	 * invite. Passing the limit resets the timer. The parameter playerName shadows the field:
	 * this.playerName is the local player, while the plain name is the invitee shown in the menu.
	 */
	public void sendInvite(int playerId, String playerName){
		
		if(sentInviteMenu != null && sentInviteMenu.isOpen())
			return;
		
		if(timeSinceInvite < timeBetweenInvites)
			return;
		else
			timeSinceInvite = 0;
		
		socketClient.send(new RequestGameMessage(playerId, this.playerName));
		buildSentInviteMenu(playerId, playerName);
			
	}
	
	public void cancelledInvite(int playerId){
		
		// Cancel, accept and decline each send one message addressed by the other player's id.
		socketClient.send(new CancelInviteMessage(playerId));
		
	}
	
	public void acceptInvite(final int playerId){
		
		socketClient.send(new AcceptGameMessage(playerId));
	
	}
	
	public void declineInvite(int playerId){
		
		socketClient.send(new DeclineGameMessage(playerId));
		
	}
	
	@Override
	public void connectionOpened() {
		
	}

	@Override
	public void connectionClosed() {
		
		// A dropped connection leaves the lobby for the main menu.
		libGDXGame.exitToMainMenu(false);
		
	}

	@Override
	public void connectionError() {
		
	}
	
	public void render(float delta){
		
		// Only feeds the invite rate limit.
		timeSinceInvite += delta;
		
	}
	
	/**
	 * Rebuilds the four edge points with a right edge at x = 700 and a top at y = 500. Left and
	 * bottom are both the origin. viewResized refills them before super.viewResized runs.
	 */
	private void setEdgePoints(){
		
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
	public void viewResized(){				
		
		setEdgePoints();
		super.viewResized();
		
	}	
	
	@Override
	public void pause(){
		
		// Pausing disconnects the socket and returns to the main menu before the superclass pause
		// runs.
		socketClient.disconnect();
		libGDXGame.exitToMainMenu(false);
		super.pause();
		
	}
		
}
