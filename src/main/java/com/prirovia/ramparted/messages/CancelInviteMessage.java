/*
 * Carries a request to withdraw a game invite for a client id, and turns it into a delimited line
 * and back.
 */
package com.prirovia.ramparted.messages;

// TODO: this is idiotic and dumb inheritance
// CancelInviteMessage doesn't need this.message

public class CancelInviteMessage extends Message {

	public int clientId;
	private String message;
	
	public CancelInviteMessage(int clientId) {
		this.setType(MessageType.CANCEL_GAME_INVITE);
		this.clientId = clientId;
		this.message = "cancel";
	}
	
	private String getFormattedContents() {
		// The id is followed by the delimiter and the fixed word, so client 4 encodes as 4,
		// delimiter, cancel.
		return clientId + DelimiterType.TOP_LEVEL.string + message;
	}
	
	public static CancelInviteMessage decodeMessage(String message) {
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
		
		// Only the id in fragment 0 matters; a body that does not start with a number throws
		// NumberFormatException.
		int clientId = Integer.parseInt(messageFragments[0]);
		
		return new CancelInviteMessage(clientId);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
