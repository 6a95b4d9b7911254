/*
 * Plays one-shot particle effects over the tile map. The constructor loads each effect definition
 * once into its own pool, and each trigger method obtains a pooled copy, places it and appends it
 * to one shared list of live effects. Tile-based triggers turn a MapPoint into the tile centre in
 * stage coordinates, while cannonHitTile takes stage coordinates directly and picks an effect from
 * the tile types hit. draw must run every frame: it advances and renders each live effect and
 * returns finished ones to their pools, so effects only progress while draw is called.
 */
package com.prirovia.ramparted.drawers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.Array;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.TileType;

public class ParticleDrawer {

    /**
     * Live effects from every pool; an entry stays here until draw sees it complete and frees it,
     * so callers never free effects themselves.
     */
    private Array<ParticleEffectPool.PooledEffect> effects = new Array<ParticleEffectPool.PooledEffect>();
    /**
     * Pixel size of one map tile, used to turn map coordinates into stage coordinates.
     */
    private final int tileSize = 32;
    private final LibGDXGame libGDXGame;
    private ParticleEffectPool castleExplosionPool;

    private ParticleEffectPool rockExplosionPool;
    private ParticleEffectPool dirtExplosionPool;
    private ParticleEffectPool stoneExplosionPool;
    private ParticleEffectPool woodExplosionPool;
    private ParticleEffectPool grassExplosionPool;

    private ParticleEffectPool tileHighlightPoolBlue;
    private ParticleEffectPool tileHighlightPoolGreen;
    private ParticleEffectPool tileHighlightPoolRed;

    private ParticleEffectPool tileRevealCloud;
    private ParticleEffectPool tileShroudCloud;
    private ParticleEffectPool tileRevealCloudTrans;
    private ParticleEffectPool tileShroudCloudTrans;

    private ParticleEffectPool gotGoldPool;
    private ParticleEffectPool gotChargedGoldPool;



    public ParticleDrawer(LibGDXGame libGDXGame){
        this.libGDXGame = libGDXGame;


        // Each effect is loaded once as a template, with its images taken from
        // libGDXGame.rampartedParticles; its pool hands out copies, starts with room for 10 freed
        // copies and keeps at most 50 for reuse, so copies freed beyond that are dropped rather
        // than stored.
        ParticleEffect castleExplosion = new ParticleEffect();
        castleExplosion.load(Gdx.files.internal("particleEffects/castleExplosion.p"), libGDXGame.rampartedParticles);
        castleExplosionPool = new ParticleEffectPool(castleExplosion,10,50);

        ParticleEffect rockExplosion = new ParticleEffect();
        rockExplosion.load(Gdx.files.internal("particleEffects/rockExplosion.p"), libGDXGame.rampartedParticles);
        rockExplosionPool = new ParticleEffectPool(rockExplosion,10,50);

        ParticleEffect dirtExplosion = new ParticleEffect();
        dirtExplosion.load(Gdx.files.internal("particleEffects/dirtExplosion.p"), libGDXGame.rampartedParticles);
        dirtExplosionPool = new ParticleEffectPool(dirtExplosion,10,50);

        ParticleEffect stoneExplosion = new ParticleEffect();
        stoneExplosion.load(Gdx.files.internal("particleEffects/stoneExplosion.p"), libGDXGame.rampartedParticles);
        stoneExplosionPool = new ParticleEffectPool(stoneExplosion,10,50);

        ParticleEffect woodExplosion = new ParticleEffect();
        woodExplosion.load(Gdx.files.internal("particleEffects/woodExplosion.p"), libGDXGame.rampartedParticles);
        woodExplosionPool = new ParticleEffectPool(woodExplosion,10,50);

        ParticleEffect grassExplosion = new ParticleEffect();
        grassExplosion.load(Gdx.files.internal("particleEffects/grassExplosion.p"), libGDXGame.rampartedParticles);
        grassExplosionPool = new ParticleEffectPool(grassExplosion,10,50);

        ParticleEffect tileHighlightBlue = new ParticleEffect();
        tileHighlightBlue.load(Gdx.files.internal("particleEffects/tileHighlight03blue.p"), Gdx.files.internal(""));
        tileHighlightPoolBlue = new ParticleEffectPool(tileHighlightBlue,10,50);

        ParticleEffect tileHighlightGreen = new ParticleEffect();
        tileHighlightGreen.load(Gdx.files.internal("particleEffects/tileHighlight03green.p"), Gdx.files.internal(""));
        tileHighlightPoolGreen = new ParticleEffectPool(tileHighlightGreen,10,50);

        ParticleEffect tileHighlightRed = new ParticleEffect();
        tileHighlightRed.load(Gdx.files.internal("particleEffects/tileHighlight03red.p"), Gdx.files.internal(""));
        tileHighlightPoolRed = new ParticleEffectPool(tileHighlightRed,10,50);

        ParticleEffect tileRevealCloud = new ParticleEffect();
        tileRevealCloud.load(Gdx.files.internal("particleEffects/starRevealCloud03.p"), libGDXGame.rampartedParticles);
        this.tileRevealCloud = new ParticleEffectPool(tileRevealCloud,10,50);

        ParticleEffect tileShroudCloud = new ParticleEffect();
        tileShroudCloud.load(Gdx.files.internal("particleEffects/starCoverCloud01.p"), libGDXGame.rampartedParticles);
        this.tileShroudCloud = new ParticleEffectPool(tileShroudCloud,10,50);

        ParticleEffect tileRevealCloudTrans = new ParticleEffect();
        tileRevealCloudTrans.load(Gdx.files.internal("particleEffects/starRevealCloud03trans.p"), libGDXGame.rampartedParticles);
        this.tileRevealCloudTrans = new ParticleEffectPool(tileRevealCloudTrans,10,50);

        ParticleEffect tileShroudCloudTrans = new ParticleEffect();
        tileShroudCloudTrans.load(Gdx.files.internal("particleEffects/starCoverCloud01transV2.p"), libGDXGame.rampartedParticles);
        this.tileShroudCloudTrans = new ParticleEffectPool(tileShroudCloudTrans,10,50);

        ParticleEffect gotGold = new ParticleEffect();
        gotGold.load(Gdx.files.internal("particleEffects/goldExplosion02.p"), libGDXGame.rampartedParticles);
        gotGoldPool = new ParticleEffectPool(gotGold,10,50);

        ParticleEffect gotChargedGold = new ParticleEffect();
        gotChargedGold.load(Gdx.files.internal("particleEffects/energizeParticle.p"), libGDXGame.rampartedParticles);
        gotChargedGoldPool = new ParticleEffectPool(gotChargedGold,10,50);
    }

