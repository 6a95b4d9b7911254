/*
 * Reports a destroyed tile with a game id, an x, y position and three flags. The flags are turned
 * into numbers by BZStringTools.getNumberIntForBoolean on encode, then back through
 * Integer.parseInt and getBooleanForInteger on decode. The six values go out joined by the
 * top-level delimiter after the type id and the inherited delimiter.
 */
package com.prirovia.ramparted.messages;

import com.prirovia.ramparted.BZStringTools;

public class TileDestroyedMessage extends Message {

	public final int gameId;
	public final int xPos, yPos;
	public final boolean isCenter;
	public final boolean isBurnable;
	public final boolean shakeScreen;
	
	public TileDestroyedMessage(int gameId, int xPos, int yPos, boolean isCenter, boolean isBurnable, boolean shakeScreen) {
		setType(MessageType.TILE_DESTROYED);
		
		this.gameId = gameId;
		this.xPos = xPos;
		this.yPos = yPos;
		this.isCenter = isCenter;
		this.isBurnable = isBurnable;
		this.shakeScreen = shakeScreen;
	}
	
	public static TileDestroyedMessage decodeMessage(String message) {
		String delims = DelimiterType.TOP_LEVEL.string;  
		String[] messageFragments = message.split(delims);
		
		int gameId = Integer.parseInt(messageFragments[0]);
		int xPos = Integer.parseInt(messageFragments[1]);
		int yPos = Integer.parseInt(messageFragments[2]);
		// The booleans arrive as integer text, so decoding depends on getBooleanForInteger
		// reversing getNumberIntForBoolean for each flag.
		boolean isCenter = BZStringTools.getBooleanForInteger(Integer.parseInt(messageFragments[3]));
		boolean isBurnable = BZStringTools.getBooleanForInteger(Integer.parseInt(messageFragments[4]));
		boolean shakeScreen = BZStringTools.getBooleanForInteger(Integer.parseInt(messageFragments[5]));
		
		return new TileDestroyedMessage(gameId, xPos, yPos, isCenter, isBurnable, shakeScreen);	
	}
	
	private String getFormattedContents() {
		// The order (game id, x, y, center, burnable, shake) must match the fragment indices 0 to
		// 5 in decodeMessage.
		return gameId + DelimiterType.TOP_LEVEL.string + xPos + DelimiterType.TOP_LEVEL.string + 
				yPos + DelimiterType.TOP_LEVEL.string + BZStringTools.getNumberIntForBoolean(isCenter) + 
				DelimiterType.TOP_LEVEL.string + BZStringTools.getNumberIntForBoolean(isBurnable) +
				DelimiterType.TOP_LEVEL.string + BZStringTools.getNumberIntForBoolean(shakeScreen);
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}

}
