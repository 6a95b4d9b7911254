/*
 * Tells the other side that a client has received all data for a game, writing a fixed word
 * followed by the game id.
 */
package com.prirovia.ramparted.messages;

// just a message to indicate that all data from
// the game is received by the client

public class AllGameDataReceived extends Message {
	public final int gameId;
	private final String message;
	
	public AllGameDataReceived(int gameId) {
		setType(MessageType.ALL_GAME_DATA_RECEIVED);
		message = "done";
		this.gameId = gameId;
	}
	
	private String getFormattedContents() {
		// The word comes first, so game 5 encodes as done, delimiter, 5, and the id ends up in
		// fragment 1.
		return message + DelimiterType.TOP_LEVEL.string + gameId;
	}
	
	public static AllGameDataReceived decodeMessage(String message) {
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);

		
		// Index 1 skips the leading word; a body without the delimiter throws
		// ArrayIndexOutOfBoundsException.
		int gameId = Integer.parseInt(messageFragments[1]);
		
		return new AllGameDataReceived(gameId);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
