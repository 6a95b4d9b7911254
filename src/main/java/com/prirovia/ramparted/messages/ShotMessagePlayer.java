/*
 * Encodes a shot as a game id, a power and an angle. getFormattedContents shortens the text of
 * each float before joining them with the top-level delimiter. As a result, decodeMessage can read
 * back values less precise than the ones sent.
 */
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
		String powerText = String.valueOf(power);
		// Truncates rather than rounds, to at most four characters: 45.678f prints as "45.678" and
		// is sent as "45.6", while 0.5f stays "0.5" because Math.min keeps the shorter length.
		String shortPower = powerText.substring(0, Math.min(4, powerText.length()));
		
		String angleText = String.valueOf(angle);
		String shortAngle = angleText.substring(0, Math.min(4, angleText.length()));

		return gameId + DelimiterType.TOP_LEVEL.string + shortPower + DelimiterType.TOP_LEVEL.string + shortAngle;
	}
	
	public static ShotMessagePlayer decodeMessage(String message) {
		String delims = DelimiterType.TOP_LEVEL.string;  
		String[] messageFragments = message.split(delims);
		
		int gameId = Integer.parseInt(messageFragments[0]);
		float power = Float.parseFloat(messageFragments[1]);
		float angle = Float.parseFloat(messageFragments[2]);

		return new ShotMessagePlayer(gameId, power, angle);	
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}
}
