package com.prirovia.ramparted.messages;

import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.TileType;

// used to send from local player to opponent
// about what special building they were clicking on
// so the enemy client can mimic the display of them building the
// special building

public class BuildingMessage extends Message {
	
	private final MapPoint regionPosition;
	private final TileType tileType;
	
	public BuildingMessage(MapPoint regionPosition, TileType tileType) {
		this.setType(MessageType.BUILDING_MESSAGE);
		this.regionPosition = regionPosition;
		this.tileType = tileType;
	}

	public MapPoint getRegionPosition() {
		return regionPosition;
	}

	public TileType getTileType() {
		return tileType;
	}
	
	/**
	 * Sends the region's x and y and the tile type's numeric id, not its name. The receiver maps
	 * the id back through TileType.allTypesAndIds.
	 */
	private String getFormattedContents() {
		return regionPosition.x + DelimiterType.TOP_LEVEL.string
				+ regionPosition.y + DelimiterType.TOP_LEVEL.string
				+ tileType.id;
	}
	
	public static BuildingMessage decodeMessage(String message) {
		
		String delims = DelimiterType.TOP_LEVEL.string;
		String[] messageFragments = message.split(delims);

		// The two MapPoint flags are not sent, so they are always false after decoding.
		MapPoint regionPosition = new MapPoint(Integer.parseInt(messageFragments[0]),
												Integer.parseInt(messageFragments[1]),
												false,
												false);
		
		// Both ends need the same id-to-type table for this lookup.
		TileType type = TileType.allTypesAndIds.get(Integer.parseInt(messageFragments[2]));
		
		return new BuildingMessage(regionPosition, type);
	}
	
	@Override
	public String getMessageString() {
		return String.valueOf(getType().id()) + delimiter + getFormattedContents();
	}
}
