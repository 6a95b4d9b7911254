/*
 * Asks the server to create a guest account; the body is a fixed word, and decoding ignores its
 * input and returns a fresh request.
 */
package com.prirovia.ramparted.messages;

// sent from client to server to create a guest account

public class GuestLoginMessage extends Message{
	
	private String message;
	
	public GuestLoginMessage() {
		setType(MessageType.GUEST_LOGIN_MESSAGE);
		message = "gues";
	}
	
	private String getFormattedContents() {
		return message;
	}
	
	public static GuestLoginMessage decodeMessage(String message) {
		return new GuestLoginMessage();
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
