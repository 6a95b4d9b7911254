/*
 * Rescales values linearly from one range to another. Each method subtracts inputMin, multiplies
 * by the output span, divides by the input span and adds outputMin. The mapping is applied to a
 * vector's two components, to the sum of a vector's absolute components, or to a single float.
 */
package com.prirovia.ramparted.gamemodel;

import com.badlogic.gdx.math.Vector2;

public class Normalize {

    /**
     * Both components share the same scalar ranges, and the result is written into output, which
     * is also returned. Example: (5, 10) mapped from 0..10 to 0..1 gives (0.5, 1). An input range
     * with inputMax equal to inputMin divides by zero and gives infinite or NaN floats.
     */
    public static Vector2 normalizedVector(Vector2 input, Vector2 output, float inputMin, float inputMax, float outputMin, float outputMax) {
        float normalizedX = input.x;
        normalizedX -= inputMin;
        normalizedX *= (outputMax - outputMin);
        normalizedX /= (inputMax - inputMin);
        normalizedX += outputMin;
        float normalizedY = input.y;
        normalizedY -= inputMin;
        normalizedY *= (outputMax - outputMin);
        normalizedY /= (inputMax - inputMin);
        normalizedY += outputMin;
        return output.set(normalizedX, normalizedY);
    }

    /**
     * Strength is the Manhattan length |x| + |y|, so (-3, 4) counts as 7 before mapping. Nothing
     * clamps the result to the output range.
     */
    public static float normalizedStrength(Vector2 input, float inputMin, float inputMax, float outputMin, float outputMax) {
        float inputX = Math.abs(input.x);
        float inputY = Math.abs(input.y);
        float normalizedStrength = inputX + inputY;
        normalizedStrength -= inputMin;
        normalizedStrength *= (outputMax - outputMin);
        normalizedStrength /= (inputMax - inputMin);
        normalizedStrength += outputMin;
        return normalizedStrength;
    }

    public static float normalizedDistance(float input, float inputMin, float inputMax, float outputMin, float outputMax) {
        float normalizedDistance = input;
        normalizedDistance -= inputMin;
        normalizedDistance *= (outputMax - outputMin);
        normalizedDistance /= (inputMax - inputMin);
        normalizedDistance += outputMin;
        return normalizedDistance;
    }
}
