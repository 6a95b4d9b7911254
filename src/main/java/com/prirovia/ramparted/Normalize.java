/*
 * Linear range remapping: normalizedVector maps x and y separately, and normalizedStrength maps
 * the sum of the absolute components, e.g. (3, -4) with 0..10 to 0..1 gives 7, then 0.7.
 */
package com.prirovia.ramparted;

import com.badlogic.gdx.math.Vector2;

public class Normalize
{
    public static Vector2 normalizedVector(Vector2 velocity, float previousRangeMin, float previousRangeMax, float nextRangeMin, float nextRangeMax)
    {
        float inputX = velocity.x;
        float inputY = velocity.y;

        // previousRangeMin and previousRangeMax must differ, or the float division gives infinity
        // or NaN; results are not clamped to the new range.
        float normalizedX = nextRangeMin + ((inputX - previousRangeMin) * (nextRangeMax - nextRangeMin)) / (previousRangeMax - previousRangeMin);
        float normalizedY = nextRangeMin + ((inputY - previousRangeMin) * (nextRangeMax - nextRangeMin)) / (previousRangeMax - previousRangeMin);

        return new Vector2(normalizedX, normalizedY);
    }

    public static float normalizedStrength(Vector2 velocity, float previousRangeMin, float previousRangeMax, float nextRangeMin, float nextRangeMax)
    {
        float inputX = Math.abs(velocity.x);
        float inputY = Math.abs(velocity.y);
        float inputTotal = inputX + inputY;

        return nextRangeMin + ((inputTotal - previousRangeMin) * (nextRangeMax - nextRangeMin)) / (previousRangeMax - previousRangeMin);
    }
}
