/*
 * Builds the pause menu drawn over a single-player game screen. It holds an exit button, a button
 * that skips the current background track, and three image check boxes for music, sound and
 * camera. The constructor stores the game, screen and centre point, then calls create() to lay out
 * the table. Each check box starts from the saved preference in userData. On change it writes the
 * new value, saves it and applies it to the sound player, the music player or the screen. Closing
 * the menu also unpauses the screen.
 */
package com.prirovia.ramparted.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.elements.BZImageCheckBox;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.screens.GameScreenConcrete;

public class InGameMenu extends BZMenuTable {
    /**
     * Supplies the fonts, drawables, audio players and userData that the widgets and toggles below
     * read.
     */
    private final LibGDXGame libGDXGame;
    /**
     * Screen that the exit button, the camera toggle and closeMenu() act on.
     */
    private final GameScreenConcrete gameScreen;
    /**
     * Centre point that create() places the panel around, in the same units as the table position.
     */
    private final float centerX;
    private final float centerY;

    /**
     * Kept as fields so each change listener can read its own box's checked state.
     */
    private BZImageCheckBox musicCheckBox;
    private BZImageCheckBox soundCheckBox;
    private BZImageCheckBox cameraCheckBox;

    public InGameMenu(LibGDXGame libGDXGame, GameScreenConcrete gameScreen, float centerX, float centerY) {
        super(libGDXGame);
        // Call super first, then continue
        // We need references for use within `create()`
        this.gameScreen = gameScreen;
        this.libGDXGame = libGDXGame;
        this.centerX = centerX;
        this.centerY = centerY;
        create();
    }

    @Override
    public void create() {

        // Exit button
        Label exitLabel = new Label("Exit", libGDXGame.bigButtonFontStyle);
        Button  exitButton = new Button(exitLabel, libGDXGame.stoneButton);
        exitButton.setColor(Color.RED);
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // closeMenu() runs first, so the overridden close unpauses the screen before
                // exitGame() is called.
                closeMenu();
                gameScreen.exitGame();
            }
        });

        // Skip button
        Label skipLabel = new Label("Skip BGM", libGDXGame.bigButtonFontStyle);
        Button skipButton = new Button(skipLabel, libGDXGame.stoneButton);
        skipButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Acts only on the music player; the menu stays open.
                libGDXGame.musicPlayer.skipTrack();
            }
        });

        // Setup dimensions and add buttons to table
        menuTable.setBackground(new NinePatchDrawable(libGDXGame.hudGreyStone01));
        float width = LibGDXGame.HUD_WIDTH * 0.6f;
        float height = LibGDXGame.HUD_HEIGHT * 0.8f;
        // Subtracting half the size puts the panel's centre on (centerX, centerY); for example, a
        // centre x of 400 and a width of 480 give x = 160.
        menuTable.setPosition(centerX - (width / 2), centerY - (height / 2));
        menuTable.setWidth(width);
        menuTable.setHeight(height);
        // Each button spans three columns, stretches to the full row width and leaves 10 units
        // below it.
        menuTable.add(exitButton).colspan(3).expandX().fillX().padBottom(10);
        menuTable.row();
        menuTable.add(skipButton).colspan(3).expandX().fillX().padBottom(10);
        menuTable.row();

        // Music checkbox
        musicCheckBox = new BZImageCheckBox(
            libGDXGame.hudStoneButton, libGDXGame.hudStoneButtonDark, libGDXGame.smallButtonFontStyle.font,
            new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE)), 1, menuTable,
            LibGDXGame.HUD_WIDTH / 10f, LibGDXGame.HUD_HEIGHT / 10f, Align.center, null);
        // The saved value is applied before the listener is attached, so this setChecked call
        // never reaches toggleMusic and never triggers a save.
        musicCheckBox.getCheckBox().setChecked(libGDXGame.userData.musicEnabled);
        musicCheckBox.getCheckBox().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleMusic(musicCheckBox.getCheckBox().isChecked());
            }
        });
        Label musicLabel = new Label("Music", libGDXGame.smallButtonFontStyle);
        // The label is added after the box is built against menuTable, and row() then ends this
        // setting's row.
        menuTable.add(musicLabel);
        menuTable.row();

        // Sound checkbox
        soundCheckBox = new BZImageCheckBox(
            libGDXGame.hudStoneButton, libGDXGame.hudStoneButtonDark, libGDXGame.smallButtonFontStyle.font,
            new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE)), 1, menuTable,
            LibGDXGame.HUD_WIDTH / 10f, LibGDXGame.HUD_HEIGHT / 10f, Align.center, null);
        soundCheckBox.getCheckBox().setChecked(libGDXGame.userData.soundEnabled);
        soundCheckBox.getCheckBox().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleSounds(soundCheckBox.getCheckBox().isChecked());
            }
        });
        Label soundLabel = new Label("Sound", libGDXGame.smallButtonFontStyle);
        menuTable.add(soundLabel);
        menuTable.row();

        // Camera checkbox
        cameraCheckBox = new BZImageCheckBox(
            libGDXGame.hudStoneButton, libGDXGame.hudStoneButtonDark, libGDXGame.smallButtonFontStyle.font,
            new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE)), 1, menuTable,
            LibGDXGame.HUD_WIDTH / 10f, LibGDXGame.HUD_HEIGHT / 10f, Align.center, null);
        cameraCheckBox.getCheckBox().setChecked(libGDXGame.userData.cameraEnabled);
        cameraCheckBox.getCheckBox().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleCamera(cameraCheckBox.getCheckBox().isChecked());
            }
        });
        Label cameraLabel = new Label("Camera", libGDXGame.smallButtonFontStyle);
        // No row() follows because this is the last setting.
        menuTable.add(cameraLabel);

    }

    /**
     * Each branch sets the flag and saves userData before switching the sound player.
     */
    private void toggleSounds(boolean turnOn) {
        if (turnOn) {
            libGDXGame.userData.soundEnabled = true;
            libGDXGame.userData.save();
            libGDXGame.soundPlayer.enableSounds();
        } else {
            libGDXGame.userData.soundEnabled = false;
            libGDXGame.userData.save();
            libGDXGame.soundPlayer.disableSounds();
        }
    }

    /**
     * Turning on both enables the player and starts playback, while turning off only disables it.
     */
    private void toggleMusic(boolean turnOn) {
        if (turnOn) {
            libGDXGame.userData.musicEnabled = true;
            libGDXGame.userData.save();
            libGDXGame.musicPlayer.enableMusic();
            libGDXGame.musicPlayer.startMusic();
        } else {
            libGDXGame.userData.musicEnabled = false;
            libGDXGame.userData.save();
            libGDXGame.musicPlayer.disableMusic();
        }
    }

    /**
     * When turning off, the screen first fixes the camera position and only then disables the
     * camera.
     */
    private void toggleCamera(boolean turnOn) {
        if (turnOn) {
            libGDXGame.userData.cameraEnabled = true;
            libGDXGame.userData.save();
            gameScreen.enableCamera();
        } else {
            libGDXGame.userData.cameraEnabled = false;
            libGDXGame.userData.save();
            gameScreen.fixCameraPosition();
            gameScreen.disableCamera();
        }
    }

    @Override
    public void update() {
        // Do nothing
    }

    /**
     * Extends the base close with an unpause, so every close made through this method resumes the
     * game, including the one the exit button makes.
     */
    @Override
    public void closeMenu() {
        super.closeMenu();
        gameScreen.unpauseGame();
    }

}
