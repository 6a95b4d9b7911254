/*
 * Builds a full-screen overlay with a centered stone panel that shows a two-line title, the
 * invited opponent's name and a red Cancel button. Both ways out, clicking Cancel or touching the
 * background, first report the cancellation to the lobby screen with the opponent's id and then
 * hand over to the inherited menu logic.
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
import com.prirovia.ramparted.screens.MultiLobbyScreen;

// just shows a box saying waiting for opponent
// and a cancel button to cancel invitation

public class SentInviteMenu extends BZMenuTable{
	private final LibGDXGame libGDXGame;
	private final int opponentId;
	private final String opponentName;
	private final MultiLobbyScreen screen;
	
	public SentInviteMenu(LibGDXGame libGDXGame,
						MultiLobbyScreen screen,
						int opponentId,
						String opponentName) {
		super(libGDXGame);
		this.libGDXGame = libGDXGame;
		this.screen = screen;
		this.opponentId = opponentId;
		this.opponentName = opponentName;
		// create() is called last because it reads opponentName, which has to be assigned first.
		create();
	}
	
	@Override
	public void create() {
		menuTable.setFillParent(true);
		
		Table containerTable = new Table(libGDXGame.skin);
		containerTable.setBackground(new NinePatchDrawable(libGDXGame.hudGreyStone01));
		containerTable.defaults().pad(10);
		
		// The panel is half the HUD's width and half its height, so a HUD 800 wide gives a panel
		// 400 wide.
		float width = LibGDXGame.HUD_WIDTH * 0.5f;
		float height = LibGDXGame.HUD_HEIGHT * 0.5f;
		containerTable.setWidth(width);
		containerTable.setHeight(height);
		menuTable.add(containerTable);
		
		// The \n splits the title over two lines, and center alignment keeps both lines centered
		// above the name.
		final Label titleLabel = new Label("Awaiting\nresponse from", libGDXGame.bigButtonFontStyle);
		titleLabel.setAlignment(Align.center);
		containerTable.add(titleLabel);
		containerTable.row();
		
		final Label nameLabel = new Label(opponentName, libGDXGame.bigButtonFontStyle);
		containerTable.add(nameLabel);
		containerTable.row();
		
		final Label noLabel = new Label("Cancel", libGDXGame.bigButtonFontStyle);
		final Button noButton = new Button(noLabel, libGDXGame.stoneButton);
		noButton.setColor(Color.RED);
		noButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The cancellation is reported before closeMenu, so the screen hears of it before
				// the menu goes away.
				cancelledInvite();
				closeMenu();
			}
		});
		containerTable.add(noButton);
	}
	
	private void cancelledInvite() {
		screen.cancelledInvite(opponentId);
	}

	@Override
	public void update() {
		
	}

	@Override
	public void backgroundTouched() {
		// Touching outside the panel also counts as cancelling, so the screen is told first and
		// then the superclass handles the touch.
		cancelledInvite();
		super.backgroundTouched();
	}
}
