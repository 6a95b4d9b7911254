/*
 * Lets the player pick a spell by number and then place it with the pointer. hitSpellButton()
 * stores the chosen spell in the screen's lastSpellSelected and raises placingSpell.
 * movedMouseWhilePlacingSpell() moves the drawer's highlight to follow the pointer, and
 * tappedScreen() casts at the pointer and ends placement. Pointer positions are read from
 * Gdx.input, unprojected through the game camera into world coordinates, and on Android or iOS
 * shifted up by the screen's mobile offset. Temporary vectors come from the screen's pools and
 * each method returns them before it ends.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirovia.ramparted.GameScreenState;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.audio.SoundType;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.game.MainGameInterface;
import com.prirovia.ramparted.screens.GameScreenConcrete;

public class SpellButtonNumbers {

    private final LibGDXGame libGDXGame;
    private final GameScreenConcrete screen;
    private final MainGameInterface game;

    /**
     * True between a successful number selection and cancelPlacingSpell().
     */
    public boolean placingSpell = false;

    public SpellButtonNumbers(LibGDXGame libGDXGame, GameScreenConcrete screen, MainGameInterface game) {
        this.libGDXGame = libGDXGame;
        this.screen = screen;
        this.game = game;
    }

    public void hitSpellButton(int num) {
        // Selection is ignored unless the screen is in its NORMAL state. An empty (null) slot also
        // leaves placingSpell unchanged.
        if (screen.state == GameScreenState.NORMAL) {
            SpellType spellType = game.getPlayer().selectedSpells.get(num);
            if (spellType != null) {
                screen.lastSpellSelected = spellType;
                placingSpell = true;
            }
        }
    }

    public void tappedScreen(float x, float y) {
        Vector2 offset = screen.v2Pool.obtain();
        offset.set(0, 0);
        // On touch platforms the target is raised by the screen's mobile offset, presumably so the
        // spot is not under the finger; on other platforms the offset stays (0, 0).
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
            offset.set(0, screen.getMobileOffset());
        }
        // converts mouse position to dragged spot
        Vector3 targetPoint = screen.v3Pool.obtain();
        libGDXGame.camera.unproject(targetPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        targetPoint.set(targetPoint.x + offset.x, targetPoint.y + offset.y, targetPoint.z);

        // The drawer fills screen.spellPoints for the chosen spell at this point before castSpell
        // reads them.
        libGDXGame.drawer.updatePointsForForSpell(targetPoint, screen.lastSpellSelected, screen.spellPoints);
        if (!screen.castSpell(screen.lastSpellSelected)) {
            libGDXGame.soundPlayer.playSound(SoundType.NO_SPELL);
        }

        // free vectors
        screen.v3Pool.free(targetPoint);
        screen.v2Pool.free(offset);

        // Placement ends whether or not the cast worked, so a failed tap also clears the selection
        // and highlight.
        cancelPlacingSpell();
    }

    public void movedMouseWhilePlacingSpell(float x, float y) {
        Vector2 offset = screen.v2Pool.obtain();
        offset.set(0, 0);
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
            offset.set(0, screen.getMobileOffset());
        }
        // converts mouse position to dragged spot
        Vector3 targetPoint = screen.v3Pool.obtain();
        libGDXGame.camera.unproject(targetPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        targetPoint.set(targetPoint.x + offset.x, targetPoint.y + offset.y, targetPoint.z);

        // Only the highlight moves here; nothing is cast.
        libGDXGame.drawer.setHighlightPointSpell(targetPoint, screen.lastSpellSelected);

        // free vectors
        screen.v3Pool.free(targetPoint);
        screen.v2Pool.free(offset);
    }

    public void cancelPlacingSpell() {
        placingSpell = false;
        screen.lastSpellSelected = null;
        libGDXGame.drawer.disableHighlight();
        screen.hideBlueSquareOutlines();
    }
}
