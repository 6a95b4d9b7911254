/*
 * Pairs a client id with a name, written as the type id, the inherited delimiter, then the id and
 * the name joined by the top-level delimiter.
 */
package com.prirovia.ramparted.messages;

public class RequestGameMessage extends Message {

	public final int clientId;
	public final String name;
	
	/**
	 * The clientId is sent first on the wire.
	 */
	public RequestGameMessage(int clientId, String name) {
		setType(MessageType.REQUEST_GAME);

		this.clientId = clientId;
		this.name = name;
	}

	private String getFormattedContents() {
		return clientId+DelimiterType.TOP_LEVEL.string+name;
	}
	
	public static RequestGameMessage decodeMessage(String message) {
		String delims = DelimiterType.TOP_LEVEL.string;  
		String[] messageFragments = message.split(delims);
		
		int id = Integer.parseInt(messageFragments[0]);
		// Only the second fragment is kept, so a name containing the delimiter arrives cut short.
		// An empty name leaves no second fragment, because split drops trailing empty strings, and
		// the index throws ArrayIndexOutOfBoundsException.
		String name = messageFragments[1];
		
		return new RequestGameMessage(id, name);	
	}
	
	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}

}
