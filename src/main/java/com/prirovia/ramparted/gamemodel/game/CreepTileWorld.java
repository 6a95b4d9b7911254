/*
 * Tile world variant where two creep floors grow over the map. The dividing territory is a row of
 * enemy creep with a row of player creep just below it. Once the accumulated frame time passes 1.2
 * seconds, red creep and then blue creep each try to claim one new tile. Claiming a tile clears
 * its accent and crystal charge and destroys the building on it, and each score is the tile count
 * of one floor type.
 */
package com.prirovia.ramparted.gamemodel.game;

import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapDirection;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.screens.GameScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CreepTileWorld extends TileWorld {

    private float creepAccumulator = 0f;
    private float timeBetweenCreepAdvance = 1.2f;
    private final List<Tile> creepTiles = new ArrayList<>();

    public CreepTileWorld(Random random, GameScreen gameScreen, GameType gameType, DifficultyForAI difficulty, int tileSize) {
        super(random, gameScreen, gameType, difficulty, tileSize);
    }

    protected void addDividingTerritory() {
        addCreepToWorld(tiles);
    }

    private void addCreepToWorld(Tile[][] tiles) {
        MapPoint startPoint = edgePointForDirection(MapDirection.LEFT);
        int x = startPoint.x;
        // Both rows run from the left edge point up to column 21; startPoint.y must be at least 1
        // for the player row below.
        while (x < 22){
            tiles[x][startPoint.y].setType(TileType.getCreepTypeEnemy(), false);
            x++;
        }
        x = startPoint.x;
        while (x < 22){
            tiles[x][startPoint.y - 1].setType(TileType.getCreepTypePlayer(), false);
            x++;
        }
    }

    @Override
    protected void updateForGameMode(float delta){
        creepAccumulator += delta;
        if (creepAccumulator > timeBetweenCreepAdvance){
            // The accumulator is reset to zero rather than reduced by the interval, so leftover
            // time is dropped and at most one advance happens per frame: deltas of 0.5 give 0.5,
            // 1.0, 1.5, an advance, then 0.
            creepAccumulator = 0f;
            doActionForCreepGame();
        }
    }

    private void doActionForCreepGame(){
        spreadCreepType(TileType.RED_FLOOR);
        spreadCreepType(TileType.BLUE_FLOOR);
    }

    private <T> void shuffleList(List<T> list){
        int n = list.size();
        for (int i = 0; i < n; i++){
            // Fisher-Yates shuffle: position i swaps with a random index in [i, n), so every
            // ordering is equally likely for a uniform random source.
            int change = i + random.nextInt(n - i);
            swap(list, i, change);
        }
    }

    private <T> void swap(List<T> a, int i, int change){
        T helper = a.get(i);
        a.set(i, a.get(change));
        a.set(change, helper);
    }

    private void spreadCreepType(TileType creepType) {
        // creepTiles is scratch storage reused across calls, so it is cleared first.
        creepTiles.clear();
        for(Tile[] row : tiles){
            for (Tile tile : row){
                if (tile.type == creepType) {
                    creepTiles.add(tile);
                }
            }
        }
        shuffleList(creepTiles);
        for (Tile tile : creepTiles){
            // Each tile tries one random neighbor; a point off the map, already creep, or under a
            // wall or cannon makes the loop move on to the next shuffled tile.
            int randomIndex = random.nextInt(tile.position.getNeighborPoints().size);
            MapPoint randomPoint = tile.position.getNeighborPoints().get(randomIndex);
            if (!pointInsideBounds(randomPoint)){
                continue;
            }
            Tile targetTile = tiles[randomPoint.x][randomPoint.y];
            Tile targetBuilding = buildings[randomPoint.x][randomPoint.y];
            if (TileType.creepTiles.contains(targetTile.type)){
                continue;
            }
            if (TileType.wallTiles.contains(targetBuilding.type)){
                continue;
            }
            if (TileType.cannonTiles.contains(targetBuilding.type)){
                continue;
            }
            targetTile.setType(creepType, false);
            targetTile.removeFloorAccent();
            targetTile.isChargedCrystal = false;
            gameScreen.cannonHitEnergizedCrystal(targetTile.position);
            targetBuilding.destroyType();
            // The loop stops after the first conversion, so each creep type gains at most one tile
            // per advance, and none if every tile's try fails.
            break;
        }
    }

    public int getPlayerScore(){
        return getScoreForTileType(TileType.BLUE_FLOOR);
    }

    public int getEnemyScore(){
        return getScoreForTileType(TileType.RED_FLOOR);
    }
}
