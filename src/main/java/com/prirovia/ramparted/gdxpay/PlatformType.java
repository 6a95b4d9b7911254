package com.prirovia.ramparted.gdxpay;

/**
 * Appstore kinds, each tagged with a fixed integer id.
 */
public enum PlatformType {

	/**
	 * Undefined appstore.
	 */
	APPSTORE_UNDEFINED(0),

	/**
	 * The Google Play appstore.
	 */
	APPSTORE_GOOGLE(1),

	/**
	 * The Ouya appstore.
	 */
	APPSTORE_OUYA(2) ;

	/**
	 * The id is set once per constant and read through the public final field.
	 */
	private PlatformType(final int id) {
		this.id = id;
	}

	/**
	 * Integer value of the PlatformType.
	 */
	public final int id;
}
