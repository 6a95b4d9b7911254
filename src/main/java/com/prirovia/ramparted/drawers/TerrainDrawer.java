/*
 * Renders the tile map in screen space and turns cursor or target positions into sets of map
 * tiles. Callers supply the terrain and building grids, the player's owned tiles and a shared
 * Vector3 pool. The updatePoints methods lay a castle piece or spell shape around a point, keep
 * those pooled vectors, and report which tiles they fall in. Each draw call rebuilds the blue, red
 * and green highlight lists from those vectors, draws the background when enabled, then ground,
 * accents, buildings and the animated highlights, and queues fogged tiles that drawCoveringTiles
 * later paints on the fog batch. Tile (x, y) maps to the screen rectangle starting at x *
 * tileWidth, STAGE_HEIGHT - y * tileHeight, so map rows grow downward while screen y grows upward.
 */
package com.prirovia.ramparted.drawers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.ShaderState;
import com.prirovia.ramparted.gamemodel.CastlePiece;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Keeps highlight and fog state from one call to the next, so it expects one draw per frame
 * followed by drawCoveringTiles. Buildings must cover every terrain position, because tiles are
 * looked up in buildings by their terrain position.
 */
public class TerrainDrawer
{
    private ParticleDrawer particleDrawer;
    /**
     * Screen points, one per filled cell of the last castle piece shape; taken from v3pool and
     * returned to it when the shape is replaced.
     */
    private final List<Vector3> vectorsToHighlight = new ArrayList<>();
    /**
     * Screen points for the player's spell shape; updateTerrainAndBuildings paints the tiles under
     * them green.
     */
    private final List<Vector3> vectorsToHighlightSpell = new ArrayList<>();
    /**
     * Rebuilt by updateTerrainAndBuildings and read by drawHighlightTiles: blue marks piece cells
     * that pass the placement test, red those that fail, green the spell area.
     */
    private final List<MapPoint> tilesToHighlightBlue = new ArrayList<>();
    private final List<MapPoint> tilesToHighlightRed = new ArrayList<>();
    private final List<MapPoint> tilesToHighlightGreen = new ArrayList<>();
    /**
     * Accumulated seconds that pick the current key frame of each highlight animation.
     */
    private float totalTime = 0f;
    /**
     * Tiles in HIDDEN or HIDDEN_TRANS state found during the last terrain draw, waiting to be
     * covered by drawCoveringTiles.
     */
    private Array<Tile> hiddenTiles = new Array<>();
    /**
     * Null means no piece highlight is shown; vectorsToHighlight is then ignored even if it still
     * holds points.
     */
    private Vector3 lastHighlightPoint = null;
    private Vector3 lastHighlightPointSpell = null;
    private Tile[][] terrain = null;
    private Tile[][] buildings = null;
    private Set<MapPoint> playerTiles = null;
    /**
     * While false, every cell of the piece highlight fails the placement test and shows red.
     */
    private boolean canAffordBuilding = true;
    private Vector3 lastHighlightPointSpellAI = null;
    /**
     * Kept apart from the player's spell points so AI queries never show up as highlights.
     */
    private final List<Vector3> vectorsToHighlightSpellAI = new ArrayList<>();

    private final LibGDXGame libGDXGame;
    private final int tileWidth;
    private final int tileHeight;

    /**
     * Outside BIG_WORLD, the border rows and columns are skipped by both drawing and highlighting.
     */
    public final GameType gameType;
    private final Pool<Vector3> v3pool;
    private final boolean backgroundEnabled;

    /**
     * tileWidth and tileHeight are the pixel sizes that map tile indices to screen rectangles;
     * every Vector3 this class holds comes from v3pool.
     */
    public TerrainDrawer(LibGDXGame libGDXGame, int tileWidth, int tileHeight, GameType type, Pool<Vector3> v3pool, boolean backgroundEnabled) {
        this.libGDXGame = libGDXGame;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.gameType = type;
        this.v3pool = v3pool;
        this.backgroundEnabled = backgroundEnabled;
    }

    /**
     * Held by reference and only queried with contains during the placement test.
     */
    public void setPlayerTiles(Set<MapPoint> playerTiles)
    {
        this.playerTiles = playerTiles;
    }

    public void setParticleDrawer(ParticleDrawer particleDrawer)
    {
        this.particleDrawer = particleDrawer;
    }

