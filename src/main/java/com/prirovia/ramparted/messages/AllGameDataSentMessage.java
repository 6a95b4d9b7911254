package com.prirovia.ramparted.messages;

// just a message to indicate that all data from
// the game has been sent to the client

public class AllGameDataSentMessage extends Message {

	private final String message;
	
	public AllGameDataSentMessage() {
		setType(MessageType.ALL_GAME_DATA_SENT);
		message = "done";
	}
	
	private String getFormattedContents() {
		return message;
	}
	
	/**
	 * Carries no data, so the payload is ignored and a new message is returned.
	 */
	public static AllGameDataSentMessage decodeMessage(String message) {
		return new AllGameDataSentMessage();
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
