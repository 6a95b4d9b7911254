/*
 * Encodes a shot with a game id, power, angle, cannonball id and player id, in that order on the
 * wire. Power and angle are shortened to four characters before sending, as in ShotMessagePlayer,
 * and decodeMessage parses the five fragments back by position.
 */
package com.prirovia.ramparted.messages;

public class ShotMessageServer extends Message {

	public final int gameId;
	public final float power, angle;
	public final int cannonballId;
	public final int playerId;
	
	public ShotMessageServer(int gameId, float power, float angle, int cannonballId, int playerId) {
		setType(MessageType.SHOT_SERVER);
		
		this.gameId = gameId;
		this.power = power;
		this.angle = angle;
		this.cannonballId = cannonballId;
		this.playerId = playerId;
	}
	
	/**
	 * True only when playerId is exactly 0; every other id gives false.
	 */
	public boolean isPlayer() {
		return playerId == 0;
	}

	private String getFormattedContents() {
		String powerText = String.valueOf(power);
		// The cut counts the sign as a character, so -1.25f becomes "-1.2" and loses a digit that
		// a positive value would keep.
		String shortPower = powerText.substring(0, Math.min(4, powerText.length()));
		
		String angleText = String.valueOf(angle);
		String shortAngle = angleText.substring(0, Math.min(4, angleText.length()));

		return gameId + DelimiterType.TOP_LEVEL.string + shortPower + DelimiterType.TOP_LEVEL.string + 
				shortAngle + DelimiterType.TOP_LEVEL.string + cannonballId + DelimiterType.TOP_LEVEL.string + playerId;
	}
	
	public static ShotMessageServer decodeMessage(String message) {
		String delims = DelimiterType.TOP_LEVEL.string;  
		// Five fragments are expected; fewer raise ArrayIndexOutOfBoundsException.
		String[] messageFragments = message.split(delims);
		
		int gameId = Integer.parseInt(messageFragments[0]);
		float power = Float.parseFloat(messageFragments[1]);
		float angle = Float.parseFloat(messageFragments[2]);
		int cannonballId = Integer.parseInt(messageFragments[3]);
		int playerId = Integer.parseInt(messageFragments[4]);

		return new ShotMessageServer(gameId, power, angle, cannonballId, playerId);	
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}
}
