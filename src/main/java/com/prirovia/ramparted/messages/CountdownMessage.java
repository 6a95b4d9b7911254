/*
 * Tells both clients how many seconds remain before the battle phase, written as a fixed word
 * followed by the number.
 */
package com.prirovia.ramparted.messages;

// used to inform both clients in multiplayer how much time 
// is remaining before battle phase 

public class CountdownMessage extends Message {

	private final String message;
	public final int secondsRemaining;
	
	public CountdownMessage(int secondsRemaining) {
		setType(MessageType.COUNTDOWN);
		message = "coun";
		this.secondsRemaining = secondsRemaining;
	}

	public static CountdownMessage decodeMessage(String message) {
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
	
		// Fragment 0 holds the word, so 30 seconds encodes as coun, delimiter, 30 and is read from
		// index 1.
		int secondsRemaining = Integer.parseInt(messageFragments[1]);

		return new CountdownMessage(secondsRemaining);
	}
	
	private String getFormattedContents() {
		return message
				+ DelimiterType.TOP_LEVEL.string
				+ secondsRemaining;
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