    /**
     * Places a blue highlight centred on tile point.
     */
    public void highlightPointBlue(MapPoint point){
        ParticleEffectPool.PooledEffect effect = tileHighlightPoolBlue.obtain();
        // x = point.x*32+16 and y = STAGE_HEIGHT - point.y*32 + 16, so tile (3,2) lands at (112,
        // STAGE_HEIGHT - 48); larger map y values sit lower on the stage.
        effect.setPosition(point.x * tileSize + tileSize/2, LibGDXGame.STAGE_HEIGHT - (point.y * tileSize) + tileSize/2);
        // setDuration replaces the emitters' duration and makes them non-continuous, so even a
        // looping highlight definition finishes and is freed by draw instead of staying in
        // effects.
        effect.setDuration(1);
        effects.add(effect);
    }
    /**
     * Same placement and shortened duration as the blue highlight, from the green pool.
     */
    public void highlightPointGreen(MapPoint point){
        ParticleEffectPool.PooledEffect effect = tileHighlightPoolGreen.obtain();
        effect.setPosition(point.x * tileSize + tileSize/2, LibGDXGame.STAGE_HEIGHT - (point.y * tileSize) + tileSize/2);
        effect.setDuration(1);
        effects.add(effect);
    }
    /**
     * Same again, from the red pool.
     */
    public void highlightPointRed(MapPoint point){
        ParticleEffectPool.PooledEffect effect = tileHighlightPoolRed.obtain();
        effect.setPosition(point.x * tileSize + tileSize/2, LibGDXGame.STAGE_HEIGHT - (point.y * tileSize) + tileSize/2);
        effect.setDuration(1);
        effects.add(effect);
    }

    /**
     * Plays a reveal cloud centred on tile pos, taking the trans variant when trans is true; the
     * duration stays as loaded from the file, so the effect leaves the live list only when that
     * definition completes.
     */
    public void revealTileAtPosition(MapPoint pos, boolean trans){
        ParticleEffectPool.PooledEffect effect;
        if(trans){
            effect = tileRevealCloudTrans.obtain();
        }
        else{
            effect = tileRevealCloud.obtain();
        }
        effect.setPosition(pos.x * tileSize + tileSize/2, LibGDXGame.STAGE_HEIGHT - (pos.y * tileSize) + tileSize/2);
        effects.add(effect);
    }

