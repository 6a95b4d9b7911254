/*
 * A request with no data: it sends the same fixed literal as RequestGameList, so only the type id
 * tells the two apart, and decodeMessage ignores its input.
 */
package com.prirovia.ramparted.messages;

public class RequestPlayerList extends Message {
	private String message;
	
	public RequestPlayerList() {
		setType(MessageType.REQUEST_PLAYER_LIST);
		this.message = "rgam";
	}

	private String getFormattedContents() {
		return message;
	}
	
	public static RequestPlayerList decodeMessage(String message) {
		return new RequestPlayerList();
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}

}
