/*
 * Shows a pop-up asking whether to play with a named opponent and reports the answer to the lobby
 * screen. The constructor stores the lobby screen and the opponent details, then builds the layout
 * once. Yes, No and a tap on the background each send the opponent id to the screen before the
 * menu fades away. Opening and closing go through the base table's toggle and close logic.
 */
package com.prirovia.ramparted.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.screens.MultiLobbyScreen;

public class AnswerInviteMenu extends BZMenuTable {

    private final LibGDXGame libGDXGame;
    private final MultiLobbyScreen screen;

    private final int opponentId;
    private final String opponentName;

    public AnswerInviteMenu(final LibGDXGame libGDXGame, final MultiLobbyScreen screen, final int opponentId, final String opponentName) {
        super(libGDXGame);

        this.libGDXGame = libGDXGame;
        this.screen = screen;
        this.opponentId = opponentId;
        this.opponentName = opponentName;

        // Built here rather than in the base constructor, because create reads fields that are
        // only assigned after super returns.
        create();
    }

    @Override
    public void create() {

        menuTable.setFillParent(true);

        //Start a nested table centered in the menu table.
        Table containerTable = new Table(libGDXGame.skin);
        containerTable.setBackground(new NinePatchDrawable(libGDXGame.hudGreyStone01));

        // Sets a 10-unit pad on every cell this table adds from here on, so the title, name and
        // both buttons are spaced evenly.
        containerTable.defaults().pad(10);

        float containerWidth = LibGDXGame.HUD_WIDTH * .5f;
        float containerHeight = LibGDXGame.HUD_HEIGHT * .5f;
        containerTable.setWidth(containerWidth);
        containerTable.setHeight(containerHeight);

        menuTable.add(containerTable);

        //Heading
        Label titleLabel = new Label("Play game with",
                libGDXGame.bigButtonFontStyle);
        containerTable.add(titleLabel);
        containerTable.row();

        //Enemy Name
        Label nameLabel = new Label(opponentName + "?",
                libGDXGame.bigButtonFontStyle);

        containerTable.add(nameLabel);
        containerTable.row();

        //Accept Button
        Label acceptLabel = new Label("Yes", libGDXGame.bigButtonFontStyle);
        Button acceptButton = new Button(acceptLabel, libGDXGame.stoneButton);
        acceptButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The screen is told first; closeMenu only schedules a fade, so the answer goes
                // out before the menu leaves the stage.
                acceptInvite();
                closeMenu();
            }
        });

        //Decline Button
        Label declineLabel = new Label("No", libGDXGame.bigButtonFontStyle);
        Button declineButton = new Button(declineLabel, libGDXGame.stoneButton);
        declineButton.setColor(Color.RED);
        declineButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                declineInvite();
                closeMenu();
            }
        });

        //Add the buttons to the menu table.
        containerTable.add(acceptButton).size(LibGDXGame.HUD_WIDTH / 3f, LibGDXGame.HUD_HEIGHT / 6f);
        containerTable.row();
        containerTable.add(declineButton).size(LibGDXGame.HUD_WIDTH / 3f, LibGDXGame.HUD_HEIGHT / 6f);

    }

    /**
     * Nothing to refresh: the opponent is fixed at construction, so the update call made by toggle
     * changes nothing.
     */
    @Override
    public void update() {

    }

    private void acceptInvite() {
        screen.acceptInvite(opponentId);
    }

    private void declineInvite() {
        screen.declineInvite(opponentId);
    }

    @Override
    public void backgroundTouched() {
        // Tapping outside the prompt counts as a refusal, and the base behaviour then closes the
        // menu.
        declineInvite();
        super.backgroundTouched();
    }

}
