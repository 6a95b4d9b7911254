/*
 * Carries a version string as the whole payload after the type id and the inherited delimiter.
 */
package com.prirovia.ramparted.messages;

public class VersionMessage extends Message {
	private String version;
	
	public VersionMessage(String version) {
		setType(MessageType.VERSION_MESSAGE);
		this.version = version;
	}

	private String getFormattedContents() {
		return version;
	}
	
	public String getVersion() {
		return version;
	}
	
	public static VersionMessage decodeMessage(String message) {
		// The entire contents become the version without splitting, so the version text may itself
		// contain delimiters.
		return new VersionMessage(message);
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}

}