    /**
     * Shroud counterpart of revealTileAtPosition, with the same pool choice by trans and the same
     * tile centring.
     */
    public void shroudTileAtPosition(MapPoint pos, boolean trans){

        ParticleEffectPool.PooledEffect effect;
        if(trans){
            effect = tileShroudCloudTrans.obtain();
        }
        else{
            effect = tileShroudCloud.obtain();
        }
        effect.setPosition(pos.x * tileSize + tileSize/2, LibGDXGame.STAGE_HEIGHT - (pos.y * tileSize) + tileSize/2);
        effects.add(effect);
    }

    /**
     * Gold burst centred on tile pos, using the same conversion as the highlights.
     */
    public void gotGoldAtPosition(MapPoint pos) {

        ParticleEffectPool.PooledEffect effect;
        effect = gotGoldPool.obtain();
        effect.setPosition(pos.x * tileSize + tileSize/2, LibGDXGame.STAGE_HEIGHT - (pos.y * tileSize) + tileSize/2);
        effects.add(effect);
    }

    /**
     * Charged-gold burst, placed the same way.
     */
    public void gotChargedGoldAtPosition(MapPoint pos) {
        ParticleEffectPool.PooledEffect effect;
        effect = gotChargedGoldPool.obtain();
        effect.setPosition(pos.x * tileSize + tileSize/2, LibGDXGame.STAGE_HEIGHT - (pos.y * tileSize) + tileSize/2);
        effects.add(effect);
    }

    /**
     * Chooses one impact effect from the terrain and building types of the hit tile; the branches
     * are tried in order and only the first match plays, so the order sets priority. xPos and yPos
     * are used as given, already in stage coordinates, with no tile centring.
     */
    public void cannonHitTile(TileType terrain, TileType building, float xPos, float yPos) {
        // Walls come first, so a wall standing on water still shows the stone-wall burst.
        if(TileType.wallTiles.contains(building)){
            //fire stone wall hit animation
            ParticleEffectPool.PooledEffect effect = castleExplosionPool.obtain();
            effect.setPosition(xPos,yPos);
            effects.add(effect);
        }
        else if(TileType.waterTiles.contains(terrain)){
            //water hits show no particle effect
        }
        else if(TileType.grassTiles.contains(terrain)){
            //emit grass particles
            ParticleEffectPool.PooledEffect effect = grassExplosionPool.obtain();
            effect.setPosition(xPos,yPos);
            effects.add(effect);
        }
        else if(TileType.townTiles.contains(building) || TileType.burnableTiles.contains(terrain)){
            //emit wood splinters
            ParticleEffectPool.PooledEffect effect = woodExplosionPool.obtain();
            effect.setPosition(xPos,yPos);
            effects.add(effect);
        }
        else if(TileType.divotTiles.contains(terrain) || TileType.creepTiles.contains(building)){
            //emit dirt dust particle
            ParticleEffectPool.PooledEffect effect = dirtExplosionPool.obtain();
            effect.setPosition(xPos,yPos);
            effects.add(effect);
        }
        else if(TileType.rockyBiome.contains(terrain)){
            //emit rock particles
            ParticleEffectPool.PooledEffect effect = rockExplosionPool.obtain();
            effect.setPosition(xPos,yPos);
            effects.add(effect);
        }
        else if(TileType.ogreHutTiles.contains(building) || TileType.floorAccentTiles.contains(building)){
            //emit small stone particles
            ParticleEffectPool.PooledEffect effect = stoneExplosionPool.obtain();
            effect.setPosition(xPos,yPos);
            effects.add(effect);
        }
    }



    /**
     * Renders every live effect for this frame, passing time to each effect's update.
     */
    public void draw(float time){
        // Resets the batch tint so a colour left by earlier drawing does not tint the particles.
        libGDXGame.batch.setColor(Color.WHITE);
        // Walks backwards so removeIndex only shifts entries already visited; a forward loop would
        // skip the effect after each removed one.
        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            effect.draw(libGDXGame.batch, time);
            if (effect.isComplete()) {
                // Returns the copy to its pool before dropping it from the live list.
                effect.free();
                effects.removeIndex(i);
            }
        }

    }

}