    public void setTerrain(Tile[][] terrain)
    {
        this.terrain = terrain;
    }

    public void setBuildings(Tile[][] buildings) {
        this.buildings = buildings;
    }

    public void setCanAffordBuilding(boolean canAfford)
    {
        this.canAffordBuilding = canAfford;
    }

    /**
     * Fills points with the positions of tiles whose screen rectangle strictly contains (ccX,
     * ccY), border tiles included. The list is emptied first even when no terrain is set, and a
     * point exactly on a tile edge matches no tile.
     */
    public void updatePointsForCannonballLand(float ccX, float ccY, List<MapPoint> points)
    {
        points.clear();
        if (terrain != null) {
            // One pooled vector serves the whole scan and is freed at the end.
            Vector3 vector3 = v3pool.obtain();
            for (Tile[] row : terrain) {
                for (Tile tile : row) {
                    vector3.set(ccX, ccY, 0f);
                    if (textureContainsPoint(vector3,
                            tile.position.x * tileWidth,
                            LibGDXGame.STAGE_HEIGHT - tile.position.y * tileHeight,
                            tileWidth,
                            tileHeight))
                    {
                        points.add(tile.position);
                    }
                }
            }

            v3pool.free(vector3);
        }
    }

    /**
     * Replaces the AI spell points. Each nonzero shape cell gets one vector, shifted two tile
     * widths left and up from point before the cell's column and row are added. With 32-pixel
     * tiles, point (100, 300) and a cell at column 3, row 1: x = 100 - 64 + 96 = 132, y = 300 + 64
     * - 32 = 332.
     */
    private void setHighlightPointSpellAI(Vector3 point, SpellType spell)
    {
        this.lastHighlightPointSpellAI = point;

        // The old vectors go back to the pool before the list is cleared; otherwise each call
        // would take more vectors from v3pool without returning any.
        for (Vector3 vector : vectorsToHighlightSpellAI) {
            v3pool.free(vector);
        }

        vectorsToHighlightSpellAI.clear();

        for (int i = 0; i < spell.shape.size(); ++i)
        {
            // Zero cells of the shape are empty and get no point.
            if (spell.shape.get(i) == 0)
            {
                continue;
            }

            Vector3 newPoint = v3pool.obtain();
            newPoint.set(point.x - tileWidth * 2 + SpellType.xForIndex(i) * tileWidth,
                    point.y + tileWidth * 2 + (-SpellType.yForIndex(i)) * tileHeight, 0f);

            vectorsToHighlightSpellAI.add(newPoint);
        }
    }

    /**
     * Same layout as the AI version, but it fills the player's spell list that the next frame
     * paints green; point is stored by reference.
     */
    public void setHighlightPointSpell(Vector3 point, SpellType spell)
    {
        this.lastHighlightPointSpell = point;

        for (Vector3 vector : vectorsToHighlightSpell) {
            v3pool.free(vector);
        }

        vectorsToHighlightSpell.clear();

        for (int i = 0; i < spell.shape.size(); ++i)
        {
            if (spell.shape.get(i) == 0)
            {
                continue;
            }

            Vector3 newPoint = v3pool.obtain();
            newPoint.set(point.x - tileWidth * 2 + SpellType.xForIndex(i) * tileWidth,
                    point.y + tileWidth * 2 + (-SpellType.yForIndex(i)) * tileHeight, 0f);

            vectorsToHighlightSpell.add(newPoint);
        }
    }

    /**
     * Lays a castle piece out around point with a one-tile shift instead of two. With 32-pixel
     * tiles, point (100, 300) and a cell at column 0, row 2 give (100 - 32, 300 + 32 - 64) = (68,
     * 268). Storing point also turns the piece highlight on.
     */
    public void setHighlightPoint(Vector3 point, CastlePiece piece)
    {
        this.lastHighlightPoint = point;

        for (Vector3 vector : vectorsToHighlight) {
            v3pool.free(vector);
        }

        vectorsToHighlight.clear();

        for (int i = 0; i < piece.shape.size(); ++i)
        {
            if (piece.shape.get(i) == 0)
            {
                continue;
            }

            Vector3 newPoint = v3pool.obtain();
            newPoint.set(point.x - tileWidth * 1 + CastlePiece.xForIndex(i) * tileWidth,
                    point.y + tileWidth * 1 + (-CastlePiece.yForIndex(i)) * tileHeight, 0f);

            vectorsToHighlight.add(newPoint);
        }
    }

