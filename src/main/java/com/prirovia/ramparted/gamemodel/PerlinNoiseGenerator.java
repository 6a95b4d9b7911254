package com.prirovia.ramparted.gamemodel;

import java.util.Random;

/**
 * Value noise for map generation. Arrays are indexed [x][y], that is [width][height], and every
 * value lies in 0 to 1. Nobody passes a Random in, so the generator keeps its own and maps differ
 * on every run.
 */
public class PerlinNoiseGenerator {

    /**
     * Each octave counts half as much as the one above it.
     */
    private static final float PERSISTENCE = 0.5f;

    private static final Random random = new Random();

    public static float[][] generateWhiteNoise(int width, int height) {
        float[][] noise = new float[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                noise[x][y] = random.nextFloat();
            }
        }
        return noise;
    }

    /**
     * Octave k samples the white noise every 2^k cells and blends linearly in between. An octave
     * whose period is wider than the grid wraps its far sample around, so it still varies.
     */
    private static float[][] generateSmoothNoise(float[][] baseNoise, int octave) {
        int width = baseNoise.length;
        int height = baseNoise[0].length;
        float[][] smoothNoise = new float[width][height];

        int samplePeriod = 1 << octave;
        float sampleFrequency = 1.0f / samplePeriod;

        for (int x = 0; x < width; x++) {
            int x0 = (x / samplePeriod) * samplePeriod;
            int x1 = (x0 + samplePeriod) % width;
            float horizontalBlend = (x - x0) * sampleFrequency;

            for (int y = 0; y < height; y++) {
                int y0 = (y / samplePeriod) * samplePeriod;
                int y1 = (y0 + samplePeriod) % height;
                float verticalBlend = (y - y0) * sampleFrequency;

                float top = interpolate(baseNoise[x0][y0], baseNoise[x1][y0], horizontalBlend);
                float bottom = interpolate(baseNoise[x0][y1], baseNoise[x1][y1], horizontalBlend);

                smoothNoise[x][y] = interpolate(top, bottom, verticalBlend);
            }
        }

        return smoothNoise;
    }

    private static float interpolate(float a, float b, float alpha) {
        return a * (1 - alpha) + alpha * b;
    }

    /**
     * Sums octaveCount smoothed octaves of one white noise grid, the coarsest with weight 1, then
     * divides by the total weight so the result stays in 0 to 1.
     */
    public static float[][] generatePerlinNoise(int width, int height, int octaveCount) {
        float[][] baseNoise = generateWhiteNoise(width, height);
        float[][] perlinNoise = new float[width][height];

        float amplitude = 1.0f;
        float totalAmplitude = 0.0f;

        for (int octave = octaveCount - 1; octave >= 0; octave--) {
            float[][] smoothNoise = generateSmoothNoise(baseNoise, octave);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    perlinNoise[x][y] += smoothNoise[x][y] * amplitude;
                }
            }
            totalAmplitude += amplitude;
            amplitude *= PERSISTENCE;
        }

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                perlinNoise[x][y] /= totalAmplitude;
            }
        }

        return perlinNoise;
    }

    /**
     * Perlin noise stretched so its lowest value becomes min and its highest becomes max. Blended
     * octaves gather around the middle, and the stretch spreads them over the whole range, so
     * every MapGenerator band occurs.
     */
    public static float[][] getHeightMap(int width, int height, int min, int max, int octaveCount) {
        float[][] heightMap = generatePerlinNoise(width, height, octaveCount);

        float lowest = Float.MAX_VALUE;
        float highest = -Float.MAX_VALUE;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                lowest = Math.min(lowest, heightMap[x][y]);
                highest = Math.max(highest, heightMap[x][y]);
            }
        }

        float range = highest - lowest;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                heightMap[x][y] = min + (heightMap[x][y] - lowest) / range * (max - min);
            }
        }

        return heightMap;
    }
}
