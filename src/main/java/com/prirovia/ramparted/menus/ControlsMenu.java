/*
 * Displays a static panel listing the keyboard controls for spells, zoom and camera movement. It
 * is built once when the menu is constructed and never changes afterwards; it closes through the
 * base table's background tap or toggle.
 */
package com.prirovia.ramparted.menus;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.LibGDXGame;

public class ControlsMenu extends BZMenuTable {

    private final LibGDXGame libGDXGame;

    public ControlsMenu(LibGDXGame libGDXGame) {
        super(libGDXGame);

        this.libGDXGame = libGDXGame;

        create();
    }

    @Override
    public void create() {

        // Stretched over its parent so the single container cell sits in the middle.
        menuTable.setFillParent(true);

        //Start a nested table centered in the menu table.
        Table containerTable = new Table(libGDXGame.skin);
        containerTable.setBackground(new NinePatchDrawable(libGDXGame.hudGreyStone01));

        float containerWidth = LibGDXGame.HUD_WIDTH * .4f;
        float containerHeight = LibGDXGame.HUD_HEIGHT * .5f;
        containerTable.setWidth(containerWidth);
        containerTable.setHeight(containerHeight);

        menuTable.add(containerTable);

        //Title
        Label titleLabel = new Label("Controls",
                libGDXGame.titleFontStyle);
        containerTable.add(titleLabel);
        containerTable.row();

        // Each binding takes two lines, keys above their action, centred within the label;
        // padTop(20) separates the three entries.
        Label spellLabel = new Label("1, 2, 3\nActivate spells", libGDXGame.bigButtonFontStyle);
        spellLabel.setAlignment(Align.center);
        containerTable.add(spellLabel).padTop(20);

        containerTable.row();

        Label zoomLabel = new Label("Q, E\nZoom in and out", libGDXGame.bigButtonFontStyle);
        zoomLabel.setAlignment(Align.center);
        containerTable.add(zoomLabel).padTop(20);

        containerTable.row();

        Label wasdLabel = new Label("WASD or Arrows\nMove camera", libGDXGame.bigButtonFontStyle);
        wasdLabel.setAlignment(Align.center);
        containerTable.add(wasdLabel).padTop(20);

    }

    /**
     * All text is fixed, so there is nothing to refresh when toggle opens the menu.
     */
    @Override
    public void update() {
        //Does not need to update
    }


}
