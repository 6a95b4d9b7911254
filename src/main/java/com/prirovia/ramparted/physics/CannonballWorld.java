/*
 * Spawns cannonballs and flies each one in a straight line from a start point to a target. Each
 * flight runs as a linear tween whose length is derived from the squared distance. When a tween
 * completes, its callback only flags the ball. The next update() sweeps the player and enemy
 * lists, reports each landing to the screen, and releases the ball's image. Charged shots spawn
 * three balls, one on the target and one a tile diagonally to each side.
 */
package com.prirovia.ramparted.physics;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.prirovia.ramparted.gamemodel.Normalize;
import com.prirovia.ramparted.screens.GameScreenConcrete;

import java.util.ArrayList;
import java.util.List;

public class CannonballWorld {
	private final TweenManager tweenManager;
	public final List<Cannonball> playerShots = new ArrayList<Cannonball>();
	public final List<Cannonball> enemyShots = new ArrayList<Cannonball>();
	public final List<Cannonball> shotsToRemove = new ArrayList<Cannonball>();
	/**
	 * These bounds are in squared units, because distanceSq is what gets passed with them; 700000
	 * is about 837 units of straight-line distance.
	 */
	private final float maxDistance = 700000;
	private final float minDistance = 0;
	/**
	 * Bounds for the tween length handed to Normalize along with the squared distance.
	 */
	private final float minLifetime = 0.8f;
	private final float maxLifetime = 4;
	private final GameScreenConcrete screen;
	private final Pool<Vector2> v2pool;
	public final Vector2 playerStart;
	public final Vector2 enemyStart;
	private final boolean isBigWorld;
	private final int tileSize;
	private final float xOffset;
	private final float yOffset;
	
	public CannonballWorld(GameScreenConcrete screen, Pool<Vector2> v2pool, Vector2 playerStart, Vector2 enemyStart, boolean isBigWorld, boolean isMultiplayer, boolean isFlippedPlayer, int tileSize) {
		this.screen = screen;
		this.v2pool = v2pool;
		this.playerStart = playerStart;
		this.enemyStart = enemyStart;
		this.isBigWorld = isBigWorld;
		this.tileSize = tileSize;
		tweenManager = new TweenManager();
		// Registering the accessor is global to the tween engine, so every CannonballWorld
		// re-registers the same mapping.
		Tween.registerAccessor(Cannonball.class, new CannonballAccessor());
		// Offsets are nonzero only for a small multiplayer world. A flipped player is shifted one
		// tile left. The other player is shifted one tile right and one tile up. The offsets are
		// applied only to ball start points in dragReleased.
		if(this.isBigWorld) {
			xOffset = 0.0f;
			yOffset = 0.0f;
		} else if (isMultiplayer) {
			if(isFlippedPlayer) {
				xOffset = tileSize * -1;
				yOffset = 0.0f;
			} else {
				xOffset = tileSize * 1;
				yOffset = tileSize * 1;
			}
		} else {
			xOffset = 0.0f;
			yOffset = 0.0f;
		}
	}
	
	public void shootEnemyShot(int x, int y, boolean cannonballCharged) {
		final Vector2 farVector = v2pool.obtain();
		// The target is enemyStart plus the given offset. For example, with enemyStart (50,60) and
		// offset (30,40), the target is (80,100) and the squared distance is 30²+40² = 2500.
		farVector.set(enemyStart.x + x, enemyStart.y + y);
		final float distance = distanceSq(enemyStart.x, enemyStart.y, 
				farVector.x, farVector.y);
		final float normalizedLifetime = Normalize.normalizedDistance(distance, minDistance, maxDistance, minLifetime, maxLifetime); //TODO - make a function for doing exponential normalization
		final Cannonball cannonball = new Cannonball(enemyStart.x, enemyStart.y, farVector.x, farVector.y, normalizedLifetime, cannonballCharged, false);
		enemyShots.add(cannonball);
		cannonballSpawned(cannonball, enemyStart.x, enemyStart.y, farVector.x, farVector.y, normalizedLifetime);
		// The two extra balls aim one tile diagonally either side of the target. With tileSize 32
		// and a target of (80,100), they aim at (48,68) and (112,132).
		if (cannonballCharged) {
			Cannonball bonusBall = new Cannonball(enemyStart.x, enemyStart.y, farVector.x - tileSize, farVector.y - tileSize, normalizedLifetime, cannonballCharged, false);
			enemyShots.add(bonusBall);
			cannonballSpawned(bonusBall, enemyStart.x, enemyStart.y, farVector.x - tileSize, farVector.y - tileSize, normalizedLifetime);
			bonusBall = new Cannonball(enemyStart.x, enemyStart.y, farVector.x + tileSize, farVector.y + tileSize, normalizedLifetime, cannonballCharged, false);
			enemyShots.add(bonusBall);
			cannonballSpawned(bonusBall, enemyStart.x, enemyStart.y, farVector.x + tileSize, farVector.y + tileSize, normalizedLifetime);
		}
		
		// The pooled vector's coordinates have already been copied into the balls and tweens, so
		// returning it here leaves nothing pointing at it.
		v2pool.free(farVector);
		screen.aiPlayerShotCannon();
	}
	
