/*
 * Sends clients the list of running games. Each game is one top-level fragment, and inside it the
 * id, player name and enemy name are separated by the lower-level delimiter. The constructor
 * builds the string once and getMessageString returns that stored text, so later edits to games do
 * not change what is sent.
 */
package com.prirovia.ramparted.messages;

import com.prirovia.ramparted.gamemodel.GameInfo;

import java.util.ArrayList;
import java.util.List;

// used to send client info about the games
// currently running on the server/registered in the lobby

public class GameListMessage extends Message {
	
	private String messageContents;
	public List<GameInfo> games;
	
	public GameListMessage(List<GameInfo> games){
		this.setType(MessageType.GAME_LIST_MESSAGE);
		this.games = games;
		// one fragment per game, in the form decodeMessage reads
		StringBuilder contents = new StringBuilder();
		for (GameInfo game : games) {
			// Names must not contain either delimiter, because decode splits on both; a game 2
			// between two players yields the fields 2, the player name and the enemy name.
			contents.append(game.gameId).append(DelimiterType.ONE_BELOW.string)
					.append(game.playerName).append(DelimiterType.ONE_BELOW.string)
					.append(game.enemyName).append(DelimiterType.TOP_LEVEL.string);
		}
		messageContents = contents.toString();
	}
	
	public static GameListMessage decodeMessage(String message) {
		
		List<GameInfo> games = new ArrayList<GameInfo>();
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
		
		for (String fragment : messageFragments) {
			// An empty list encodes as an empty body, which split turns into a single empty
			// fragment; skipping it gives an empty list instead of a parse error.
			if (fragment.length() == 0) continue;
			
			String nextDelims = DelimiterType.ONE_BELOW.string;
			String[] nextFrags = fragment.split(nextDelims);

			int gameId = Integer.parseInt(nextFrags[0]);
			String playerName = nextFrags[1];
			String enemyName = nextFrags[2];
			
			games.add(new GameInfo(gameId, playerName, enemyName));
		}
		
		return new GameListMessage(games);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + messageContents;
	}
}
