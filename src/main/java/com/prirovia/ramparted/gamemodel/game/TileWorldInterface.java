/*
 * Declares what players, AI, people and screens ask of a tile world: terrain and building grids,
 * start points, wall building and spell casting over lists of points, callbacks for people and
 * cannonball events, crystal counts and scores, ownership sets and percentages, and wiring to a
 * game and game type. MainGame uses the start points to place AI players and reads both crystal
 * counts on every update.
 */
package com.prirovia.ramparted.gamemodel.game;

import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.OgrePerson;
import com.prirovia.ramparted.gamemodel.PersonRoot;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;

import java.util.List;
import java.util.Set;

public interface TileWorldInterface {
    /**
     * KingdomTileWorld indexes both grids returned here as [x][y].
     */
    Tile[][] getTiles();
    Tile[][] getBuildings();
    MapPoint getPlayerStart();
    MapPoint getEnemyStart();
    boolean pointInsideBounds(MapPoint test);
    boolean buildWallsForPoints(List<MapPoint> points);
    void wallBuiltAtPoint(MapPoint point);
    boolean castSpellForPoints(List<MapPoint> points, SpellType spell);
    void personMoved(PersonRoot person);
    void personStoleGold(int xPos, int yPos);
    void personFinishedStealingGold(PersonRoot person);
    void personHitWall(int x, int y, OgrePerson ogrePerson);
    void update(float delta);
    void cannonballHitPoint(MapPoint point, float xPos, float yPos, boolean cannonballCharged);
    MapPoint getStartingPointForCamera();
    int getPlayerCrystalCount();
    int getEnemyCrystalCount();
    /**
     * Returns a PersonRoot, not a boolean, despite the is prefix.
     */
    PersonRoot isPersonAtPoint(int x, int y);
    List<PersonRoot> getAllPersons();
    int getEnemyScore();
    int getPlayerScore();
    void enemyLaugh();
    void enemyAngry();
    Set<MapPoint> getPlayerTiles();
    Set<MapPoint> getEnemyTiles();
    Set<MapPoint> getRedBubbleTiles();
    boolean isPlayerTile(MapPoint point);
    float percentPlayerOwnedTiles();
    float percentEnemyOwnedTiles();

    void evaluateWorldForBuildingPlaced();
    void setGame(MainGameInterface game);
    void setGameType(GameType gameType);
    void resolveDestroyedTileFire(Tile tile);
    void castSpellAtTarget(float xPos, float yPos, SpellType spellToCast, List<MapPoint> spellPoints);
    void castSpellAtPoint(MapPoint point, SpellType spellToCast, List<MapPoint> spellPoints);
    void cannonHitEnergizedTile(MapPoint gridPoint);
    void causeDestructionForFireWall(MapPoint endPoint);
}
