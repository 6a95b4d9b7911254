/*
 * Builds the options panel that is opened outside a game. It offers a reset button and either a
 * restore-purchases button or a controls button depending on the platform, plus music, sound and
 * camera check boxes. The constructor calls create(), which nests a sized, backed container inside
 * a full-screen table so the panel is centred. The check boxes load their state from userData and
 * save each change. The reset and controls buttons each open a secondary menu. That menu is built
 * on the first click and reused, and each click toggles it.
 */
package com.prirovia.ramparted.menus;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.elements.BZImageCheckBox;
import com.prirovia.ramparted.gamemodel.TileType;

public class OptionsMenu extends BZMenuTable {
    /**
     * Supplies skin, fonts, drawables, audio players and userData for the panel.
     */
    private final LibGDXGame libGDXGame;

    private BZImageCheckBox musicCheckBox;
    private BZImageCheckBox soundCheckBox;
    private BZImageCheckBox cameraCheckBox;

    /**
     * Created on the first reset click and kept for later toggles.
     */
    private ConfirmationBox confirmationBox;
    /**
     * Created on the first controls click and kept for later toggles.
     */
    private ControlsMenu controlsMenu;

    public OptionsMenu(LibGDXGame libGDXGame) {
        super(libGDXGame);
        // Call super first, then continue
        // We need references for use within `create()`
        this.libGDXGame = libGDXGame;
        create();
    }

