/*
 * Asks the player to confirm a kingdom reset before carrying it out. Reset builds a kingdom world
 * from the game's random source and user data, tells it to reset, then fades the box out. Cancel
 * or a background tap only close it. The layout is built once in the constructor.
 */
package com.prirovia.ramparted.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gamemodel.game.KingdomTileWorld;
import com.prirovia.ramparted.screens.GameScreenConcrete;

public class ConfirmationBox extends BZMenuTable {

    private final LibGDXGame libGDXGame;

    public ConfirmationBox(LibGDXGame libGDXGame) {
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

        //Delete Kingdom button
        Label deleteButtonLabel = new Label("Reset", libGDXGame.bigButtonFontStyle);
        Button deleteButton = new Button(deleteButtonLabel, libGDXGame.stoneButton);
        deleteButton.setColor(Color.RED);
        deleteButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The reset runs to completion before the fade is scheduled.
                resetKingdom();
                closeMenu();
            }
        });

        //Cancel Button
        Label cancelButtonLabel = new Label("Cancel", libGDXGame.bigButtonFontStyle);
        Button cancelButton = new Button(cancelButtonLabel, libGDXGame.stoneButton);
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                closeMenu();
            }
        });


        //Add the labels and buttons to the container table.
        Label deleteLabel = new Label("REALLY Reset?",
                libGDXGame.bigButtonFontStyle);

        // The heading spans two columns and the blank cell after it fills a third, so the first
        // two rows are three cells wide.
        containerTable.add(deleteLabel).colspan(2);
        containerTable.add(" ").row();

        Label warningLabel = new Label("This cannot\nbe undone.",
                libGDXGame.bigButtonFontStyle);
        warningLabel.setAlignment(Align.center);

        containerTable.add(warningLabel).colspan(2).pad(10);

        containerTable.add(" ").row();

        // Each button gets its own row, and fillX widens it to its cell so Reset and Cancel line
        // up.
        containerTable.add(deleteButton).fillX();
        containerTable.row();
        containerTable
                .add(cancelButton).fillX().padTop(5);
    }

    /**
     * The box's text and actions never change, so there is nothing to redo before it reopens.
     */
    @Override
    public void update() {
        //Does not need to update
    }

    private void resetKingdom() {
        // The world is built with easy AI difficulty and null as its fourth argument. It is local
        // to this method and is dropped once resetWorld returns, so any lasting effect of the
        // reset comes from resetWorld itself.
        KingdomTileWorld world = new KingdomTileWorld(libGDXGame.random, DifficultyForAI.EASY, GameScreenConcrete.TILE_SIZE, null, libGDXGame.userData);
        world.resetWorld();
    }

}
