/*
 * Lets the tween engine read and write a cannonball's x and y as one two-value tween, SIMPLE.
 */
package com.prirovia.ramparted.physics;

import aurelienribon.tweenengine.TweenAccessor;

public class CannonballAccessor implements TweenAccessor<Cannonball> {
	
	public static final int SIMPLE = 1;

	@Override
	public int getValues(Cannonball target, int tweenType, float[] returnValues) {
		int returnVal;
		
		switch (tweenType) {
		case SIMPLE:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			// This returns the count of values filled, which tells the engine the tween has two
			// components.
			returnVal = 2;
			break;
		default:
			// Unknown tween types fail an assertion when assertions are on, and otherwise return
			// -1.
			assert false; returnVal = -1;
		}
		
		return returnVal;
	}

	@Override
	public void setValues(Cannonball target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case SIMPLE:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
		default:
			break;
		}
		
	}

}
