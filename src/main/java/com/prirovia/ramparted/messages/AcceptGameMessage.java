/*
 * Carries an accept reply to a game invite, keyed by a client id, and turns it into a delimited
 * text line and back.
 */
package com.prirovia.ramparted.messages;

// TODO: this is idiotic and dumb inheritance
// AcceptGameMessage doesn't need this.message

public class AcceptGameMessage extends Message {

	public int clientId;
	private String message;
	
	public AcceptGameMessage(int clientId) {
		this.setType(MessageType.ACCEPT_GAME_INVITE);
		this.clientId = clientId;
		this.message = "accept";
	}
	
	private String getFormattedContents() {
		// The id comes first, then the delimiter, then the fixed word, so client 7 encodes as 7,
		// delimiter, accept.
		return clientId + DelimiterType.TOP_LEVEL.string + message;
	}
	
	public static AcceptGameMessage decodeMessage(String message) {
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
		
		// Only fragment 0 is read and the trailing word is ignored; a non-numeric id throws
		// NumberFormatException.
		int clientId = Integer.parseInt(messageFragments[0]);
		
		return new AcceptGameMessage(clientId);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
