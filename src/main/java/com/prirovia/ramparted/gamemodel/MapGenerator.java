/*
 * Builds integer grids by taking a float noise map and sorting each value into evenly spaced
 * bands. The public methods differ only in which noise source they call and how many bands they
 * use: four, six or ten. The returned array has the same shape as the float map, with one band
 * number per cell, so a caller can use the number to pick a terrain level.
 */
package com.prirovia.ramparted.gamemodel;

public class MapGenerator {

    public static int[][] noiseMap(int width, int height) {
        float[][] floatMap = PerlinNoiseGenerator.generateWhiteNoise(width, height);
        return perlinNoiseToIntMapTen(floatMap);
    }

    public static int[][] perlinMap(int width, int height) {
        float[][] floatMap = PerlinNoiseGenerator.generatePerlinNoise(width, height, 8);
        return perlinNoiseToIntMapTen(floatMap);
    }

    public static int[][] heightMapDepthSix(int width, int height) {
        float[][] floatMap = PerlinNoiseGenerator.getHeightMap(width, height, 0, 1, 8);
        return perlinNoiseToIntMapSix(floatMap);
    }

    public static int[][] heightMapDepthFour(int width, int height) {
        float[][] floatMap = PerlinNoiseGenerator.getHeightMap(width, height, 0, 1, 8);
        return perlinNoiseToIntMapFour(floatMap);
    }


    public static int[][] heightMapDepthTen(int width, int height) {
        float[][] floatMap = PerlinNoiseGenerator.getHeightMap(width, height, 0, 1, 8);
        return perlinNoiseToIntMapTen(floatMap);
    }

    /**
     * Sizes every row by the length of the first, so an empty float map throws here.
     */
    private static int[][] perlinNoiseToIntMapTen(float[][] floatMap) {
        int[][] expMap = new int[floatMap.length][floatMap[0].length];
        for (int i = 0; i < floatMap.length; i++) {
            for (int k = 0; k < floatMap[i].length; k++) {
                expMap[i][k] = mapToITen(floatMap[i][k]);
            }
        }
        return expMap;
    }

    private static int[][] perlinNoiseToIntMapFour(float[][] floatMap) {
        int[][] expMap = new int[floatMap.length][floatMap[0].length];
        for (int i = 0; i < floatMap.length; i++) {
            for (int k = 0; k < floatMap[i].length; k++) {
                expMap[i][k] = mapToIFour(floatMap[i][k]);
            }
        }
        return expMap;
    }

    private static int[][] perlinNoiseToIntMapSix(float[][] floatMap) {
        int[][] expMap = new int[floatMap.length][floatMap[0].length];
        for (int i = 0; i < floatMap.length; i++) {
            for (int k = 0; k < floatMap[i].length; k++) {
                expMap[i][k] = mapToISix(floatMap[i][k]);
            }
        }
        return expMap;
    }

    /**
     * Six bands of width 0.16, e.g. 0.5 lies in [0.48, 0.64) and gives 3; values below 0 give 0
     * and values at or above 0.8 give 5.
     */
    private static int mapToISix(float value) {
        return (value < 0.16) ? 0 : (value < 0.32) ? 1 : (value < 0.48) ? 2 : (value < 0.64) ? 3 : (value < 0.8) ? 4 : 5;
    }

    private static int mapToIFour(float value) {
        // Four bands of width 0.25, e.g. 0.6 lies in [0.5, 0.75) and gives 2; anything at or above
        // 0.75 gives 3.
        return (value < 0.25f) ? 0 : (value < 0.5f) ? 1 : (value < 0.75f) ? 2 : 3;
    }

    /**
     * Ten bands of width 0.1, e.g. 0.35 gives 3; values below 0.1, negatives included, give 0, and
     * values at or above 0.9 give 9.
     */
    private static int mapToITen(float value) {
        return (value < 0.1f) ? 0 : (value < 0.2f) ? 1 : (value < 0.3f) ? 2 : (value < 0.4f) ? 3 : (value < 0.5f) ? 4 : (value < 0.6f) ? 5 : (value < 0.7f) ? 6 : (value < 0.8f) ? 7 : (value < 0.9f) ? 8 : 9;
    }


}
