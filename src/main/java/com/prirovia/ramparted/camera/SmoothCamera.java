package com.prirovia.ramparted.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.screens.GameScreenConcrete;

/**
 * World camera that eases towards a target position and zoom. Pans, pinches, the scroll wheel and
 * moveToGotoPoint only change the targets; updatePosition moves the camera a step towards them each
 * frame. setPosition and setZoom take effect at once and move the targets along, so the next
 * updatePosition keeps the camera where it was put.
 */
public class SmoothCamera extends OrthographicCamera {
    /**
     * Bounds for setTargetZoom, matching the range the zoom keys allow in GameScreenConcrete.
     */
    private static final float MIN_ZOOM = 0.15f;
    private static final float MAX_ZOOM = 10f;
    /**
     * Each update covers delta * EASE_SPEED of the remaining distance, at most all of it. At 60
     * frames a second that is a sixth of what is left per frame.
     */
    private static final float EASE_SPEED = 10f;

    private final Vector3 targetPosition = new Vector3();
    private float targetZoom;
    /**
     * Told about pans and zoom changes so that, for example, the Adventure tutorial can advance
     * on touch input. Null until a screen registers.
     */
    private GameScreenConcrete screen;

    public SmoothCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
        this.targetPosition.set(position);
        this.targetZoom = zoom;
    }

    public void setScreen(GameScreenConcrete screen) {
        this.screen = screen;
    }

    /**
     * Moves the target by the given amount in world units and tells the screen it was panned.
     */
    public void addMovement(float dx, float dy, float dz) {
        targetPosition.add(dx, dy, dz);
        if (screen != null) {
            screen.cameraPanned();
        }
    }

    /**
     * Eases towards the new zoom, kept within MIN_ZOOM and MAX_ZOOM, and tells the screen it was
     * zoomed.
     */
    public void setTargetZoom(float newZoom) {
        targetZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        if (screen != null) {
            screen.cameraZoomed();
        }
    }

    /**
     * Immediate, without a clamp or a call to the screen.
     */
    public void setZoom(float newZoom) {
        zoom = newZoom;
        targetZoom = newZoom;
    }

    /**
     * Immediate, without a call to the screen.
     */
    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
        targetPosition.set(x, y, z);
    }

    /**
     * Glides the camera so that its centre ends on the given point, in world pixels.
     */
    public void moveToGotoPoint(MapPoint pixelPoint) {
        targetPosition.set(pixelPoint.x, pixelPoint.y, position.z);
    }

    /**
     * Called once per frame. The projection is recomputed by the render loop's update().
     */
    public void updatePosition(float delta) {
        float step = Math.min(1f, delta * EASE_SPEED);
        position.lerp(targetPosition, step);
        zoom += (targetZoom - zoom) * step;
    }
}
