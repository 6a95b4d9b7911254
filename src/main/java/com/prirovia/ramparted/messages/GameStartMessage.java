package com.prirovia.ramparted.messages;

// sent from server to client when a new game is started

public class GameStartMessage extends Message {

	private String message;			// just contains a message saying the game started
	public final int gameId;		// the id of the game being started
	public final int playerId;		// the playerId that is assigned to the player received this message
	public final String opponentName;
	
	public GameStartMessage(int gameId, int playerId, String opponentName) {
		this.setType(MessageType.GAME_START);
		this.message = "play";
		this.gameId = gameId;
		this.playerId = playerId;
		this.opponentName = opponentName;
	}
	
	private String getFormattedContents() {
		return gameId
				+ DelimiterType.TOP_LEVEL.string
				+ playerId
				+ DelimiterType.TOP_LEVEL.string
				+ message
				+ DelimiterType.TOP_LEVEL.string
				+ opponentName;
	}
	
	public static GameStartMessage decodeMessage(String message) {
	
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
		int gameId = Integer.valueOf(messageFragments[0]);
		int playerId = Integer.valueOf(messageFragments[1]);
		// Fragment 2 holds the constant word and is skipped, so the name is fragment 3. A name
		// containing the top-level delimiter would be cut there.
		String opponentName = messageFragments[3];
		
		return new GameStartMessage(gameId, playerId, opponentName);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
