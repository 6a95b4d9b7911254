/*
 * Shows a help panel for the current game type, centred on a given point, with the type's
 * description and its help text. Closing the panel by any route also tells the game screen to
 * unpause.
 */
package com.prirovia.ramparted.menus;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.screens.GameScreenConcrete;

public class HelpMenu extends BZMenuTable {

    private final GameScreenConcrete gameScreen;
    private final LibGDXGame libGDXGame;
    private final float centerX;
    private final float centerY;
    private final GameType gameType;

    public HelpMenu(final LibGDXGame libGDXGame, final GameScreenConcrete gameScreen, final float centerX, final float centerY, final GameType gameType) {
        super(libGDXGame);

        this.gameScreen = gameScreen;
        this.libGDXGame = libGDXGame;
        this.centerX = centerX;
        this.centerY = centerY;
        this.gameType = gameType;

        // Called after the fields are set because create reads the centre point and the game type.
        create();
    }

    @Override
    public void create() {
        //Menu is positioned around the given center instead of filling its parent.

        menuTable.setBackground(new NinePatchDrawable(libGDXGame.hudGreyStone01));
        float menuWidth = LibGDXGame.HUD_WIDTH * .7f;
        float menuHeight = LibGDXGame.HUD_HEIGHT * .7f;
        // Positioned so the menu's centre lands on the given point: with centerX 400 and a width
        // of 560, x = 400 − 280 = 120.
        menuTable.setPosition(centerX - (menuWidth / 2), centerY - (menuHeight / 2));
        menuTable.setWidth(menuWidth);
        menuTable.setHeight(menuHeight);

        Label titleLabel = new Label("Help",
                libGDXGame.biggerButtonFontStyle);
        menuTable.add(titleLabel);
        menuTable.row();

        Label modeLabel = new Label(gameType.description,
                libGDXGame.bigButtonFontStyle);
        menuTable.add(modeLabel);
        menuTable.row();

        Label helpLabel = new Label(GameType.getHelpText(gameType), libGDXGame.tinyTextFontStyle);
        helpLabel.setAlignment(Align.center);

        menuTable.add(helpLabel);
    }

    @Override
    public void update() {
        //Does not need to update
    }

    @Override
    public void closeMenu() {
        // Unpausing happens right away, while the 0.1-second fade and removal still lie ahead.
        // toggle and background taps both reach this override, so every close unpauses.
        super.closeMenu();
        gameScreen.unpauseGame();
    }

}
