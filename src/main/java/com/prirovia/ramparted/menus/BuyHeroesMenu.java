/*
 * Offers a one-time purchase that unlocks all heroes, showing three animated hero portraits above
 * Buy and No Thanks buttons. The layout is built once in the constructor and is never refreshed.
 * Buy passes the request to the game object's purchase call and leaves the menu open. No Thanks or
 * a background tap just close it.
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
import com.prirovia.ramparted.PortraitAnimationType;
import com.prirovia.ramparted.elements.AnimatedPortrait;

public class BuyHeroesMenu extends BZMenuTable {

    private final LibGDXGame libGDXGame;

    public BuyHeroesMenu(LibGDXGame libGDXGame) {
        super(libGDXGame);

        this.libGDXGame = libGDXGame;

        create();
    }

    @Override
    public void create() {

        // Filling the parent stretches menuTable over the HUD, so its single cell centres the
        // container.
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
        Label titleLabel = new Label("Buy\nHeroes?",
                libGDXGame.titleFontStyle);
        titleLabel.setAlignment(Align.center);

        containerTable.add(titleLabel);
        containerTable.row();

        // Adding a string makes a blank label from this table's skin, which is why the container
        // is created with one; the empty row acts as a spacer.
        containerTable.add(" ").row();

        Label explainLabel = new Label("Permanently\nunlocks all\nheroes and\ntheir spells.",
                libGDXGame.bigButtonFontStyle);
        explainLabel.setAlignment(Align.center);

        containerTable.add(explainLabel).padBottom(5);

        containerTable.row();

        Table portraitsTable = new Table(libGDXGame.skin);
        // Portraits are HUD/6.5 on each axis inside cells of HUD/5, about 77% of the cell, so part
        // of the transparent stone frame shows around each one.
        float portraitsWidth = LibGDXGame.HUD_WIDTH / 6.5f;
        float portraitsHeight = LibGDXGame.HUD_HEIGHT / 6.5f;

        Table playerOneTable = new Table(libGDXGame.skin);
        playerOneTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));

        AnimatedPortrait wizard = new AnimatedPortrait(libGDXGame.wizardAnimationsRight);
        wizard.setAnimationCycle(PortraitAnimationType.defeatCycle);
        playerOneTable.add(wizard).size(portraitsWidth, portraitsHeight);

        Table playerTwoTable = new Table(libGDXGame.skin);
        playerTwoTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));

        AnimatedPortrait noble = new AnimatedPortrait(libGDXGame.nobleAnimationsRight);
        noble.setAnimationCycle(PortraitAnimationType.talkCycle);
        playerTwoTable.add(noble).size(portraitsWidth, portraitsHeight);

        Table playerThreeTable = new Table(libGDXGame.skin);
        playerThreeTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));

        AnimatedPortrait goblin = new AnimatedPortrait(libGDXGame.goblinAnimationsRight);
        goblin.setAnimationCycle(PortraitAnimationType.idleCycle);
        playerThreeTable.add(goblin).size(portraitsWidth, portraitsHeight);

        float tableWidth = LibGDXGame.HUD_WIDTH / 5f;
        float tableHeight = LibGDXGame.HUD_HEIGHT / 5f;
        // Three cells in one row, each HUD_WIDTH/5 wide plus 5 units of padding per side, so the
        // row takes 60% of the HUD width plus 30 units.
        portraitsTable.add(playerOneTable).pad(5).size(tableWidth, tableHeight);
        portraitsTable.add(playerTwoTable).pad(5).size(tableWidth, tableHeight);
        portraitsTable.add(playerThreeTable).pad(5).size(tableWidth, tableHeight);

        containerTable.add(portraitsTable).padBottom(10);

        containerTable.row();

        //Buy button
        Label buyLabel = new Label("Buy", libGDXGame.bigButtonFontStyle);
        Button buyAllButton = new Button(buyLabel, libGDXGame.stoneButton);
        buyAllButton.setColor(Color.GREEN);
        buyAllButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // No closeMenu follows, so the menu stays up after the purchase call and is closed
                // only by No Thanks or a background tap.
                libGDXGame.purchaseAllPlayers();
            }
        });

        // HUD_WIDTH / 2.3 is about 43% of the HUD width, slightly more than the 40% set on the
        // container; HUD_HEIGHT / 6 makes each button a sixth of the HUD height.
        float buttonWidth = LibGDXGame.HUD_WIDTH  / 2.3f;
        float buttonHeight = LibGDXGame.HUD_HEIGHT  / 6f;
        containerTable.add(buyAllButton).size(buttonWidth, buttonHeight);

        containerTable.row();

        //Do nothing button
        Label noThanksLabel = new Label("No Thanks", libGDXGame.bigButtonFontStyle);
        Button noThanksButton = new Button(noThanksLabel, libGDXGame.stoneButton);
        noThanksButton.setColor(Color.RED);
        noThanksButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                closeMenu();
            }
        });

        // Same size as Buy; padTop adds a 5-unit gap between the two buttons.
        containerTable.add(noThanksButton).size(buttonWidth, buttonHeight).padTop(5);

    }

    /**
     * Nothing here depends on changing state, so opening the menu again shows the same layout.
     */
    @Override
    public void update() {
        //Does not need to update
    }

}
