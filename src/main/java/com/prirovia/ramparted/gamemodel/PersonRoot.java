/*
 * Base class for grid characters. It stores tile coordinates, records the previous cell on each
 * move and places an attached sprite or animated character at screen coordinates. Subclasses
 * override update and the finalizeMove hook, which setNewPosition calls after the coordinates
 * change.
 */
package com.prirovia.ramparted.gamemodel;

import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.elements.AnimatedCharacter;
import com.prirovia.ramparted.elements.AnimatedCharacterImage;
import com.prirovia.ramparted.elements.AnimatedImage;

import java.util.Map;

public class PersonRoot {
    public AnimatedCharacter character;
    private AnimatedCharacterImage image;

    public int xPos;
    public int yPos;
    public int previousX;
    public int previousY;

    public boolean shouldDestroy = false;

    private final int tileSize;

    public final int id;

    public PersonRoot(int tileSize, int id) {
        this.tileSize = tileSize;
        this.id = id;
    }

    /**
     * The previous cell is saved before overwriting, and finalizeMove runs last, so overrides see
     * the new position.
     */
    public void setNewPosition(int newX, int newY) {
        previousX = xPos;
        previousY = yPos;

        xPos = newX;
        yPos = newY;

        finalizeMove();
    }

    protected void finalizeMove() {
    }

    public void setImage(AnimatedCharacterImage image) {
        this.image = image;
        // The y value is flipped from the grid to the stage. Example: yPos 2, tileSize 32 and
        // STAGE_HEIGHT 480 give 416. The position is set only here, at attach time.
        this.image.setPosition(xPos * tileSize, LibGDXGame.STAGE_HEIGHT - yPos * tileSize);
    }

    public void setAnimatedCharacter(AnimatedCharacter animatedCharacter) {
        this.character = animatedCharacter;
        this.character.setX(xPos * tileSize);
        this.character.setY(LibGDXGame.STAGE_HEIGHT - yPos * tileSize);
    }

    /**
     * Removes only the image; character is left in place.
     */
    public void destroy() {
        if(image != null) {
            image.remove();
        }
    }

    public void update(Tile[][] tiles) { }

    /**
     * Walks the keys comparing coordinates rather than doing a map lookup.
     */
    public boolean checkForFire(Map<MapPoint, AnimatedImage> fireImages) {
        for(MapPoint point : fireImages.keySet()) {
            if(point.x == xPos && point.y == yPos) {
                return true;
            }
        }
        return false;
    }
}