    /**
     * Hides the piece and player spell highlights from the next frame on; the pooled vectors stay
     * in their lists until the next set call, and the AI spell state is untouched.
     */
    public void disableHighlight() {
        lastHighlightPoint = null;
        lastHighlightPointSpell = null;
    }


    /**
     * Finds the tiles an AI spell at point would hit without touching the player's visible
     * highlights. A tile is added once per shape point inside it. When terrain is null, points is
     * left as it was.
     */
    public void updatePointsForForSpellForAI(Vector3 point, SpellType spell, List<MapPoint> points)
    {
        if (terrain != null) {
            points.clear();

            setHighlightPointSpellAI(point, spell);
            for (Tile[] row : terrain) {
                for (Tile tile : row) {
                    if (lastHighlightPointSpellAI != null) {
                        int size = vectorsToHighlightSpellAI.size();
                        for (int i = 0; i < size; ++i) {
                            Vector3 savedPoint = vectorsToHighlightSpellAI.get(i);
                            if (textureContainsPoint(savedPoint,
                                    tile.position.x * tileWidth,
                                    LibGDXGame.STAGE_HEIGHT - tile.position.y * tileHeight,
                                    tileWidth,
                                    tileHeight))
                            {
                                points.add(tile.position);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides answering the query, this replaces the player's spell highlight, so the same call
     * also shows the green area on the next draw.
     */
    public void updatePointsForForSpell(Vector3 point, SpellType spell, List<MapPoint> points)
    {
        if (terrain != null) {
            points.clear();

            setHighlightPointSpell(point, spell);
            for (Tile[] row : terrain) {
                for (Tile tile : row) {
                    if (lastHighlightPointSpell != null) {
                        int size = vectorsToHighlightSpell.size();
                        for (int i = 0; i < size; ++i) {
                            Vector3 savedPoint = vectorsToHighlightSpell.get(i);
                            if (textureContainsPoint(savedPoint,
                                    tile.position.x * tileWidth,
                                    LibGDXGame.STAGE_HEIGHT - tile.position.y * tileHeight,
                                    tileWidth,
                                    tileHeight))
                            {
                                points.add(tile.position);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the spell queries, this clears tilePoints and updates the piece highlight even when
     * no terrain is set.
     */
    public void updatePointsForPoint(Vector3 point, CastlePiece piece, List<MapPoint> tilePoints) {
        tilePoints.clear();

        setHighlightPoint(point, piece);
        if (terrain != null) {
            for (Tile[] row : terrain) {
                for (Tile tile : row) {
                    if (lastHighlightPoint != null) {
                        int size = vectorsToHighlight.size();
                        for (int i = 0; i < size; ++i) {
                            Vector3 savedPoint = vectorsToHighlight.get(i);
                            if (textureContainsPoint(savedPoint,
                                    tile.position.x * tileWidth,
                                    LibGDXGame.STAGE_HEIGHT - tile.position.y * tileHeight,
                                    tileWidth,
                                    tileHeight)) {
                                tilePoints.add(tile.position);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses open bounds. With tileWidth 32, a tile at xPos 64 accepts x only strictly between 64
     * and 96, so a point on a shared edge belongs to neither neighbour.
     */
    private boolean textureContainsPoint(Vector3 point, float xPos, float yPos, float width, float height)
    {
        return point.x > xPos && point.x < xPos + width &&
                point.y > yPos && point.y < yPos + height;
    }

    /**
     * The order matters. updateTerrainAndBuildings clears hiddenTiles and refills the highlight
     * lists, the tile pass then queues hidden tiles, and the highlights are painted over the
     * finished tiles.
     */
    public void draw(float delta)
    {
        libGDXGame.batch.setColor(Color.WHITE);
        if (backgroundEnabled) {
            drawBackground();
        }
        updateTerrainAndBuildings();
        drawTerrainAndBuildings();
        drawHighlightTiles(delta);
    }

    /**
     * Covers the area with a 6 by 5 grid of background tiles (columns -1 to 4), starting left of
     * and below the origin. For a 256-pixel-wide tile, the first column starts at x = -460.8 - 256
     * = -716.8.
     */
    private void drawBackground()
    {
        int numCols = 5;
        int numRows = 5;
        for (int x = -1; x < numCols; ++x) {
            for (int y = 0; y < numRows; ++y) {
                libGDXGame.batch.draw(libGDXGame.backgroundTile,
                        (-libGDXGame.backgroundTile.getWidth() * 1.8f + (libGDXGame.backgroundTile.getWidth()) * x),
                        (-libGDXGame.backgroundTile.getHeight() * 2.825f + libGDXGame.backgroundTile.getHeight() * y));
            }
        }
    }

    private void drawTerrainAndBuildings()
    {
        drawTilesWithoutHighlights();
    }


    /**
     * Draws ground, then floor accent, then building, so each layer sits above the one before.
     * Needs buildings set whenever terrain is, because every drawn tile reads buildings[x][y].
     */
    private void drawTilesWithoutHighlights()
    {
        if (terrain != null) {
            for (Tile[] row : terrain) {
                for (Tile tile : row) {
                    int x = tile.position.x;
                    int y = tile.position.y;

                    // outside the big world, the border rows and columns are not drawn
                    if (gameType != GameType.BIG_WORLD && (x <= 0 || x == 21 ||
                            y <= 0 || y == 29)) {
                        continue;
                    }

                    Tile building = buildings[x][y];

                    if (tile.type != TileType.NONE) {
                        libGDXGame.batch.draw(
                                libGDXGame.kennyAtlasTextures.get(tile.type),
                                tileWidth * x,
                                LibGDXGame.STAGE_HEIGHT - tileHeight * y,
                                0,
                                0,
                                tileWidth,
                                tileHeight,
                                1.0f, // scale x
                                1.0f, // scale y
                                0.0f);
                    }

                    // Accents are left out under a GOLD02 building.
                    if (tile.floorAccentType != TileType.NONE &&
                            building.type != TileType.GOLD02) {
                        libGDXGame.batch.draw(
                                libGDXGame.kennyAtlasTextures.get(tile.floorAccentType),
                                tileWidth * x,
                                LibGDXGame.STAGE_HEIGHT - tileHeight * y,
                                0,
                                0,
                                tileWidth,
                                tileHeight,
                                1.0f, // scale x
                                1.0f, // scale y
                                0.0f);
                    }

                    if (building.type != TileType.NONE) {
                        libGDXGame.batch.draw(
                                libGDXGame.kennyAtlasTextures.get(building.type),
                                tileWidth * x,
                                LibGDXGame.STAGE_HEIGHT - tileHeight * y,
                                0,
                                0,
                                tileWidth,
                                tileHeight,
                                1.0f, // scale x
                                1.0f, // scale y
                                0.0f);
                    }

                    // Hidden tiles are still drawn normally here; queuing them only lets the fog
                    // pass cover them afterwards.
                    if ((tile.shaderState == ShaderState.HIDDEN)  || (tile.shaderState == ShaderState.HIDDEN_TRANS)) {
                        hiddenTiles.add(tile);
                    }
                }
            }
        }
    }

    /**
     * Recomputes highlight colours for every non-border tile. It does nothing, and keeps the
     * previous lists, until terrain, buildings and player tiles are all set.
     */
    private void updateTerrainAndBuildings()
    {
        if (terrain != null && buildings != null && playerTiles != null) {
            hiddenTiles.clear();
            tilesToHighlightBlue.clear();
            tilesToHighlightRed.clear();
            tilesToHighlightGreen.clear();
            for (Tile[] row : terrain) {
                for (Tile tile : row) {
                    MapPoint point = tile.position;
                    Tile building = buildings[point.x][point.y];
                    if (gameType == GameType.BIG_WORLD || (point.x > 0 && point.x != 21 &&
                            point.y > 0 && point.y != 29)) {
                        // A spell cell claims the tile green first, and colorSet then stops the
                        // piece test below from also marking it.
                        boolean colorSet = false;
                        if (!colorSet && lastHighlightPointSpell != null) {
                            int size = vectorsToHighlightSpell.size();
                            for (int i = 0; i < size; ++i) {
                                Vector3 vpoint = vectorsToHighlightSpell.get(i);
                                if (textureContainsPoint(vpoint,
                                        point.x * tileWidth,
                                        LibGDXGame.STAGE_HEIGHT - point.y * tileHeight,
                                        tileWidth,
                                        tileHeight)) {

                                    tilesToHighlightGreen.add(point);
                                    colorSet = true;
                                    // This runs on every draw, so the particle call repeats each
                                    // frame the tile stays highlighted.
                                    if (particleDrawer != null) {
                                        particleDrawer.highlightPointGreen(point);
                                    }
                                }
                            }
                        }

                        if (!colorSet && lastHighlightPoint != null) {
                            int size = vectorsToHighlight.size();
                            for (int i = 0; i < size; ++i) {
                                Vector3 vpoint = vectorsToHighlight.get(i);
                                if (textureContainsPoint(vpoint,
                                        point.x * tileWidth,
                                        LibGDXGame.STAGE_HEIGHT - point.y * tileHeight,
                                        tileWidth,
                                        tileHeight)) {

                                    // Blue only when the tile is the player's, the building is
                                    // affordable, no red bubble sits on it, the tile holds no
                                    // building or only rubble, and the ground is not an ogre hut,
                                    // creep or town tile. Failing any one of these makes the tile
                                    // red.
                                    if (playerTiles.contains(tile.position) &&
                                            canAffordBuilding && !tile.hasRedBubble &&
                                            (building.type == TileType.NONE ||
                                                    TileType.rubbleTiles.contains(building.type))
                                            && !TileType.ogreHutTiles.contains(tile.type) &&
                                            !TileType.creepTiles.contains(tile.type) && !TileType.townTiles.contains(tile.type)) {
                                        tilesToHighlightBlue.add(point);
                                    } else {
                                        tilesToHighlightRed.add(point);
                                        if (particleDrawer != null) {
                                            particleDrawer.highlightPointRed(point);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws blue, then red, then green, each at the frame its animation shows for the accumulated
     * totalTime, so green is painted last.
     */
    private void drawHighlightTiles(float delta)
    {
        totalTime += delta;
        libGDXGame.batch.setColor(Color.WHITE);

        int sizeBlue = tilesToHighlightBlue.size();
        for (int i = 0; i < sizeBlue; ++i) {
            MapPoint point = tilesToHighlightBlue.get(i);
            libGDXGame.batch.draw(
                    libGDXGame.tileHighlightAnimBlue.getKeyFrame(totalTime),
                    point.x * tileWidth,
                    LibGDXGame.STAGE_HEIGHT - point.y * tileHeight,
                    0,
                    0,
                    tileWidth,
                    tileHeight,
                    1.0f, // scale x
                    1.0f, // scale y
                    0.0f);
        }

        int sizeRed = tilesToHighlightRed.size();
        for (int i = 0; i < sizeRed; ++i) {
            MapPoint point = tilesToHighlightRed.get(i);
            libGDXGame.batch.draw(
                    libGDXGame.tileHighlightAnimRed.getKeyFrame(totalTime),
                    point.x * tileWidth, LibGDXGame.STAGE_HEIGHT - point.y * tileHeight,
                    0,
                    0,
                    tileWidth,
                    tileHeight,
                    1.0f, // scale x
                    1.0f, // scale y
                    0.0f);
        }

        int sizeGreen = tilesToHighlightGreen.size();
        for (int i = 0; i < sizeGreen; ++i) {
            MapPoint point = tilesToHighlightGreen.get(i);
            libGDXGame.batch.draw(
                    libGDXGame.tileHighlightAnimGreen.getKeyFrame(totalTime),
                    point.x * tileWidth,
                    LibGDXGame.STAGE_HEIGHT - point.y * tileHeight,
                    0,
                    0,
                    tileWidth,
                    tileHeight,
                    1.0f, // scale x
                    1.0f, // scale y
                    0.0f);
        }
    }

    /**
     * Paints the star cover on fogBatch for the tiles the last draw queued, using starsTypeTrans
     * for HIDDEN_TRANS tiles and starsType otherwise. Call it after draw in the same frame,
     * because hiddenTiles is refreshed only there.
     */
    public void drawCoveringTiles() {
        for (Tile tile : hiddenTiles) {
            TileType starType = tile.starsType;
            if (tile.shaderState == ShaderState.HIDDEN_TRANS) {
                starType = tile.starsTypeTrans;
            }
            libGDXGame.fogBatch.draw(
                    libGDXGame.kennyAtlasTextures.get(starType),
                    (tile.position.x) * tileWidth,
                    LibGDXGame.STAGE_HEIGHT - (tile.position.y) * tileHeight,
                    0,
                    0,
                    tileWidth,
                    tileHeight,
                    1.0f, // scale x
                    1.0f, // scale y
                    0.0f);
        }
    }
}
