package com.prirovia.ramparted.messages;

// the types of delimiters used in messages

public enum DelimiterType {
	
	// local meaning messages that are to farther nested delimeters
	// aka "sub-messages"
	
	TOP_LEVEL("☺"),				
	ONE_BELOW("☻"),
	TWO_BELOW("♥"),
	THREE_BELOW("♦"),
	BOTTOM_LEVEL("♣");
	
	/**
	 * Passed to String.split as a regex, so a replacement must avoid regex metacharacters.
	 */
	public final String string;
	
	DelimiterType(String string) {
		this.string = string;
	}
}
