package com.prirovia.ramparted.messages;

import java.util.HashMap;
import java.util.Map;

// when a client enters the lobby
// they must tell the server so they can be added to the lobby
// and receive information about what games are currently running

public class EnteredLobbyMessage extends Message {
	
	private String messageContents;
	public Map<Integer, String> players;
	
	
	public EnteredLobbyMessage(Map<Integer, String> players){
		System.out.println("inside constructor");
		this.setType(MessageType.ENTERING_LOBBY);
		this.players = players;
		System.out.println("the size is " + this.players.size());
		// id/name pairs, as decodeMessage reads them back
		StringBuilder contents = new StringBuilder();
		for (Map.Entry<Integer, String> player : players.entrySet()) {
			contents.append(player.getKey()).append(DelimiterType.TOP_LEVEL.string)
					.append(player.getValue()).append(DelimiterType.TOP_LEVEL.string);
		}
		messageContents = contents.toString();
	}
	
	private String getFormattedContents() {
		return messageContents;
	}
	
	public static EnteredLobbyMessage decodeMessage(String message) {
		
		Map<Integer, String> players = new HashMap<Integer, String>();
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
		
		int size = messageFragments.length;
		System.out.println("size = " + size);
		// Rounds down to an even count, so an unpaired trailing fragment is skipped rather than
		// read past the array. For example, 5 fragments yield two players.
		size = size - (size % 2);
		
		// fragments come in id/name pairs
		for (int i = 0; i < size; i+=2) {
			Integer id = Integer.parseInt(messageFragments[i]);
			String name = messageFragments[i + 1];
			System.out.println("id = " + id + " Stirng = " + name);
			// A repeated id keeps the last name seen.
			players.put(id, name);
		}
	
		return new EnteredLobbyMessage(players);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
