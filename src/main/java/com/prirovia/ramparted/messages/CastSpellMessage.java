/*
 * Carries a spell cast for a game as one flat delimited line: game id, spell id, then the target
 * points as x/y pairs. Decoding rebuilds the points from x and y alone and sets both MapPoint
 * flags to false.
 */
package com.prirovia.ramparted.messages;

import com.prirovia.ramparted.gamemodel.MapPoint;

import java.util.ArrayList;
import java.util.List;

public class CastSpellMessage extends Message {

	public final int gameId;
	public final int spellId;
	public final List<MapPoint> points;
	
	public CastSpellMessage(int gameId, int spellId, List<MapPoint> points) {
		this.setType(MessageType.CAST_SPELL);
		this.gameId = gameId;
		this.spellId = spellId;
		this.points = points;
	}
	
	private String getFormattedContents() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(gameId);
		sb.append(DelimiterType.TOP_LEVEL.string);
		sb.append(spellId);
		sb.append(DelimiterType.TOP_LEVEL.string);
		// Every coordinate gets a delimiter after it; split discards the resulting trailing empty
		// string, so decode does not parse an empty fragment.
		for (MapPoint pnt : points) {
			sb.append(pnt.x);
			sb.append(DelimiterType.TOP_LEVEL.string);
			sb.append(pnt.y);
			sb.append(DelimiterType.TOP_LEVEL.string);
		}
		
		return sb.toString();
	}
	
	public static CastSpellMessage decodeMessage(String message) {
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
		
		int gameId = Integer.parseInt(messageFragments[0]);
		int spellId = Integer.parseInt(messageFragments[1]);
		List<MapPoint> points = new ArrayList<MapPoint>();
		// Coordinates start at fragment 2, after the two ids, so game 1, spell 4 and point (6,7)
		// give 1,4,6,7. With no points the body is 1,4 and the list stays empty.
		for (int i = 2; i < messageFragments.length; i += 2) {
			int xPos = Integer.parseInt(messageFragments[i]);
			int yPos = Integer.parseInt(messageFragments[i + 1]);
			points.add(new MapPoint(xPos, yPos, false, false));
		}
	
		return new CastSpellMessage(gameId, spellId, points);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
