/*
 * Tells clients where an energize spell broke, as a game id and an x/y position written as three
 * delimited integers.
 */
package com.prirovia.ramparted.messages;

// sent from server to clients when it informs them
// an energize spell broke source

public class EnergizeBrokeMessage extends Message {

	public final int gameId;
	public final int xPos;
	public final int yPos;
	
	public EnergizeBrokeMessage(int gameId, int xPos, int yPos) {
		this.setType(MessageType.ENERGIZE_BROKE);
		this.gameId = gameId;
		this.xPos = xPos;
		this.yPos = yPos;
	}
	
	public static EnergizeBrokeMessage decodeMessage(String message) {
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
		
		// The read order must match getFormattedContents, which is game id, then x, then y; game 2
		// at (10,4) gives 2,10,4. Fewer than three fragments throw ArrayIndexOutOfBoundsException.
		int gameId = Integer.parseInt(messageFragments[0]);
		int xPos = Integer.parseInt(messageFragments[1]);
		int yPos = Integer.parseInt(messageFragments[2]);
	
		return new EnergizeBrokeMessage(gameId, xPos, yPos);
	}
	
	private String getFormattedContents() {
		return gameId
				+ DelimiterType.TOP_LEVEL.string
				+ xPos
				+ DelimiterType.TOP_LEVEL.string
				+ yPos;
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
