/*
 * Builds the drag-to-cast spell bar: a side table holding one button per selected spell behind an
 * arrow button that slides it open or closed, a hidden X button that cancels a drag, and a hover
 * tooltip. Dragging a spell button starts by recording the spell and showing the X. The drag
 * itself moves the spell's image under the pointer and highlights the target, and the drop casts
 * unless the image is over the X or the cast fails. After the drop the image is animated back to
 * its start and the screen state returns to NORMAL. Both tables start one button-width past the
 * right HUD edge; after 20 starting frames fixPositionSideButtons() nudges the side table so the
 * arrow button just shows.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.GameScreenState;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.audio.SoundType;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.game.MainGameInterface;
import com.prirovia.ramparted.screens.GameScreenConcrete;

public class SpellButtons {

    private final LibGDXGame libGDXGame;
    private final GameScreenConcrete screen;
    private final MainGameInterface game;
    private final boolean isTutorial;

    private BZImageBGButton xButton;
    private BZImageBGButton openButton;

    private Table xButtonTable;
    private Table sideButtonTable;

    private Label hoverLabel;
    private Label hoverLabelDetail;
    private Table hoverTable;

    private Rectangle imageBounds;
    private Rectangle xButtonBounds;

    /**
     * Blocks further open/close clicks during the one-second slide; the slide's end callback
     * clears it.
     */
    private boolean areSideButtonsMoving = false;
    private boolean areSideButtonsOpen = false;

    // the side buttons are repositioned once after a number of starting frames
    private boolean hasFinishedStartingFrames = false;
    /**
     * Counts calls to updateForStartingFrames(); repositioning happens on the 21st call, when
     * numFrames first exceeds 20.
     */
    private int numFrames = 0;
    private int numFramesToFinish = 20;

    /**
     * Reused by doesImageOverlapXButton() for stage-space origins on every drag event.
     */
    private Vector2 imageOrigin = new Vector2();
    private Vector2 xButtonOrigin = new Vector2();

    /**
     * Seconds the tooltip stays fully transparent before it starts fading in.
     */
    private final float timeToStartHover = 0.9f;

    private final float centerX;
    private final float centerY;

    public SpellButtons(LibGDXGame libGDXGame, GameScreenConcrete screen, MainGameInterface game, float centerX, float centerY, boolean isTutorial) {
        this.libGDXGame = libGDXGame;
        this.screen = screen;
        this.game = game;
        this.centerX = centerX;
        this.centerY = centerY;
        this.isTutorial = isTutorial;
        create();
    }

    private void create() {
        // The button size is an eighth of the HUD height, e.g. 60 for a height of 480, so both
        // tables start 60 units past the right edge.
        float size = LibGDXGame.HUD_HEIGHT/8.0f;
        xButtonTable = new Table(libGDXGame.skin);
        xButtonTable.setPosition(LibGDXGame.HUD_WIDTH + size, LibGDXGame.HUD_HEIGHT/2.65f);
        xButtonTable.setVisible(false);
        libGDXGame.buttonStage.addActor(xButtonTable);
        Image cancel = new Image(libGDXGame.cannonDisable.getKeyFrame(0));
        xButton = new BZImageBGButton(libGDXGame.runeButtonDark, cancel, cancel, 0.7f,
                xButtonTable, size, size*0.8f);

        sideButtonTable = new Table(libGDXGame.skin);
        sideButtonTable.setPosition(LibGDXGame.HUD_WIDTH + size, LibGDXGame.HUD_HEIGHT/3.65f);
        libGDXGame.buttonStage.addActor(sideButtonTable);
        Image open = new Image(libGDXGame.kennyAtlasTextures.get(TileType.LEFT_ARROW));
        openButton = new BZImageBGButton(libGDXGame.runeButtonDark, open, open, 0.7f,
                sideButtonTable, size,
                size*0.8f);
        openButton.getButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                openOrCloseSideButtons();
            }
        });

        // Null slots get no button. The open/close slide distance still uses the list's full
        // size(), nulls included.
        for (final SpellType type : game.getPlayer().selectedSpells) {
            if (type != null) {
                Image spell = new Image(libGDXGame.spellTextures.get(type));
                Image spellBlack = new Image(libGDXGame.spellTextures.get(type));
                spellBlack.setColor(Color.BLACK);
                final BZImageBGButton button = new BZImageBGButton(libGDXGame.runeButtonDark, spell,
                        spellBlack, 0.7f, sideButtonTable,
                        size, size*0.8f);
                // Captured once here; every drop animates the image back to this point.
                final float originX = button.getImage().getX();
                final float originY = button.getImage().getY();
                button.getButton().addListener(new DragListener() {
                    @Override
                    public void dragStart(InputEvent event, float x, float y, int pointer) {
                        screen.lastSpellSelected = type;
                        // A return still under way from the last drop would fight this drag.
                        button.getImage().clearActions();
                        xButtonTable.setVisible(true);
                    }

                    @Override
                    public void dragStop(InputEvent event, float x, float y, int pointer) {
                        Vector2 offset = screen.v2Pool.obtain();
                        offset.set(0, 0);
                        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
                            offset.set(0, screen.getMobileOffset());
                        }
                        // Checked before the image is moved or reset, so the result matches where
                        // the user let go.
                        boolean overlap = doesImageOverlapXButton(button.getImage());
                        // converts the mouse position back to relative to the screen
                        Vector3 targetPoint = screen.v3Pool.obtain();
                        libGDXGame.camera.unproject(targetPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                        targetPoint.set(targetPoint.x + offset.x, targetPoint.y + offset.y, targetPoint.z);
                        // Stays FINISHING_DRAG until the return animation's callback sets NORMAL
                        // 0.5 seconds later.
                        screen.state = GameScreenState.FINISHING_DRAG;
                        libGDXGame.drawer.updatePointsForForSpell(targetPoint, type, screen.spellPoints);
                        // Short-circuit: a drop on the X never calls castSpell. On a failed cast
                        // the image is shifted by the mobile offset before it animates back.
                        if (overlap || !screen.castSpell(type)) {
                            button.getImage().setVisible(true);
                            if (!overlap) button.getImage().setPosition(button.getImage().getX() + offset.x, button.getImage().getY() + offset.y);
                            libGDXGame.soundPlayer.playSound(SoundType.NO_SPELL);
                        } else {
                            // A cast spell's image is hidden during the return and shown again by
                            // the callback.
                            button.getImage().setVisible(false);
                        }
                        xButtonTable.setVisible(false);
                        // free vectors
                        screen.v3Pool.free(targetPoint);
                        screen.v2Pool.free(offset);

                        screen.hideBlueSquareOutlines();
                        // Clears the red tint that drag() applies while over the X.
                        button.getImage().setColor(Color.WHITE);
                        SequenceAction action = new SequenceAction();
                        action.addAction(Actions.moveTo(originX, originY, 0.5f, Interpolation.sine));
                        action.addAction(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                screen.state = GameScreenState.NORMAL;
                                button.getImage().setVisible(true);
                            }
                        }));
                        button.getImage().addAction(action);
                        libGDXGame.drawer.disableHighlight();
                        screen.lastSpellSelected = null;
                    }

                    @Override
                    public void drag(InputEvent event, float x, float y, int pointer) {
                        Vector2 offset = screen.v2Pool.obtain();
                        offset.set(0, 0);
                        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
                            offset.set(0, screen.getMobileOffset());
                        }
                        // While over the X the image is shown red and the highlight is turned off.
                        // Elsewhere the image is hidden, the highlight takes its place and the
                        // state becomes PLACING_SPELL.
                        boolean overlap = false;
                        if (doesImageOverlapXButton(button.getImage())) {
                            button.getImage().setVisible(true);
                            button.getImage().setColor(Color.RED);
                            libGDXGame.drawer.disableHighlight();
                            overlap = true;
                        } else {
                            button.getImage().setVisible(false);
                        }
                        // converts the mouse position back to relative to the screen
                        Vector3 targetPoint = screen.v3Pool.obtain();
                        libGDXGame.camera.unproject(targetPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                        targetPoint.set(targetPoint.x + offset.x, targetPoint.y + offset.y, targetPoint.z);
                        if (!overlap) {
                            libGDXGame.drawer.setHighlightPointSpell(targetPoint, type);
                            screen.state = GameScreenState.PLACING_SPELL;
                        }
                        // free vectors
                        screen.v3Pool.free(targetPoint);
                        screen.v2Pool.free(offset);

                        // keep the image centered under the pointer
                        button.getImage().setPosition(
                                x - button.getImage().getWidth() / 2,
                                y - button.getImage().getHeight() / 2);
                    }
                });
                button.getButton().addListener(new HoverListener(type));
            }
        }
        createHoverTable();
    }

    /**
     * Shows the tooltip for its spell when the pointer enters the button and hides it when the
     * pointer leaves.
     */
    class HoverListener extends ClickListener {
        public SpellType type;
        public HoverListener(SpellType spellType) {
            type = spellType;
        }
        @Override
        public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            enableHover(type);
        }
        @Override
        public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            closeHover();
        }
    }

    /**
     * Maps both actors' local origins to stage coordinates and tests rectangle overlap. The image
     * uses its own width and height, but the X button is treated as a square of HUD_HEIGHT/8
     * whatever its real size. New rectangles are allocated on each call.
     */
    public boolean doesImageOverlapXButton(Actor image) {
        float size = LibGDXGame.HUD_HEIGHT/8.0f;
        imageOrigin.set(0, 0);
        image.localToStageCoordinates(imageOrigin);
        xButtonOrigin.set(0, 0);
        xButton.getButton().localToStageCoordinates(xButtonOrigin);
        imageBounds = new Rectangle(imageOrigin.x, imageOrigin.y, image.getWidth(), image.getHeight());
        xButtonBounds = new Rectangle(xButtonOrigin.x, xButtonOrigin.y, size, size);
        return imageBounds.overlaps(xButtonBounds);
    }

    /**
     * Clicks are ignored while a slide runs. Opening moves the table left by spell count times
     * size over one second, and closing moves it back by the same amount; for example 4 slots of
     * 60 give 240 units. The flags only change once the move ends.
     */
    private void openOrCloseSideButtons() {
        if (!areSideButtonsMoving) {
            float size = LibGDXGame.HUD_HEIGHT/8.0f;
            areSideButtonsMoving = true;
            if (areSideButtonsOpen) {
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.moveBy(
                        game.getPlayer().selectedSpells.size() * size, 0,
                        1f, Interpolation.sineOut));
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        areSideButtonsOpen = false;
                        areSideButtonsMoving = false;
                    }
                }));
                sideButtonTable.addAction(action);
            } else {
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.moveBy(
                        -size*game.getPlayer().selectedSpells.size(), 0,
                        1f, Interpolation.sineOut));
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        areSideButtonsOpen = true;
                        areSideButtonsMoving = false;
                    }
                }));
                sideButtonTable.addAction(action);
            }
        }
    }

    /**
     * Treats the arrow button's origin plus one size as its right edge. It shifts the table right
     * one unit at a time while that point is inside the button camera's view, then left one unit
     * at a time until it is inside again. This leaves the edge just within the view, with the
     * spell buttons out of view to its right. The X button is then centred half a size left of
     * that edge.
     */
    public void fixPositionSideButtons() {
        // After this reset the table is in its closed position whatever it was before.
        areSideButtonsOpen = false;
        float size = LibGDXGame.HUD_HEIGHT/8.0f;
        Vector2 buttonTopPos = screen.v2Pool.obtain();
        buttonTopPos.set(0, 0);
        openButton.getButton().localToStageCoordinates(buttonTopPos);
        buttonTopPos.set(buttonTopPos.x + size, buttonTopPos.y);
        while (screen.pointInCameraView(libGDXGame.buttonCamera, buttonTopPos.x, buttonTopPos.y)) {
            sideButtonTable.setPosition(sideButtonTable.getX() + 1, sideButtonTable.getY());
            buttonTopPos.set(0, 0);
            openButton.getButton().localToStageCoordinates(buttonTopPos);
            buttonTopPos.set(buttonTopPos.x + size, buttonTopPos.y);
        }
        while (!screen.pointInCameraView(libGDXGame.buttonCamera, buttonTopPos.x, buttonTopPos.y)) {
            sideButtonTable.setPosition(sideButtonTable.getX() -1, sideButtonTable.getY());
            buttonTopPos.set(0, 0);
            openButton.getButton().localToStageCoordinates(buttonTopPos);
            buttonTopPos.set(buttonTopPos.x + size, buttonTopPos.y);
        }
        xButtonTable.setPosition(buttonTopPos.x - size/2, xButtonTable.getY());
    }

    /**
     * Each call counts one frame; after the first 20 calls, the 21st repositions once and later
     * calls do nothing.
     */
    public void updateForStartingFrames() {
        if (!hasFinishedStartingFrames) {
            numFrames++;
            if (numFrames > numFramesToFinish) {
                hasFinishedStartingFrames = true;
                fixPositionSideButtons();
            }
        }
    }

    private void createHoverTable() {
        hoverTable = new Table(libGDXGame.skin);
        hoverTable.setBackground(
                new NinePatchDrawable(
                        libGDXGame.hudGreyStone01));
        hoverLabel = new Label(" ", libGDXGame.smallButtonFontStyle);
        hoverLabelDetail = new Label(" ", libGDXGame.tinyButtonFontStyle);
        hoverLabelDetail.setAlignment(Align.center);

        hoverTable.add(hoverLabel);
        hoverTable.row();
        hoverTable.add(hoverLabelDetail);
        hoverTable.setVisible(false);
        // The tooltip is centred on (centerX, centerY). In the tutorial the subtraction of -225
        // raises it by 225 units.
        float width = LibGDXGame.HUD_WIDTH/2.1f;
        float height = LibGDXGame.HUD_HEIGHT/3.5f;
        hoverTable.setSize(width, height);
        float addOnForTutorial = 0f;
        if (isTutorial) {
            addOnForTutorial = -225;
        }
        hoverTable.setPosition(centerX - width/2, centerY - height/2 - addOnForTutorial);
        libGDXGame.hudStage.addActor(hoverTable);
    }

    /**
     * The tooltip becomes visible but is made transparent at once, waits 0.9 seconds, then fades
     * in over 0.5 seconds. Leaving the button before then hides it without it ever appearing.
     */
    private void enableHover(SpellType type) {
        hoverTable.setVisible(true);
        hoverLabel.setText(type.displayName);
        hoverLabelDetail.setText(type.description);
        SequenceAction action = new SequenceAction();
        action.addAction(Actions.fadeOut(0));
        action.addAction(Actions.delay(timeToStartHover));
        action.addAction(Actions.fadeIn(0.5f));
        hoverTable.addAction(action);
    }

    private void closeHover() {
        // Clearing first stops a pending fade-in, so the next enter restarts the sequence from
        // transparent.
        hoverTable.clearActions();
        hoverTable.setVisible(false);
    }
}
