/*
 * A signal with no data: it sends a fixed literal after the type id, and decodeMessage ignores its
 * input and returns a fresh instance.
 */
package com.prirovia.ramparted.messages;

public class WaitGameMessage extends Message {
	private String message;
	
	public WaitGameMessage() {
		setType(MessageType.WAITING_MESSAGE);
		this.message = "wait";
	}

	private String getFormattedContents() {
		return message;
	}
	
	public static WaitGameMessage decodeMessage(String message) {
		return new WaitGameMessage();
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}

}
