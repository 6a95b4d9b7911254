/*
 * Holds one cannonball's flight state: a position that a tween moves, a fixed target, and a flag
 * marking it for removal. It also holds the image that is drawn for it, whose scale is animated
 * over the flight and which is handed back to its pool at the end.
 */
package com.prirovia.ramparted.physics;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

public class Cannonball {
	private float xPos, yPos;
	public final float targetXPos, targetYPos;
	private final float lifetimeMax;
	public final boolean isCharged;
	public boolean shouldDestroy = false;
	private Image image;
	private Pool<Image> imagePool;

	public Cannonball(float xPos, float yPos, float targetXPos, float targetYPos, float lifetimeMax, boolean isCharged, boolean isPlayer) {
		this.xPos = xPos;
		this.yPos = yPos;
		this.targetXPos = targetXPos;
		this.targetYPos = targetYPos;
		this.lifetimeMax = lifetimeMax;
		this.isCharged = isCharged;

		// The start is shifted vertically: up 20 for a player ball and down 16 otherwise. The
		// target is not shifted, so the tween still lands exactly on it.
		if (isPlayer) {
			this.yPos += 20;
		} else {
			this.yPos -= 16;
		}
	}

	public float getX() {
		return xPos;
	}

	public float getY() {
		return yPos;
	}

	public void setX(float xPos) {
		this.xPos = xPos;
	}

	public void setY(float yPos) {
		this.yPos = yPos;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image, Pool<Image> imagePool) {
		this.image = image;
		this.imagePool = imagePool;
		SequenceAction sequence = new SequenceAction();
		// The image grows to 2.4 and then shrinks to 0.8, each half taking lifetimeMax / 2. The
		// scale therefore finishes when a flight tween of the same length finishes.
		sequence.addAction(Actions.scaleTo(2.4f, 2.4f, lifetimeMax / 2));
		sequence.addAction(Actions.scaleTo(0.8f, 0.8f, lifetimeMax / 2));
		this.image.addAction(sequence);
	}

	public void removeImageFromPool() {
		// The pool is null until setImage runs, so freeing is skipped for a ball that never got an
		// image.
		if (imagePool != null) {
			imagePool.free(image);
		}
	}

}
