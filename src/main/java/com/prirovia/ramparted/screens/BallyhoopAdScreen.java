/*
 * Shows a promotional screen for another game over a tiled grey background. It offers one button
 * that opens a store page picked for the running platform, and one that declines. Both buttons
 * lead back to the title screen through the base class's outgoing transition. The constructor
 * builds the background first, then the HUD table, and only then starts the incoming transition.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.BZResizeableMenuScreen;
import com.prirovia.ramparted.LibGDXGame;

public class BallyhoopAdScreen extends BZResizeableMenuScreen {
    private LibGDXGame libGDXGame;

    public BallyhoopAdScreen(LibGDXGame libGDXGame) {
        super(libGDXGame);
        this.libGDXGame = libGDXGame;
        createBackground();
        create();
        transitionIntoThisScreen();
    }

    private void createBackground() {
        // This lays out a 4x4 grid of 1600-unit tiles. Positions run from -3200 to 1600 on each
        // axis, so together they cover -3200 to 3200.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                Image bgImage = new Image(libGDXGame.backgroundTileGreyscale);
                bgImage.setSize(1600.0f, 1600.0f);
                bgImage.setColor(Color.GRAY);
                bgImage.setPosition(-bgImage.getWidth() * 2 + i * bgImage.getWidth(), (-bgImage.getHeight() * 2 + j * bgImage.getHeight()));

                libGDXGame.stage.addActor(bgImage);
            }
        }
    }

    private void create() {
        Table buttonTable = new Table(libGDXGame.skin);
        libGDXGame.hudStage.addActor(buttonTable);
        // The outer table fills the HUD stage and holds the stone-backed container as its only
        // cell, which keeps the container centred.
        buttonTable.setFillParent(true);
        Table containerTable = new Table(libGDXGame.skin);
        containerTable.setBackground(new NinePatchDrawable(libGDXGame.hudGreyStone01));


        buttonTable.add(containerTable);

        Label titleLabel = new Label("More from\nNorthwind\nStudio:", libGDXGame.bigButtonFontStyle);
        titleLabel.setAlignment(Align.center);

        Image screenImage = new Image(libGDXGame.ballyhoopScreen);

        Label nameLabel = new Label("Ballyhoop\nBasketball", libGDXGame.biggerButtonFontStyle);
        nameLabel.setAlignment(Align.center);

        Label yesLabel = new Label("Try it!", libGDXGame.bigButtonFontStyle);
        Button yesButton = new Button(yesLabel, libGDXGame.stoneButton);
        yesButton.setColor(Color.ORANGE);
        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                openBallyhoopLink();
            }
        });

        Label noLabel = new Label("No thanks.", libGDXGame.bigButtonFontStyle);
        Button noButton = new Button(noLabel, libGDXGame.stoneButton);
        noButton.setColor(Color.RED);
        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                openTitleScreen();
            }
        });

        // The rows go title, name, screenshot, and then the two buttons. The screenshot is half
        // the HUD width by a third of its height. Each button is HUD_WIDTH / 2.3 by HUD_HEIGHT /
        // 8, with 10 units of padding above it.
        containerTable.add(titleLabel);
        containerTable.row();
        containerTable.add(nameLabel).padTop(10);

        containerTable.row();
        containerTable.add(screenImage).size(LibGDXGame.HUD_WIDTH / 2.0f, LibGDXGame.HUD_HEIGHT / 3.0f);

        containerTable.row();
        containerTable.add(yesButton).size(LibGDXGame.HUD_WIDTH / 2.3f, LibGDXGame.HUD_HEIGHT / 8.0f).padTop(10);

        containerTable.row();
        containerTable.add(noButton).size(LibGDXGame.HUD_WIDTH / 2.3f, LibGDXGame.HUD_HEIGHT / 8.0f).padTop(10);
    }

    private void openTitleScreen() {
        // The title screen is opened only from this runnable, which is handed to
        // transitionFromThisScreen rather than run here.
        Runnable finishTransition = new Runnable() {
            @Override
            public void run() {
                libGDXGame.openTitleScreen();
            }
        };
        transitionFromThisScreen(finishTransition);
    }

    private void openBallyhoopLink() {
        // The return transition starts before the link is opened, so the game heads back to the
        // title screen whether or not the link opens.
        openTitleScreen();
        // This default stays in use for any platform type other than WebGL, Desktop, Android and
        // iOS.
        String link = "http://www.northwind-studio.example";
        if (Gdx.app.getType() == Application.ApplicationType.WebGL || Gdx.app.getType() == Application.ApplicationType.Desktop) {
            link = "http://www.kongregate.com/games/example-dev/ballyhoop?acomplete=ballyho";
        } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
            link = "https://play.google.com/store/apps/details?id=YOUR_APP_ID&hl=en";
        } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            link = "https://itunes.apple.com/us/app/ballyhoop-basketball/idYOUR_APP_ID?mt=8";
        }
        libGDXGame.openLinkPlatform.openLink(link);
    }

    @Override
    public void viewResized() {
        // The edge points are rebuilt before the base class handles the resize, so anything it
        // does with them uses this screen's current points.
        setEdgePoints();
        super.viewResized();
    }

    private void setEdgePoints() {
        // The list is cleared first, so repeated resizes do not pile up duplicates. It gets four
        // points in left, right, top, bottom order: (0,0), (500,0), (0,300) and (0,0).
        edgePoints.clear();
        Vector2 leftPos = new Vector2(0, 0);
        Vector2 rightPos = new Vector2(500, 0);
        Vector2 topPos = new Vector2(0, 300);
        Vector2 bottomPos = new Vector2(0, 0);
        edgePoints.add(leftPos);
        edgePoints.add(rightPos);
        edgePoints.add(topPos);
        edgePoints.add(bottomPos);
    }

}
