/*
 * Keeps a persistent kingdom map: on every platform except WebGL, the terrain grid, building grid
 * and people are written to the local files kingdom.data, buildings.data and person.data and read
 * back on the next start, while WebGL generates a fresh world and never touches files. The
 * createWorld override chooses between loading and generating, the constructor then restores
 * people, saveWorld writes all three files together, and resetWorld regenerates the world and
 * overwrites them. Between saves, updatePersons moves, burns and spawns people on timers, and
 * updateFloorAccents spreads floor decorations one tile at a time every few turns.
 */
package com.prirovia.ramparted.gamemodel.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.prirovia.ramparted.BZStringTools;
import com.prirovia.ramparted.BZUserData;
import com.prirovia.ramparted.ShaderState;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.OgrePerson;
import com.prirovia.ramparted.gamemodel.PersonRoot;
import com.prirovia.ramparted.gamemodel.SkeletonPerson;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.screens.GameScreenBigWorld;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Random;

public class KingdomTileWorld extends BigWorldTileWorld {
    /**
     * Holds the turn counter for floor-accent spreading, which is read and saved through this
     * object, not through the world files.
     */
    private final BZUserData userData;

    /**
     * userData is assigned only after the superclass constructor returns, so no method the
     * superclass constructor may call should use it. People are restored last, after
     * createPlayerTiles and evaluateWorldForBuildingPlaced, and each is handed playerTiles and
     * this world; a read error only prints a message, keeping the persons read before it.
     */
    public KingdomTileWorld(Random random, DifficultyForAI difficultyForAI, int tileSize, GameScreenBigWorld screen, BZUserData userData) {
        super(random, difficultyForAI, tileSize, screen);
        this.userData = userData;
        createPlayerTiles();
        evaluateWorldForBuildingPlaced();

        //SERIALIZATION
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
            try {
                loadPersons();
            } catch (IOException e) {
                System.out.println("failed to load persons");
            }
        }
    }

    /**
     * Calls of updateFloorAccents per spread: with 5, the counter goes 1, 2, 3, 4, and the fifth
     * call reaches 5, resets to 0 and spreads once.
     */
    private final int turnsBeforeAccentExpand = 5;

    /**
     * Counts one turn and, at the threshold, scans rows in array order for the first accented tile
     * that has an unaccented grey or brown floor neighbour, then gives that neighbour a random
     * accent. If no such pair exists, nothing changes, but the counter is still reset and saved.
     * The changed tile reaches disk only through a later saveWorld.
     */
    public void updateFloorAccents() {
        userData.turnsSinceKingdomExpansion++;
        if (userData.turnsSinceKingdomExpansion >= turnsBeforeAccentExpand) {
            userData.turnsSinceKingdomExpansion = 0;
            userData.save();

            for (Tile[] row : getTiles()) {
                for (Tile tile : row) {
                    if (tile.floorAccentType != TileType.NONE) {
                        for (MapPoint point : tile.position.getNeighborPoints()) {
                            Tile neighbor = getTiles()[point.x][point.y];
                            if ((neighbor.floorAccentType == TileType.NONE) && ((neighbor.type == TileType.GREY_FLOOR) || (neighbor.type == TileType.BROWN_FLOOR))) {
                                neighbor.setRandomFloorAccent();
                                // Returning here leaves both loops, so only a single tile gains an
                                // accent per threshold even when many accented tiles border bare
                                // floor.
                                return; //done
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls the superclass createWorld directly, skipping this class's override, so a new world is
     * generated instead of reloading kingdom.data. Persons are cleared before saveWorld, so
     * person.data is overwritten with an empty file.
     */
    public void resetWorld() {
        super.createWorld();
        persons.clear();
        saveWorld();
    }

    /**
     * Outside WebGL an existing kingdom.data is loaded instead of generating; only when it is
     * absent is a world generated and saved at once, so the next start finds the files. An
     * IOException during loading prints a message and keeps whatever tiles were replaced up to
     * that point.
     */
    @Override
    protected void createWorld() {
        //SERIALIZATION
        if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
            super.createWorld();
        } else {
            String kingdomHandleString = "kingdom.data";
            FileHandle kingdomData = Gdx.files.local(kingdomHandleString);

            if (kingdomData.exists()) {
                try {
                    loadWorld(kingdomData);
                } catch (IOException e) {
                    System.out.println("failed to load world");
                }
            } else {
                super.createWorld();
                saveWorld();
            }
        }
    }

    private void loadWorld(FileHandle kingdomData) throws IOException {
        //SERIALIZATION
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
            // Each line holds one stored row; tiles are separated by '-' and their eight fields by
            // ',' in the order x, y, type id, accent id, protection, red bubble, charged crystal,
            // shader state id, matching what saveWorld writes.
            BufferedReader br = new BufferedReader(kingdomData.reader());
            String line;
            String tileSeparator = "-";
            String dataSeparator = ",";

            while ((line = br.readLine()) != null) {
                // String.split drops trailing empty strings, so the '-' that saveWorld puts after
                // the last tile of a row yields no empty fragment to parse.
                String[] fragments = line.split(tileSeparator);
                for (String tile : fragments) {
                    String[] tileData = tile.split(dataSeparator);
                    int xPos = Integer.parseInt(tileData[0]);
                    int yPos = Integer.parseInt(tileData[1]);
                    int typeId = Integer.parseInt(tileData[2]);
                    int accentId = Integer.parseInt(tileData[3]);
                    // Booleans are stored as integers and converted back through BZStringTools,
                    // paired with getNumberIntForBoolean in saveWorld.
                    boolean hasProtection = BZStringTools.getBooleanForInteger(Integer.parseInt(tileData[4]));
                    boolean hasRedBubble = BZStringTools.getBooleanForInteger(Integer.parseInt(tileData[5]));
                    boolean isChargedCrystal = BZStringTools.getBooleanForInteger(Integer.parseInt(tileData[6]));
                    ShaderState shaderState = ShaderState.getStateForId(Integer.parseInt(tileData[7]));

                    // Type and accent are looked up by id in TileType.allTypesAndIds.
                    Tile terrain = new Tile(TileType.allTypesAndIds.get(typeId), new MapPoint(xPos, yPos, true, true), random, TileType.waterTiles);
                    terrain.setFloorAccent(TileType.allTypesAndIds.get(accentId));
                    terrain.setProtection(hasProtection);
                    terrain.hasRedBubble = hasRedBubble;
                    terrain.isChargedCrystal = isChargedCrystal;
                    terrain.shaderState = shaderState;

                    // The tile is placed by its own stored x and y, not by its line or column in
                    // the file.
                    getTiles()[xPos][yPos] = terrain;
                }
            }
            br.close();

            // buildings.data has the same line and field format but fills the building grid. It is
            // opened without an exists check; saveWorld writes it every time it writes
            // kingdom.data.
            String buildingHandleString = "buildings.data";
            FileHandle buildingData = Gdx.files.local(buildingHandleString);
            BufferedReader buildingReader = new BufferedReader(buildingData.reader());
            String buildingLine;

            while ((buildingLine = buildingReader.readLine()) != null) {
                String[] fragments = buildingLine.split(tileSeparator);
                for (String tile : fragments) {
                    String[] tileData = tile.split(dataSeparator);
                    int xPos = Integer.parseInt(tileData[0]);
                    int yPos = Integer.parseInt(tileData[1]);
                    int typeId = Integer.parseInt(tileData[2]);
                    int accentId = Integer.parseInt(tileData[3]);
                    boolean hasProtection = BZStringTools.getBooleanForInteger(Integer.parseInt(tileData[4]));
                    boolean hasRedBubble = BZStringTools.getBooleanForInteger(Integer.parseInt(tileData[5]));
                    boolean isChargedCrystal = BZStringTools.getBooleanForInteger(Integer.parseInt(tileData[6]));
                    ShaderState shaderState = ShaderState.getStateForId(Integer.parseInt(tileData[7]));

                    Tile building = new Tile(TileType.allTypesAndIds.get(typeId), new MapPoint(xPos, yPos, true, true), random, TileType.waterTiles);
                    building.setFloorAccent(TileType.allTypesAndIds.get(accentId));
                    building.setProtection(hasProtection);
                    building.hasRedBubble = hasRedBubble;
                    building.isChargedCrystal = isChargedCrystal;
                    building.shaderState = shaderState;

                    getBuildings()[xPos][yPos] = building;
                }
            }
            buildingReader.close();
        }
    }

    /**
     * Reads the optional person.data, one person per line as x,y,kind: kind 0 makes a
     * SkeletonPerson and any other value an OgrePerson. Each person is added to persons and, when
     * a game screen is set, reported through personSpawned. A missing file leaves persons
     * unchanged.
     */
    private void loadPersons() throws IOException {
        //SERIALIZATION
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
            String personHandleString = "person.data";
            FileHandle personData = Gdx.files.local(personHandleString);

            if (personData.exists()) {
                BufferedReader br = new BufferedReader(personData.reader());
                String line;
                String dataSeparator = ",";

                while ((line = br.readLine()) != null) {
                    String[] fragments = line.split(dataSeparator);

                    int xPos = Integer.parseInt(fragments[0]);
                    int yPos = Integer.parseInt(fragments[1]);
                    int ogreOrSkeleton = Integer.parseInt(fragments[2]);

                    //0 == skeleton, anything else == ogre
                    if (ogreOrSkeleton == 0) {
                        SkeletonPerson upCharacter = new SkeletonPerson(xPos, yPos, WIDTH, HEIGHT, tileSize, playerTiles, this, random, 0, nodePool);
                        persons.add(upCharacter);

                        if (gameScreen != null) {
                            gameScreen.personSpawned(upCharacter);
                        }
                    } else {
                        OgrePerson upCharacter = new OgrePerson(xPos, yPos, WIDTH, HEIGHT, tileSize, playerTiles, this, random, 0, nodePool);
                        persons.add(upCharacter);

                        if (gameScreen != null) {
                            gameScreen.personSpawned(upCharacter);
                        }
                    }
                }
                br.close();
            }
        }
    }

    /**
     * Overwrites all three files in full, since append is false, so partial saves are never merged
     * with older data.
     */
    public void saveWorld() {
        //SERIALIZATION
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
            String kingdomHandleString = "kingdom.data";
            FileHandle kingdomData = Gdx.files.local(kingdomHandleString);
            StringBuilder kingdomString = new StringBuilder();
            // Each outer array of the grid becomes one line and each tile one comma-separated
            // record ending in '-'; for example a tile at x 3, y 4 with type id 2 begins '3,4,2,'.
            for (Tile[] row : getTiles()) {
                for (Tile tile : row) {
                    kingdomString.append(tile.position.x);
                    kingdomString.append(",");
                    kingdomString.append(tile.position.y);
                    kingdomString.append(",");
                    kingdomString.append(tile.type.id);
                    kingdomString.append(",");
                    kingdomString.append(tile.floorAccentType.id);
                    kingdomString.append(",");
                    kingdomString.append(BZStringTools.getNumberIntForBoolean(tile.hasProtection()));
                    kingdomString.append(",");
                    kingdomString.append(BZStringTools.getNumberIntForBoolean(tile.hasRedBubble));
                    kingdomString.append(",");
                    kingdomString.append(BZStringTools.getNumberIntForBoolean(tile.isChargedCrystal));
                    kingdomString.append(",");
                    kingdomString.append(tile.shaderState.id);
                    kingdomString.append("-");
                }

                kingdomString.append("\n");
            }

            kingdomData.writeString(kingdomString.toString(), false);

            String buildingHandleString = "buildings.data";
            FileHandle buildingData = Gdx.files.local(buildingHandleString);
            StringBuilder buildingString = new StringBuilder();
            for (Tile[] row : getBuildings()) {
                for (Tile tile : row) {
                    buildingString.append(tile.position.x);
                    buildingString.append(",");
                    buildingString.append(tile.position.y);
                    buildingString.append(",");
                    buildingString.append(tile.type.id);
                    buildingString.append(",");
                    buildingString.append(tile.floorAccentType.id);
                    buildingString.append(",");
                    buildingString.append(BZStringTools.getNumberIntForBoolean(tile.hasProtection()));
                    buildingString.append(",");
                    buildingString.append(BZStringTools.getNumberIntForBoolean(tile.hasRedBubble));
                    buildingString.append(",");
                    buildingString.append(BZStringTools.getNumberIntForBoolean(tile.isChargedCrystal));
                    buildingString.append(",");
                    buildingString.append(tile.shaderState.id);
                    buildingString.append("-");
                }

                buildingString.append("\n");
            }

            buildingData.writeString(buildingString.toString(), false);

            String personHandleString = "person.data";
            FileHandle personData = Gdx.files.local(personHandleString);
            StringBuilder personString = new StringBuilder();
            for (PersonRoot person : persons) {
                // Persons already flagged for destruction are left out, so they do not come back
                // on the next load.
                if (!person.shouldDestroy) {
                    int ogreOrSkeleton;
                    // Only two kinds are encoded: any PersonRoot that is not a SkeletonPerson is
                    // written as 1 and reloaded by loadPersons as an OgrePerson.
                    if (person instanceof SkeletonPerson) {
                        ogreOrSkeleton = 0;
                    } else { //ogre
                        ogreOrSkeleton = 1;
                    }

                    personString.append(person.xPos);
                    personString.append(",");
                    personString.append(person.yPos);
                    personString.append(",");
                    personString.append(ogreOrSkeleton);
                    personString.append("\n");
                }
            }

            personData.writeString(personString.toString(), false);
        }
    }

    /**
     * Moves people on one timer and spawns on another. Each timer resets to 0 once past its
     * interval instead of subtracting it, so leftover time is lost: with an interval of 0.5 and
     * frames of 0.3, the second frame reaches 0.6, triggers a move and the extra 0.1 is dropped.
     * Nothing is saved here; people persist only through saveWorld.
     */
    @Override
    public void updatePersons(float delta) {
        personAccumulator += delta;
        if (personAccumulator > timeBetweenPersonMoves) {
            personAccumulator = 0;

            personsToDestroy.clear();
            // Doomed persons are gathered first and removed after the loop, since removing from a
            // standard Java collection while iterating it with for-each throws
            // ConcurrentModificationException.
            for (PersonRoot character : persons) {
                character.update(getBuildings());

                // A person touching fire is flagged and reported dead in the same pass, so the
                // check below also queues it for removal.
                if (character.checkForFire(gameScreen.fireImages)) {
                    character.shouldDestroy = true;
                    gameScreen.personDied(character);
                }

                if (character.shouldDestroy) {
                    personsToDestroy.add(character);
                }
            }

            for (PersonRoot character : personsToDestroy) {
                // destroy runs on each person before it is taken out of persons.
                character.destroy();
                persons.remove(character);
            }
        }

        spawnAccumulator += delta;
        if (spawnAccumulator > timeBetweenSpawns) {
            spawnAccumulator = 0;

            spawnNewPersons();
        }
    }
}
