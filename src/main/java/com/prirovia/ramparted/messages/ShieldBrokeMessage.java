/*
 * Carries a game id and an x, y position. getMessageString prefixes the type id and the inherited
 * delimiter, and decodeMessage splits the remaining contents on the top-level delimiter to rebuild
 * the fields.
 */
package com.prirovia.ramparted.messages;

public class ShieldBrokeMessage extends Message {
	public final int gameId;
	public final int xPos, yPos;
	
	public ShieldBrokeMessage(int gameId, int xPos, int yPos) {
		setType(MessageType.SHIELD_BROKE);
		
		this.gameId = gameId;
		this.xPos = xPos;
		this.yPos = yPos;
	}
	
	public static ShieldBrokeMessage decodeMessage(String message) {
		String delims = DelimiterType.TOP_LEVEL.string;  
		// The three fragments are parsed by position in the order getFormattedContents writes
		// them. A non-numeric fragment makes Integer.parseInt throw NumberFormatException.
		String[] messageFragments = message.split(delims);
		
		int gameId = Integer.parseInt(messageFragments[0]);
		int xPos = Integer.parseInt(messageFragments[1]);
		int yPos = Integer.parseInt(messageFragments[2]);

		return new ShieldBrokeMessage(gameId, xPos, yPos);	
	}
	
	private String getFormattedContents() {
		return gameId + DelimiterType.TOP_LEVEL.string + xPos + DelimiterType.TOP_LEVEL.string + yPos;
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}

}
