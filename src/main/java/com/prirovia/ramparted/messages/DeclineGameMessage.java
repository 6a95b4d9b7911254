/*
 * Carries a refusal of a game invite for a client id, and turns it into a delimited line and back.
 */
package com.prirovia.ramparted.messages;

// TODO: this is idiotic and dumb inheritance
// DeclineGameMessage doesn't need this.message

public class DeclineGameMessage extends Message {
	
	public int clientId;
	private String message;
	
	public DeclineGameMessage(int clientId) {
		this.setType(MessageType.DECINE_GAME_INVITE);
		this.clientId = clientId;
		this.message = "decline";
	}
	
	private String getFormattedContents() {
		// The layout matches the other invite replies: the id, the delimiter, then the fixed word
		// decline.
		return clientId + DelimiterType.TOP_LEVEL.string + message;
	}
	
	public static DeclineGameMessage decodeMessage(String message) {
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
		
		// Only fragment 0 is parsed; the word is discarded and rebuilt by the constructor.
		int clientId = Integer.parseInt(messageFragments[0]);
		return new DeclineGameMessage(clientId);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