	/**
	 * This mirrors shootEnemyShot, but it starts at playerStart, files the balls under playerShots
	 * and applies the player's upward shift.
	 */
	public void shootPlayerShotAI(int x, int y, boolean cannonballCharged) {
		final Vector2 farVector = v2pool.obtain();
		farVector.set(playerStart.x + x, playerStart.y + y);
		final float distance = distanceSq(playerStart.x, playerStart.y, 
				farVector.x, farVector.y);
		final float normalizedLifetime = Normalize.normalizedDistance(distance, minDistance, maxDistance, minLifetime, maxLifetime); //TODO - make a function for doing exponential normalization
		final Cannonball cannonball = new Cannonball(playerStart.x, playerStart.y, farVector.x, farVector.y, normalizedLifetime, cannonballCharged, true);
		playerShots.add(cannonball);
		cannonballSpawned(cannonball, playerStart.x, playerStart.y, farVector.x, farVector.y, normalizedLifetime);
		if (cannonballCharged) {
			Cannonball bonusBall = new Cannonball(playerStart.x, playerStart.y, farVector.x - tileSize, farVector.y - tileSize, normalizedLifetime, cannonballCharged, true);
			playerShots.add(bonusBall);
			cannonballSpawned(bonusBall, playerStart.x, playerStart.y, farVector.x - tileSize, farVector.y - tileSize, normalizedLifetime);
			bonusBall = new Cannonball(playerStart.x, playerStart.y, farVector.x + tileSize, farVector.y + tileSize, normalizedLifetime, cannonballCharged, true);
			playerShots.add(bonusBall);
			cannonballSpawned(bonusBall, playerStart.x, playerStart.y, farVector.x + tileSize, farVector.y + tileSize, normalizedLifetime);
		}
		
		v2pool.free(farVector);
		screen.aiPlayerShotCannon();
	}
	
	/**
	 * The drag's start and end give the squared distance and the target directly. Whatever
	 * isPlayer is, the balls go into playerShots; isPlayer only picks the vertical start shift.
	 */
	public void dragReleased(Vector2 startPoint, Vector2 endPoint, boolean cannonballCharged, boolean isPlayer) {
		final float distance = distanceSq(startPoint.x, startPoint.y, 
				endPoint.x, endPoint.y);
		final float normalizedLifetime = Normalize.normalizedDistance(distance, minDistance, maxDistance, minLifetime, maxLifetime); //TODO - make a function for doing exponential normalization
		final Cannonball cannonball = new Cannonball(startPoint.x + xOffset, startPoint.y + yOffset, endPoint.x, endPoint.y, normalizedLifetime, cannonballCharged, isPlayer);
		playerShots.add(cannonball);
		cannonballSpawned(cannonball, startPoint.x, startPoint.y, endPoint.x, endPoint.y, normalizedLifetime);
		if (cannonballCharged) {
			Cannonball bonusBall = new Cannonball(startPoint.x + xOffset, startPoint.y + yOffset, endPoint.x - tileSize, endPoint.y - tileSize, normalizedLifetime, cannonballCharged, isPlayer);
			playerShots.add(bonusBall);
			cannonballSpawned(bonusBall, startPoint.x, startPoint.y, endPoint.x - tileSize, endPoint.y - tileSize, normalizedLifetime);
			bonusBall = new Cannonball(startPoint.x + xOffset, startPoint.y + yOffset, endPoint.x + tileSize, endPoint.y + tileSize, normalizedLifetime, cannonballCharged, isPlayer);
			playerShots.add(bonusBall);
			cannonballSpawned(bonusBall, startPoint.x, startPoint.y, endPoint.x + tileSize, endPoint.y + tileSize, normalizedLifetime);
		}

	}
	
	/**
	 * This skips the square root, because only a relative measure is needed to pick a lifetime.
	 */
	private float distanceSq(final float originX, final float originY, final float destinationX, final float destinationY) {
		final float xDist = originX - destinationX;
		final float yDist = originY - destinationY;
		return xDist * xDist + yDist * yDist;
	}
	
	private void cannonballSpawned(final Cannonball cannonball, final float startX, final float startY, final float endX, final float endY, final float lifetime) {
		final TweenCallback destroy = new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				cannonballFell(cannonball);
			}	
		};
		// With no explicit triggers, the callback fires on completion. The tween reads its
		// starting x and y from the ball, so the shifted constructor position is where the flight
		// begins.
		Tween.to(cannonball, CannonballAccessor.SIMPLE, lifetime)
		.target(endX, endY) //Target is the end location
		.setCallback(destroy)
		.ease(Linear.INOUT)
		.start(tweenManager); //Adds this to the tween manager
	}
	
	public void update(final float delta) {
		// Completion callbacks fire inside this call, so balls that land this frame are already
		// flagged when the sweep below runs.
		tweenManager.update(delta);

		checkForDestroyedCannonballs(enemyShots);
		checkForDestroyedCannonballs(playerShots);
	}

	/**
	 * This works in two passes, so the list being scanned is never changed during its own index
	 * loop. shotsToRemove is a shared scratch list, cleared on each call.
	 */
	private void checkForDestroyedCannonballs(List<Cannonball> cannonballs) {
		shotsToRemove.clear();
		final int size = cannonballs.size();
		for (int i = 0; i < size; i++) {
			final Cannonball cannonball = cannonballs.get(i);
			if (cannonball.shouldDestroy) {
				shotsToRemove.add(cannonball);
				// A null screen skips only the landing report. The ball is still removed.
				if (screen != null) {
					screen.cannonBallLanded(cannonball.targetXPos, cannonball.targetYPos, cannonball.isCharged);
				}
			}
		}

		final int sSize = shotsToRemove.size();
		for (int i = 0; i < sSize; i++) {
			Cannonball cannonball = shotsToRemove.get(i);
			// The image leaves the stage, goes back to its pool, and then the ball leaves the
			// list. This needs setImage to have been called on every ball before it lands.
			cannonball.getImage().remove();
			cannonball.removeImageFromPool();
			cannonballs.remove(cannonball);
		}
	}
	
	/**
	 * This only sets the flag. Removal is deferred to update(), so the tween callback never edits
	 * the shot lists.
	 */
	public void cannonballFell(Cannonball cannonball) {		
		cannonball.shouldDestroy = true;
	}

}
