/*
 * Lists the possible login outcomes, each with a numeric id, and keeps a map from id back to
 * constant for decoding.
 */
package com.prirovia.ramparted.messages;

import java.util.HashMap;
import java.util.Map;

public enum LoginResponseType {
	
	PLAYER_NOT_FOUND(0),
	PASSWORD_INCORRECT(1),
	PLAYER_ALREADY_EXISTS(2),
	SUCCESS(3);
	
	public final int id;
	
	/**
	 * The map is filled once when the class loads by walking values(); looking up an id outside 0
	 * to 3 returns null.
	 */
	public static final Map<Integer, LoginResponseType> allTypesAndIds = LoginResponseType.getTypes();
	
	LoginResponseType(int id) {
		
		this.id = id;	
	}
	
	private static Map<Integer, LoginResponseType> getTypes() {
		
		Map<Integer, LoginResponseType> types = new HashMap<Integer, LoginResponseType>();
		
		for (LoginResponseType type : LoginResponseType.values()) {
			types.put(type.id, type);
		}
		
		return types;
	}
}
