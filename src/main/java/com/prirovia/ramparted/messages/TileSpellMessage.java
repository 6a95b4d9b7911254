/*
 * Describes a spell cast on a tile: game id, spell id, player id and an x, y position. These are
 * written as five integers joined by the top-level delimiter after the type id, and decodeMessage
 * reads them back by position.
 */
package com.prirovia.ramparted.messages;

public class TileSpellMessage extends Message {
	public final int gameId;
	public final int spellId;
	public final int playerId;
	public final int xPos, yPos;
	
	public TileSpellMessage(int gameId, int spellId, int playerId, int xPos, int yPos) {
		setType(MessageType.TILE_SPELL);
		
		this.gameId = gameId;
		this.spellId = spellId;
		this.playerId = playerId;
		this.xPos = xPos;
		this.yPos = yPos;
	}
	
	public static TileSpellMessage decodeMessage(String message) {
		String delims = DelimiterType.TOP_LEVEL.string;  
		// Fragment indices 0 to 4 must follow the field order in getFormattedContents.
		String[] messageFragments = message.split(delims);

		int gameId = Integer.parseInt(messageFragments[0]);
		int spellId = Integer.parseInt(messageFragments[1]);
		int playerId = Integer.parseInt(messageFragments[2]);
		int xPos = Integer.parseInt(messageFragments[3]);
		int yPos = Integer.parseInt(messageFragments[4]);

		return new TileSpellMessage(gameId, spellId, playerId, xPos, yPos);	
	}
	
	private String getFormattedContents() {
		// Spell id comes before player id here; swapping them on either side would silently
		// exchange the two values.
		return gameId + DelimiterType.TOP_LEVEL.string + 
				spellId + DelimiterType.TOP_LEVEL.string + 
				playerId + DelimiterType.TOP_LEVEL.string +
				xPos + DelimiterType.TOP_LEVEL.string + yPos;
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}

}
