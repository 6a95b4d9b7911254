/*
 * Converts a pinch gesture into a target zoom on the smooth camera, relative to the zoom the
 * camera had when the pinch began.
 */
package com.prirovia.ramparted.camera;

import com.badlogic.gdx.input.GestureDetector;

public class PinchZoomer extends GestureDetector.GestureAdapter {
    private final SmoothCamera camera;
    private float startingZoom;
    private float startingInitialDistance;
    private boolean isEnabled;

    public PinchZoomer(SmoothCamera camera) {
        this.camera = camera;
        this.isEnabled = true;
    }

    public void setEnabled(boolean enable) {
        this.isEnabled = enable;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        if (!this.isEnabled) {
            return false;
        }

        // A new pinch gesture starts from the camera's current zoom
        if (this.startingInitialDistance != initialDistance) {
            startingInitialDistance = initialDistance;
            startingZoom = camera.zoom;
        }
        // Spreading the fingers from 100 px to 200 px at a starting zoom of 1 sets the target to
        // 0.5, which zooms in.
        camera.setTargetZoom(startingZoom * (initialDistance / distance));
        return true;
    }
}
