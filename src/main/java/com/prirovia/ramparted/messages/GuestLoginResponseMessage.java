/*
 * Returns an address string and a guest id to a client as two delimited fragments, with the
 * address first.
 */
package com.prirovia.ramparted.messages;

// sent from server to clients when a guest account is created

public class GuestLoginResponseMessage extends Message{

	public final String ipAddress;
	public final int guestId;
	
	public GuestLoginResponseMessage(String ipAddress, int guestId) {
		setType(MessageType.GUEST_LOGIN_RESPONSE);
		this.ipAddress = ipAddress;
		this.guestId = guestId;
	}
	
	public static GuestLoginResponseMessage decodeMessage(String message) {
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);

		// The address stays text and must not contain the top-level delimiter, or the id would
		// move out of fragment 1; a non-numeric id throws NumberFormatException.
		String ipAddress = messageFragments[0];
		int guestId = Integer.parseInt(messageFragments[1]);
		
		return new GuestLoginResponseMessage(ipAddress, guestId);
	}
	
	private String getFormattedContents() {
		return ipAddress
				+ DelimiterType.TOP_LEVEL.string
				+ guestId;
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
