/*
 * Builds one lobby row for another player: a grey stone panel showing the shortened name, next to
 * an Invite button. The constructor stores the player's id and name and builds rootTable at once,
 * so callers can add rootTable to their layout right away. Clicking Invite passes that same id and
 * name to the screen's sendInvite.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.screens.MultiLobbyScreen;

public class BZLobbyView {

    private final LibGDXGame libGDXGame;
    private final MultiLobbyScreen screen;

    private final String playerName;
    public final int playerId;


    public Table rootTable;

    public BZLobbyView(LibGDXGame libGDXGame, MultiLobbyScreen screen, int playerId, String playerName) {
        this.libGDXGame = libGDXGame;
        this.screen = screen;
        this.playerId = playerId;
        this.playerName = playerName;

        create();
    }

    private void create() {
        //This is the central table of the display
        this.rootTable = new Table(libGDXGame.skin);

        String nameString = getTextForNameLength(this.playerName);
        Label nameLabel = new Label(nameString, libGDXGame.tinyTextFontStyle);
        Table nameTable = new Table(libGDXGame.skin);
        nameTable.setBackground(new NinePatchDrawable(libGDXGame.hudGreyStone01));
        nameTable.add(nameLabel);

        Label inviteLabel = new Label("Invite", libGDXGame.tinyTextFontStyle);
        Button inviteButton = new Button(inviteLabel, libGDXGame.blueStoneButton);

        inviteButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                //send an invite to this particular player!
                screen.sendInvite(playerId, playerName);
            }
        });

        // The name panel is HUD_WIDTH divided by 2.3 wide, a little under half the HUD.
        rootTable.add(nameTable).width(LibGDXGame.HUD_WIDTH / 2.3f);
        rootTable.add(inviteButton);

    }
    private String getTextForNameLength(String name) {
        int maxLength = 10;
        int maxIndex = Math.min(name.length(), maxLength);
        // Names longer than 10 characters are cut to their first 10 and given "..", so
        // "abcdefghijkl" becomes "abcdefghij..". Names of 10 characters or fewer come back whole,
        // and maxIndex keeps substring within range.
        return (name.length() > maxLength) ? (name.substring(0, maxLength) + "..") : name.substring(0, maxIndex);
    }
}
