/*
 * Reports a finished game's two final scores as two delimited integers.
 */
package com.prirovia.ramparted.messages;

// sent from server to client to inform client of
// the game's conclusion

public class GameOverMessage extends Message{

	public final int finalScorePlayer;
	public final int finalScoreEnemy;
	
	public GameOverMessage(int finalScorePlayer, int finalScoreEnemy) {
		this.setType(MessageType.GAME_OVER_MESSAGE);
		this.finalScorePlayer = finalScorePlayer;
		this.finalScoreEnemy = finalScoreEnemy;
	}
	
	private String getFormattedContents() {
		// The player's score comes first and the enemy's second, so 12 and 9 encode as 12,
		// delimiter, 9.
		return finalScorePlayer + DelimiterType.TOP_LEVEL.string + finalScoreEnemy;
	}
	
	public static GameOverMessage decodeMessage(String message) {
	
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
		// Integer.valueOf returns a boxed value that is unboxed into the int; a non-numeric score
		// throws NumberFormatException.
		int finalScorePlayer = Integer.valueOf(messageFragments[0]);
		int finalScoreEnemy = Integer.valueOf(messageFragments[1]);
		
		return new GameOverMessage(finalScorePlayer, finalScoreEnemy);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
