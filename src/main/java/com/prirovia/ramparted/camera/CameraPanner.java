/*
 * Turns pan gestures into camera movement and tells the game screen when a pan starts and stops.
 */
package com.prirovia.ramparted.camera;

import com.badlogic.gdx.input.GestureDetector;
import com.prirovia.ramparted.screens.GameScreenConcrete;

public class CameraPanner extends GestureDetector.GestureAdapter {
    private final SmoothCamera camera;
    /**
     * Defaults to false, so panning does nothing until setEnabled(true) is called.
     */
    private boolean enabled;
    private GameScreenConcrete gameScreen;

    public CameraPanner(SmoothCamera camera) {
        this.camera = camera;
    }

    public void setGameScreen(GameScreenConcrete gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (!this.enabled) {
            return false;
        } else {
            if (gameScreen != null) {
                gameScreen.cameraPanStarted();
            }
            // X is negated so the world follows the finger, while y is not, since screen y grows
            // downward; both are scaled by zoom, so a 10 px drag at zoom 2 moves the camera 20
            // world units.
            camera.addMovement(-deltaX * camera.zoom, deltaY * camera.zoom, 0f);
            return true;
        }
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        if (gameScreen != null) {
            gameScreen.cameraPanStopped();
        }
        return super.panStop(x, y, pointer, button);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
