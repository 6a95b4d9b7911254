/*
 * Base for the HUD pop-up menus: a full-screen touch catcher sits behind a menu table, and both
 * are added to the shared HUD stage when the menu opens. Subclasses fill menuTable in create and
 * refresh it in update. toggle opens or closes the menu, and closeMenu fades the menu out before
 * removing both tables. The menu counts as open while the background has a parent.
 */
package com.prirovia.ramparted.menus;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.gamemodel.TileType;

public abstract  class BZMenuTable {

    protected final Skin skin;
    protected final Stage hudStage;

    protected Table backgroundTable;
    protected Table menuTable;



    public BZMenuTable(final LibGDXGame libGDXGame) {
        this.skin = libGDXGame.skin;
        this.hudStage = libGDXGame.hudStage;

        backgroundTable = new Table(skin);
        // Ten HUD sizes wide and tall, shifted back by five, so it spans -5 to +5 HUD sizes on
        // each axis and covers the HUD area with room to spare.
        backgroundTable.setSize(LibGDXGame.HUD_WIDTH * 10, LibGDXGame.HUD_HEIGHT * 10);
        backgroundTable.setPosition(-LibGDXGame.HUD_WIDTH * 5, -LibGDXGame.HUD_HEIGHT * 5);

        Image imageObject = new Image(libGDXGame.kennyAtlasTextures
                .get(TileType.NONE));

        imageObject.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Routed through an overridable method so a subclass can treat an outside tap
                // differently, for example as a refusal.
                backgroundTouched();
            }
        });

        backgroundTable.add(imageObject).expand().fill();

        menuTable = new Table(skin);
    }

    public void backgroundTouched() {
        closeMenu();
    }

    public void closeMenu() {
        Runnable finishedAnimating = new Runnable() {
            @Override
            public void run() {
                backgroundTable.remove();
                menuTable.remove();
            }
        };

        // Fade out, then remove the menu and its background
        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.fadeOut(0.1f));
        // Removal waits for the 0.1-second fade, and isOpen still reports true until it runs.
        sequence.addAction(Actions.run(finishedAnimating));
        menuTable.addAction(sequence);
    }

    public void toggle() {
        if (!isOpen()) {
            // Refresh the menu contents before showing it.
            update();

            // Place the background and the menu on the stage
            hudStage.addActor(backgroundTable);
            hudStage.addActor(menuTable);

            // Menu fade in
            SequenceAction sequence = new SequenceAction();
            // fadeIn runs from the current alpha to 1, so snapping to zero first gives a visible
            // 0.4-second fade even on the first open, when alpha is still 1.
            sequence.addAction(Actions.fadeOut(0.0f));
            sequence.addAction(Actions.fadeIn(0.4f));
            menuTable.addAction(sequence);

        } else {
            closeMenu();
        }
    }

    public boolean isOpen() {
        return backgroundTable.hasParent();
    }

    public abstract void create();

    public void refresh() {
        // Clears the old cells so create can rebuild from scratch without doubling the layout.
        menuTable.clear();
        create();
    }

    public abstract void update();

}
