/*
 * Shows a promotional menu screen for another game. A tiled grey background goes on the world
 * stage, and the HUD stage gets a stone panel with a title, a screenshot and two buttons. Both
 * buttons start the fade back to the title screen; the accept button also opens a web or store
 * page chosen by the platform type, through the game's link opener. viewResized refreshes the edge
 * points handed to the resizeable base class before it recomputes the view.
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

public class VoxelcityAdScreen extends BZResizeableMenuScreen {

    private LibGDXGame libGDXGame;

    public VoxelcityAdScreen(LibGDXGame libGDXGame) {
        super(libGDXGame);
        this.libGDXGame = libGDXGame;
        createBackground();
        create();
        transitionIntoThisScreen();
    }

    private void createBackground() {
        // A 4 by 4 grid of 1600-unit tiles: i = 0 puts a tile at x = -3200 and i = 3 at x = 1600,
        // so the grid spans -3200 to 3200 on both axes.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                Image bgImage =
                        new Image(libGDXGame.backgroundTileGreyscale);
                bgImage.setSize(1600, 1600);
                bgImage.setColor(Color.GRAY);
                bgImage.setPosition(-bgImage.getWidth() * 2 + i * bgImage.getWidth(),
                        -bgImage.getHeight() * 2 + j * bgImage.getHeight());
                libGDXGame.stage.addActor(bgImage);
            }
        }
    }

    private void create() {
        Table buttonTable = new Table(libGDXGame.skin);
        libGDXGame.hudStage.addActor(buttonTable);
        // Filling the HUD stage keeps the single container cell centred.
        buttonTable.setFillParent(true);

        Table containerTable = new Table(libGDXGame.skin);
        containerTable.setBackground(
                new NinePatchDrawable(libGDXGame.hudGreyStone01));
        buttonTable.add(containerTable);

        // The line breaks make the title three centred lines above the game name.
        Label titleLabel = new Label(
                "More from\nExample\nStudio:", libGDXGame.bigButtonFontStyle);
        titleLabel.setAlignment(Align.center);
        Image screenImage = new Image(libGDXGame.voxelcityScreen);

        Label nameLabel = new Label(
                "Voxelcity", libGDXGame.biggerButtonFontStyle);

        Label yesLabel = new Label("Try it!", libGDXGame.bigButtonFontStyle);
        Button yesButton = new Button(yesLabel, libGDXGame.stoneButton);
        yesButton.setColor(Color.CYAN);
        yesButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                openVoxelcityLink();
            }
        });

        Label noLabel = new Label("No thanks.", libGDXGame.bigButtonFontStyle);
        Button noButton = new Button(noLabel, libGDXGame.stoneButton);
        noButton.setColor(Color.RED);
        noButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                openTitleScreen();
            }
        });

        containerTable.add(titleLabel);
        containerTable.row();
        containerTable.add(nameLabel).padTop(10);
        containerTable.row();
        // The screenshot and the buttons are sized as fractions of the HUD, so the panel scales
        // with HUD_WIDTH and HUD_HEIGHT.
        containerTable.add(screenImage).size(LibGDXGame.HUD_WIDTH / 2, LibGDXGame.HUD_HEIGHT / 3);
        containerTable.row();
        containerTable.add(yesButton).size(LibGDXGame.HUD_WIDTH/ 2.3f, LibGDXGame.HUD_HEIGHT / 8).padTop(10);
        containerTable.row();
        containerTable.add(noButton).size(LibGDXGame.HUD_WIDTH/ 2.3f, LibGDXGame.HUD_HEIGHT / 8).padTop(10);
    }

    private void openTitleScreen() {
        Runnable finishTransition = new Runnable() {
            @Override
            public void run() {
                libGDXGame.openTitleScreen();
            }
        };
        transitionFromThisScreen(finishTransition);
    }

    private void openVoxelcityLink() {
        // The fade back starts first and the link opens right away, without waiting for the
        // transition to finish.
        openTitleScreen();
        // Fallback used when the platform type matches none of the branches below.
        String link = "http://www.studio.example";
        if (Gdx.app.getType() == Application.ApplicationType.WebGL
                || Gdx.app.getType() == Application.ApplicationType.Desktop) {
            link = "https://studio.example/voxelcity";
        } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
            link = "https://play.google.com/store/apps/details?id=YOUR_ANDROID_APP_ID&hl=en";
        } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            link = "https://itunes.apple.com/us/app/voxelcity/idYOUR_IOS_APP_ID?mt=8";
        }
        // openLinkPlatform lets each platform open the chosen address in its own way.
        libGDXGame.openLinkPlatform.openLink(link);
    }

    @Override
    public void viewResized() {
        // The points are rebuilt before the base class handles the resize, so it sees the current
        // set.
        setEdgePoints();
        super.viewResized();
    }

    private void setEdgePoints() {
        // Clearing first stops repeated resizes from piling up duplicate points.
        edgePoints.clear();
        // Left, right, top and bottom points, added in that order, bound a 500 by 300 area
        // starting at the origin.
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
