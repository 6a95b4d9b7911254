package com.prirovia.ramparted.camera;

import com.badlogic.gdx.InputAdapter;

public class ScrollWheelZoomer extends InputAdapter {
    /**
     * Each wheel notch scales the zoom by this factor, out when scrolling down and in when
     * scrolling up.
     */
    private static final float ZOOM_FACTOR_PER_NOTCH = 1.1f;

    private final SmoothCamera camera;
    private boolean isEnabled;

    public ScrollWheelZoomer(SmoothCamera camera) {
        this.camera = camera;
        this.isEnabled = true;
    }

    public void setEnabled(boolean enable) {
        this.isEnabled = enable;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        if (!this.isEnabled) {
            return false;
        }

        // amountY is positive when scrolling down. Raising the factor to it keeps the zoom
        // positive for any amount, including the fractional ones touchpads report.
        camera.setTargetZoom(camera.zoom * (float) Math.pow(ZOOM_FACTOR_PER_NOTCH, amountY));
        return true;
    }
}
