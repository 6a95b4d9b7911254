/*
 * Sends one tile as a region position and a tile type. The wire form is x, y and the type's
 * numeric id, joined by the top-level delimiter. decodeMessage rebuilds a MapPoint and looks the
 * type up by that id in TileType.allTypesAndIds.
 */
package com.prirovia.ramparted.messages;

import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.TileType;

public class TileMessage extends Message {

	private final MapPoint regionPosition;
	private final TileType tileType;
	
	public TileMessage(MapPoint regionPosition, TileType tileType) {
		setType(MessageType.TILE_MESSAGE);
		
		this.regionPosition = regionPosition;
		this.tileType = tileType;
	}
	
	public MapPoint getRegionPosition() {
		return regionPosition;
	}
	
	public TileType getTileType() {
		return tileType;
	}


	private String getFormattedContents() {
		// Reads the fields of regionPosition and tileType directly, so both must be non-null when
		// encoding.
		return regionPosition.x + DelimiterType.TOP_LEVEL.string + 
				regionPosition.y + DelimiterType.TOP_LEVEL.string + 
				tileType.id;
	}
	
	public static TileMessage decodeMessage(String message) {
		String delims = DelimiterType.TOP_LEVEL.string;  
		String[] messageFragments = message.split(delims);
		
		// Only x and y travel on the wire, so the two boolean MapPoint arguments are always false
		// after decoding, whatever the sender held.
		MapPoint regionPosition = new MapPoint(Integer.parseInt(messageFragments[0]), Integer.parseInt(messageFragments[1]), false, false);
		TileType type = TileType.allTypesAndIds.get(Integer.parseInt(messageFragments[2]));

		return new TileMessage(regionPosition, type);	
	}

	public String getMessageString() {
		return getType().id() + delimiter + getFormattedContents();
	}


}
