package com.prirovia.ramparted.messages;

// a message sent to server to
// indicate that player has selected cancel on the
// play menu

public class CancelPlayMessage extends Message{

	private String message;
	
	public CancelPlayMessage() {
		setType(MessageType.CANCEL_PLAY_MESSAGE);
		message = "can";
	}
	
	private String getFormattedContents() {
		return message;
	}
	
	/**
	 * There are no fields to recover, so the payload is ignored when decoding.
	 */
	public static CancelPlayMessage decodeMessage(String message) {
		return new CancelPlayMessage();
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
