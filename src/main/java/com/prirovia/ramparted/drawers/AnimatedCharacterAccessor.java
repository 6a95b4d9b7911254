/*
 * Lets the tween engine animate an AnimatedCharacter's screen position: for tween type SIMPLE,
 * getValues copies x and y into the engine's array and setValues writes each interpolated pair
 * back.
 */
package com.prirovia.ramparted.drawers;

import aurelienribon.tweenengine.TweenAccessor;

import com.prirovia.ramparted.elements.AnimatedCharacter;

public class AnimatedCharacterAccessor implements TweenAccessor<AnimatedCharacter> {

    /**
     * Tween type id passed by callers; its two values are x at index 0 and y at index 1.
     */
    public static final int SIMPLE = 1;

    @Override
    public int getValues(final AnimatedCharacter target, final int tweenType,
                         final float[] returnValues) {
        int valueCount;

        switch (tweenType) {
            case SIMPLE:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                valueCount = 2;
                break;
            default:
                assert false;
                // An unknown type fails the assertion when assertions are on; otherwise -1 is
                // returned as the value count.
                valueCount = -1;
                break;
        }
        return valueCount;
    }

    @Override
    public void setValues(final AnimatedCharacter target, final int tweenType,
                          final float[] newValues) {

        switch (tweenType) {
            case SIMPLE:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                break;
            // Unknown types are ignored, leaving the character where it was.
            default:
                break;
        }
    }
}
