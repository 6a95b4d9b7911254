/*
 * Encodes a game id and a list of map points as one flat delimited line, then rebuilds the list
 * from such a line. Points travel only as x/y pairs, and decoded points get false for both flags.
 */
package com.prirovia.ramparted.messages;

import com.prirovia.ramparted.gamemodel.MapPoint;

import java.util.ArrayList;
import java.util.List;

// TODO: delete if unused

public class BuildWallMessage extends Message {

	public final int gameId;
	public final List<MapPoint> points;
	
	public BuildWallMessage(int gameId, List<MapPoint> points) {
		this.setType(MessageType.BUILD_WALL_MESSAGE);
		this.gameId = gameId;
		this.points = points;
	}
	
	private String getFormattedContents() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(gameId);
		sb.append(DelimiterType.TOP_LEVEL.string);
		// Each coordinate is followed by a delimiter, which leaves a trailing one; split drops
		// trailing empty strings, so decode never sees an empty fragment.
		for (MapPoint pnt : points) {
			sb.append(pnt.x);
			sb.append(DelimiterType.TOP_LEVEL.string);
			sb.append(pnt.y);
			sb.append(DelimiterType.TOP_LEVEL.string);
		}
		
		return sb.toString();
	}
	
	public static BuildWallMessage decodeMessage(String message) {
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);
		
		int gameId = Integer.parseInt(messageFragments[0]);
		List<MapPoint> points = new ArrayList<MapPoint>();
		// Pairs start at fragment 1, after the game id, so game 3 with points (1,2) and (4,5)
		// gives fragments 3,1,2,4,5 and two points; an odd coordinate count throws at i + 1.
		for (int i = 1; i < messageFragments.length; i += 2) {
			int xPos = Integer.parseInt(messageFragments[i]);
			int yPos = Integer.parseInt(messageFragments[i + 1]);
			points.add(new MapPoint(xPos, yPos, false, false));
		}
	
		return new BuildWallMessage(gameId, points);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
