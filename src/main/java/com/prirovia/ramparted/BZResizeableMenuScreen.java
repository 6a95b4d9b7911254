/*
 * Base for menu screens. Whenever viewResized runs, it zooms the HUD camera until a set of edge
 * points is visible. It also sends the Back key to an overridable handler and adds black fade
 * transitions to the HUD stage. Subclasses fill edgePoints, and the screen size found at
 * construction sets the divisor that pointInCameraView uses.
 */
package com.prirovia.ramparted;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirovia.ramparted.gamemodel.TileType;

import java.util.ArrayList;
import java.util.List;

public class BZResizeableMenuScreen extends BZScreenAdapter
{
    protected final LibGDXGame libGDXGame;
    protected final List<Vector2> edgePoints = new ArrayList<>();

    private final int screenDivisor;

    public BZResizeableMenuScreen(final LibGDXGame libGDXGame)
    {
        this.libGDXGame = libGDXGame;

        // A screen wider than 640 or taller than 1136 counts as big, except on desktop and WebGL,
        // which always get the small-screen divisor of 2.
        boolean isBigScreen = false;
        final float ipodWidth = 640, ipodHeight = 1136;
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();

        if (screenWidth > ipodWidth || screenHeight > ipodHeight)
            isBigScreen = true;

        if (Gdx.app.getType() == Application.ApplicationType.Desktop || Gdx.app.getType() == Application.ApplicationType.WebGL)
        {
            isBigScreen = false;
        }

        screenDivisor = isBigScreen ? 1 : 2;
    }

    protected void fixHudCameraPosition()
    {
        // With fewer than two points nothing is fitted, and the camera keeps its position and
        // zoom.
        if (this.edgePoints.size() >= 2)
        {
            libGDXGame.hudCamera.position.x = Gdx.graphics.getWidth()/2;
            libGDXGame.hudCamera.position.y = Gdx.graphics.getHeight()/2;

            // zoom out step by step until every edge point is visible
            libGDXGame.hudCamera.zoom = 0.01f;
            boolean cameraPositioned = false;
            while (!cameraPositioned)
            {
                // Zoom grows by 0.01 before each test, so the first zoom tried is 0.02; the loop
                // stops at the first step where every point passes pointInCameraView.
                libGDXGame.hudCamera.zoom += 0.01f;
                for (int i = 0; i < edgePoints.size(); i++)
                {
                    Vector2 p = edgePoints.get(i);
                    if (!pointInCameraView(libGDXGame.hudCamera, p.x, p.y))
                        break;
                    if (i == edgePoints.size()-1)
                        cameraPositioned = true;
                }
            }
        }
    }

    @Override
    public void render(float delta)
    {
        // Subclasses that override render must call this version to keep the Back key handled.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK))
        {
            handleAndroidBackButton();
        }
    }

    protected void handleAndroidBackButton()
    {
    }

    protected boolean pointInCameraView(OrthographicCamera camera, float xPos, float yPos)
    {
        // Half-extent is screen size over screenDivisor (int division) times zoom, with strict
        // bounds; e.g. width 800, divisor 2, zoom 1.5 and camera x 400 give 600, so x must lie
        // strictly between -200 and 1000.
        return xPos > camera.position.x - (Gdx.graphics.getWidth() / screenDivisor) * camera.zoom
                && xPos < camera.position.x + (Gdx.graphics.getWidth() / screenDivisor) * camera.zoom
                && yPos > camera.position.y - (Gdx.graphics.getHeight() / screenDivisor) * camera.zoom
                && yPos < camera.position.y + (Gdx.graphics.getHeight() / screenDivisor) * camera.zoom;
    }

    @Override
    public void viewResized()
    {
        fixHudCameraPosition();
    }

    /**
     * A 4000 by 4000 black tile covers the HUD, stays opaque for 0.2 s, fades out over 0.5 s and
     * then removes itself.
     */
    protected void transitionIntoThisScreen()
    {
        final int simpleWidth = 4000;
        final int simpleHeight = 4000;

        final Table blackTable = new Table();
        final Image blackImage = new Image(libGDXGame.kennyAtlasTextures.get(TileType.BLACK_TILE));
        blackTable.add(blackImage).size(simpleWidth, simpleHeight);

        Runnable finishTransition = new Runnable()
        {
            @Override
            public void run()
            {
                blackTable.remove();
            }
        };

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(0.2f));
        sequence.addAction(Actions.fadeOut(0.5f));
        sequence.addAction(Actions.run(finishTransition));
        blackTable.addAction(sequence);
        libGDXGame.hudStage.addActor(blackTable);
    }

    protected void transitionFromThisScreen(Runnable runnable)
    {
        final int simpleWidth = 4000;
        final int simpleHeight = 4000;

        final Table blackTable = new Table();
        final Image blackImage = new Image(libGDXGame.kennyAtlasTextures.get(TileType.BLACK_TILE));
        blackTable.add(blackImage).size(simpleWidth, simpleHeight);

        SequenceAction sequence = new SequenceAction();
        // Alpha is set to zero instantly, raised over 0.5 s and held 0.3 s, so runnable runs 0.8 s
        // after the call; the black table stays on the stage.
        sequence.addAction(Actions.fadeOut(0f));
        sequence.addAction(Actions.fadeIn(0.5f));
        sequence.addAction(Actions.delay(0.3f));
        sequence.addAction(Actions.run(runnable));
        blackTable.addAction(sequence);
        libGDXGame.hudStage.addActor(blackTable);
    }
}
