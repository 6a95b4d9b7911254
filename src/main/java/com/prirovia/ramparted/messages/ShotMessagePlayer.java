package com.prirovia.ramparted.messages;

public class ShotMessagePlayer extends Message {

	public final int gameId;
	public final float power, angle;
	
	public ShotMessagePlayer(int gameId, float power, float angle) {
		setType(MessageType.SHOT_PLAYER);
		
		this.gameId = gameId;
		this.power = power;
		this.angle = angle;
	}

	private String getFormattedContents() {
		// Each float is cut to its first four characters, so the receiver gets reduced precision.
		// For example, 12.345 is sent as "12.3" and 0.123456 as "0.12".
		String stringX = String.valueOf(power);
		String smallX = stringX.substring(0, Math.min(4, stringX.length()));
		
		String stringY = String.valueOf(angle);
		String smallY = stringY.substring(0, Math.min(4, stringY.length()));

		return gameId + DelimiterType.TOP_LEVEL.string + smallX + DelimiterType.TOP_LEVEL.string + smallY;
	}
	
	public static ShotMessagePlayer decodeMessage(String message) {
		String delims = DelimiterType.TOP_LEVEL.string;  
		String[] messageFragments = message.split(delims);
		
		// Order is gameId, power, angle, matching getFormattedContents.
		int gameId = Integer.parseInt(messageFragments[0]);
		float dragX = Float.parseFloat(messageFragments[1]);
		float dragY = Float.parseFloat(messageFragments[2]);

		return new ShotMessagePlayer(gameId, dragX, dragY);	
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}
}
