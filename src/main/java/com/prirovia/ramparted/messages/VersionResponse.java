/*
 * Answers with one boolean, whether the version matched, encoded by BZStringTools.stringForBoolean
 * and decoded with boolForString.
 */
package com.prirovia.ramparted.messages;

import com.prirovia.ramparted.BZStringTools;

public class VersionResponse extends Message {
	private boolean isCorrectVersion;
	
	public VersionResponse(boolean isCorrectVersion) {
		setType(MessageType.VERSION_RESPONSE);
		this.isCorrectVersion = isCorrectVersion;
	}

	private String getFormattedContents() {
		return BZStringTools.stringForBoolean(isCorrectVersion);
	}
	
	public boolean isCorrectVersion() {
		return isCorrectVersion;
	}
	
	public static VersionResponse decodeMessage(String message) {
		// Decoding depends on boolForString reading back what stringForBoolean wrote.
		return new VersionResponse(BZStringTools.boolForString(message));
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}

}
