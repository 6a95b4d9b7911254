/*
 * Shakes the game camera: rumble stores strength, duration and a rest position, then each tick
 * nudges the camera by a random offset whose range fades to zero. When the time is up, the camera
 * snaps back and the shake ends. Ticks do nothing while the screen reports camera panning.
 */
package com.prirovia.ramparted.camera;

import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.screens.GameScreenConcrete;

import java.util.Random;

public class ScreenShake {
    public float time;
    private boolean isShaking;
    private float current_time;
    private float power;
    private float current_power;
    private float originalX;
    private float originalY;
    private float x;
    private float y;

    private final LibGDXGame libGDXGame;
    private final Random random;
    private final GameScreenConcrete screen;

    public ScreenShake(LibGDXGame libGDXGame, Random random, GameScreenConcrete screen) {
        this.isShaking = false;
        this.libGDXGame = libGDXGame;
        this.random = random;
        this.time = 0f;
        this.current_time = 0f;
        this.power = 0f;
        this.current_power = 0f;
        this.screen = screen;
    }

    public void rumble(float power, float time, float originalX, float originalY) {
        this.power = power;
        this.time = time;
        this.current_time = 0f;
        this.originalX = originalX;
        this.originalY = originalY;
        this.isShaking = true;
    }

    public void tick(float delta) {
        if (screen.isCameraPanning) {
            return;
        }

        if (!this.isShaking) {
            return;
        }

        if (this.current_time < this.time) {
            // Shake strength fades out linearly over the shake duration
            this.current_power = this.power * ((this.time - this.current_time) / this.time);
            this.x = (this.random.nextFloat() - 0.5f) * 2f * this.current_power;
            this.y = (this.random.nextFloat() - 0.5f) * 2f * this.current_power;
            this.libGDXGame.camera.translate(-this.x, -this.y);
            this.current_time += delta;
        } else {
            this.libGDXGame.camera.position.x = this.originalX;
            this.libGDXGame.camera.position.y = this.originalY;
            this.isShaking = false;
        }
    }

    public void stop() {
        // Zeroing time sends the next tick to the reset branch, which restores the stored
        // position; a zero time passed to rumble does the same without dividing by zero.
        this.current_time = 0f;
        this.time = 0f;
    }

    public void cancelShake() {
        // Clearing isShaking skips that reset, so the camera stays where the shake left it.
        this.stop();
        this.isShaking = false;
    }
}