    @Override
    public void create() {

        // The outer table covers its parent, so its single cell is laid out in the middle of the
        // screen.
        menuTable.setFillParent(true);

        // Building container within the menu table allows us to center it
        Table containerTable = new Table(libGDXGame.skin);
        containerTable.setBackground(new NinePatchDrawable(libGDXGame.hudGreyStone01));

        // The panel size is 40% of the HUD width and 50% of the HUD height.
        float width = LibGDXGame.HUD_WIDTH * 0.4f;
        float height = LibGDXGame.HUD_HEIGHT * 0.5f;

        containerTable.setWidth(width);
        containerTable.setHeight(height);
        // The container is the outer table's only cell, which is what centres the panel.
        menuTable.add(containerTable);

        Label titleLabel = new Label("Options", libGDXGame.titleFontStyle);
        // The title spans two columns so it sits above the check box and label pairs.
        containerTable.add(titleLabel).colspan(2);
        containerTable.row();

        // Web builds get neither the reset button nor the restore button.
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) {

            // Buttons are HUD_WIDTH / 1.8 wide, about 56% of the HUD width, and one sixth of the
            // HUD height tall.
            float buttonWidth = LibGDXGame.HUD_WIDTH / 1.8f;
            float buttonHeight = LibGDXGame.HUD_HEIGHT / 6f;

            // Reset button
            Label resetLabel = new Label("Reset Kingdom", libGDXGame.bigButtonFontStyle);
            Button  resetButton = new Button(resetLabel, libGDXGame.stoneButton);
            resetButton.setColor(Color.RED);
            resetButton.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    // Clicking only opens or closes the confirmation box; the reset itself is not
                    // done here.
                    buildConfirmationBox();
                }
            });
            // Like the title, the button spans both columns and is given the fixed size computed
            // above.
            containerTable.add(resetButton).colspan(2).size(buttonWidth, buttonHeight);
            containerTable.row();

            // Restore appears only when the platform is neither WebGL nor Desktop, so desktop
            // builds show reset without restore.
            if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
                Label restoreLabel = new Label("Restore\nPurchases", libGDXGame.bigButtonFontStyle);
                // Centres both lines of the two-line label.
                restoreLabel.setAlignment(Align.center);
                Button restoreButton = new Button(restoreLabel, libGDXGame.stoneButton);
                restoreButton.setColor(Color.GREEN);
                restoreButton.addListener(new ClickListener()
                {
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        // Delegates the restore to the game object and keeps the panel open.
                        libGDXGame.restorePurchases();
                    }
                });
                containerTable.add(restoreButton).colspan(2).size(buttonWidth, buttonHeight).padTop(5);
                containerTable.row();
            }

        }

        // Desktop builds alone get the Controls button, shown below the reset button.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {

            float buttonWidth = LibGDXGame.HUD_WIDTH / 1.8f;
            float buttonHeight = LibGDXGame.HUD_HEIGHT / 6f;

            // Controls button
            Label controlsLabel = new Label("Controls", libGDXGame.bigButtonFontStyle);
            Button controlsButton = new Button(controlsLabel, libGDXGame.stoneButton);
            controlsButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    buildControlsMenu();
                }
            });
            // The 5 units of top padding separate this button from the reset button above it.
            containerTable.add(controlsButton).colspan(2).size(buttonWidth, buttonHeight).padTop(5);
            containerTable.row();

        }

        // Toggle music
        musicCheckBox = new BZImageCheckBox(
            libGDXGame.hudStoneButton, libGDXGame.hudStoneButtonDark, libGDXGame.smallButtonFontStyle.font,
            new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE)), 1, containerTable,
            LibGDXGame.HUD_WIDTH / 10f, LibGDXGame.HUD_HEIGHT / 10f, Align.center, null);
        // The saved value is set before the listener is added, so building the panel never
        // triggers a toggle or a save.
        musicCheckBox.getCheckBox().setChecked(libGDXGame.userData.musicEnabled);
        musicCheckBox.getCheckBox().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleMusic(musicCheckBox.getCheckBox().isChecked());
            }
        });
        Label musicLabel = new Label("Music", libGDXGame.smallButtonFontStyle);
        // The label follows the check box built against containerTable, and row() then ends this
        // setting.
        containerTable.add(musicLabel);
        containerTable.row();

        // Toggle sounds
        soundCheckBox = new BZImageCheckBox(
            libGDXGame.hudStoneButton, libGDXGame.hudStoneButtonDark, libGDXGame.smallButtonFontStyle.font,
            new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE)), 1, containerTable,
            LibGDXGame.HUD_WIDTH / 10f, LibGDXGame.HUD_HEIGHT / 10f, Align.center, null);
        soundCheckBox.getCheckBox().setChecked(libGDXGame.userData.soundEnabled);
        soundCheckBox.getCheckBox().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleSounds(soundCheckBox.getCheckBox().isChecked());
            }
        });
        Label soundLabel = new Label("Sound", libGDXGame.smallButtonFontStyle);
        containerTable.add(soundLabel);
        containerTable.row();

        // Toggle camera
        cameraCheckBox = new BZImageCheckBox(
            libGDXGame.hudStoneButton, libGDXGame.hudStoneButtonDark, libGDXGame.smallButtonFontStyle.font,
            new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE)), 1, containerTable,
            LibGDXGame.HUD_WIDTH / 10f, LibGDXGame.HUD_HEIGHT / 10f, Align.center, null);
        cameraCheckBox.getCheckBox().setChecked(libGDXGame.userData.cameraEnabled);
        cameraCheckBox.getCheckBox().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleCamera(cameraCheckBox.getCheckBox().isChecked());
            }
        });
        Label cameraLabel = new Label("Camera", libGDXGame.smallButtonFontStyle);
        // No row() follows because this is the last setting in the panel.
        containerTable.add(cameraLabel);
    }

    /**
     * Enable or disable sounds, save to `userData`
     * @param turnOn: Turn on or off
     */
    private void toggleSounds(boolean turnOn) {
        // The flag is saved before the sound player is switched, so the stored value and the
        // player agree after either branch.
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
     * Enable or disable music, save to `userData`
     * @param turnOn: Turn on or off
     */
    private void toggleMusic(boolean turnOn) {
        // Turning on also calls startMusic() after enabling; turning off only disables the player.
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
     * Enable or disable camera, save to `userData`
     * @param turnOn: Turn on or off
     */
    private void toggleCamera(boolean turnOn) {
        // Only the stored flag changes here, because this menu holds no game screen to apply a
        // camera change to.
        if (turnOn) {
            libGDXGame.userData.cameraEnabled = true;
            libGDXGame.userData.save();
        } else {
            libGDXGame.userData.cameraEnabled = false;
            libGDXGame.userData.save();
        }
    }

    /**
     * Create confirmation box if needed, then toggle it,
     * allowing user to confirm a kingdom reset
     */
    private void buildConfirmationBox() {
        // A null check builds the box only once, and later clicks reuse the same instance.
        if (confirmationBox == null) {
            confirmationBox = new ConfirmationBox(libGDXGame);
        }
        confirmationBox.toggle();
    }

    /**
     * Create controls menu if needed, then toggle it,
     * allowing user to view desktop controls
     */
    private void buildControlsMenu() {
        // Built on the first click only, and every click after that just toggles the same menu.
        if (controlsMenu == null) {
            controlsMenu = new ControlsMenu(libGDXGame);
        }
        controlsMenu.toggle();
    }

    /**
     * The panel is static, so per-frame updates have nothing to do.
     */
    @Override
    public void update() {
        // Do nothing
    }
}
