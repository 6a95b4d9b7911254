/*
 * A request with no data: it sends a fixed literal after the type id, and decodeMessage ignores
 * its input and returns a fresh instance.
 */
package com.prirovia.ramparted.messages;

public class RequestGameList extends Message {
	private String message;
	
	public RequestGameList() {
		setType(MessageType.REQUEST_GAME_LIST);
		this.message = "rgam";
	}

	private String getFormattedContents() {
		return message;
	}
	
	public static RequestGameList decodeMessage(String message) {
		return new RequestGameList();
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}

}
