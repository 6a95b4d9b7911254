/*
 * Shows a credits panel: three groups of role, name and handle labels separated by blank spacer
 * rows, followed by a strip of five decorative images. All content is static and is built once
 * when the menu is constructed. The panel closes through the base table's background tap or
 * toggle.
 */
package com.prirovia.ramparted.menus;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.prirovia.ramparted.LibGDXGame;

public class CreditsMenu extends BZMenuTable {

    private final LibGDXGame libGDXGame;

    public CreditsMenu(LibGDXGame libGDXGame) {
        super(libGDXGame);

        this.libGDXGame = libGDXGame;

        create();
    }

    @Override
    public void create() {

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
        Label titleLabel = new Label("Credits",
                libGDXGame.titleFontStyle);
        containerTable.add(titleLabel);
        containerTable.row();

        // All labels are created first and added below in display order; only the order of the add
        // and row calls decides the layout.
        Label creditsLabelOne= new Label("Game by",
                libGDXGame.bigButtonFontStyle);

        Label creditsLabelTwo = new Label("Alex Example",
                libGDXGame.bigButtonFontStyle);

        Label creditsLabelTwitter = new Label("@alex_example",
                libGDXGame.bigButtonFontStyle);

        Label creditsLabelThree= new Label("Art by",
                libGDXGame.bigButtonFontStyle);

        Label creditsLabelFour = new Label("Sam Sample",
                libGDXGame.bigButtonFontStyle);

        Label creditsLabelTwitterArtist = new Label("@sam_sample",
                libGDXGame.bigButtonFontStyle);

        Label creditsLabelSound= new Label("Sounds and",
                libGDXGame.bigButtonFontStyle);

        Label creditsLabelSeven = new Label("Original Music by",
                libGDXGame.bigButtonFontStyle);

        Label creditsLabelEight = new Label("Jordan Placeholder",
                libGDXGame.bigButtonFontStyle);

        Label creditsLabelNine = new Label("@jordan_placeholder",
                libGDXGame.bigButtonFontStyle);

        containerTable.add(creditsLabelOne);
        containerTable.row();
        containerTable.add(creditsLabelTwo);
        containerTable.row();
        containerTable.add(creditsLabelTwitter);

        containerTable.row();

        // A blank label made from the table's skin, used as an empty row between credit groups.
        containerTable.add(" ").row();

        containerTable.add(creditsLabelThree);
        containerTable.row();
        containerTable.add(creditsLabelFour);
        containerTable.row();
        containerTable.add(creditsLabelTwitterArtist);

        containerTable.row();

        containerTable.add(" ").row();

        containerTable.add(creditsLabelSound);
        containerTable.row();
        containerTable.add(creditsLabelSeven);
        containerTable.row();
        containerTable.add(creditsLabelEight);
        containerTable.row();
        containerTable.add(creditsLabelNine);

        // Created without a skin, which works only while nothing but actors is added to it, since
        // adding a string needs a skin.
        Table imagesTable = new Table();

        Image credits1 = new Image(libGDXGame.credits01);
        Image credits2 = new Image(libGDXGame.credits02);
        // The same texture is wrapped in three separate Image actors because a scene2d actor can
        // have only one parent, so one Image cannot fill several cells.
        Image credits1p2 = new Image(libGDXGame.credits01);
        Image credits1p3 = new Image(libGDXGame.credits01);
        Image credits3 = new Image(libGDXGame.credits03);

        // Display order is 01, 02, 01, 03, 01, so the first texture frames the other two and sits
        // between them.
        imagesTable.add(credits1);
        imagesTable.add(credits2);
        imagesTable.add(credits1p2);
        imagesTable.add(credits3);
        imagesTable.add(credits1p3);

        containerTable.row();

        // The strip is held to a third of the container height, HUD_HEIGHT × 0.5 / 3, which is a
        // sixth of the HUD height.
        containerTable.add(imagesTable).height(containerHeight / 3f);

    }

    /**
     * Nothing on this panel changes, so update has no work.
     */
    @Override
    public void update() {
        //Does not need to update
    }

}
