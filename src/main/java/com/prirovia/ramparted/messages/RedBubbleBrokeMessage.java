/*
 * Carries a game id and an x, y position as one wire string. getMessageString writes the message
 * type id, the inherited delimiter, then the three integers joined by the top-level delimiter.
 * decodeMessage takes only the contents after that prefix and rebuilds the object.
 */
package com.prirovia.ramparted.messages;

public class RedBubbleBrokeMessage extends Message {
	public final int gameId;
	public final int xPos, yPos;
	
	public RedBubbleBrokeMessage(int gameId, int xPos, int yPos) {
		setType(MessageType.RED_BUBBLE_BROKE);
		
		this.gameId = gameId;
		this.xPos = xPos;
		this.yPos = yPos;
	}
	
	public static RedBubbleBrokeMessage decodeMessage(String message) {
		String delims = DelimiterType.TOP_LEVEL.string;  
		// String.split treats the delimiter as a regular expression. Fragments are read by
		// position, so they must keep the game id, x, y order written by getFormattedContents.
		String[] messageFragments = message.split(delims);
		
		int gameId = Integer.parseInt(messageFragments[0]);
		int xPos = Integer.parseInt(messageFragments[1]);
		int yPos = Integer.parseInt(messageFragments[2]);

		return new RedBubbleBrokeMessage(gameId, xPos, yPos);	
	}
	
	private String getFormattedContents() {
		return gameId + DelimiterType.TOP_LEVEL.string + xPos + DelimiterType.TOP_LEVEL.string + yPos;
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}

}
