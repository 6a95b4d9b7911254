/*
 * Builds libGDX Animation<TextureRegion> objects for the title screen, map effects, creature
 * walking and death, and character portraits. The title sequence is the only one that reads image
 * files itself; every other method looks its frames up in a map the caller has already filled,
 * keyed by TileType (a libGDX ObjectMap) or by PortraitType (a java.util.Map), and lists them in
 * the order they play. No state is kept between calls: each call builds a new frame array and a
 * new Animation, so changing the play mode or frame duration of one result never affects another.
 * Only the three tile-highlight builders set LOOP_PINGPONG, and the splash builder sets NORMAL
 * explicitly; every other result keeps Animation's default NORMAL mode, so whether it repeats
 * depends on how the caller reads key frames.
 */
package com.prirovia.ramparted;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirovia.ramparted.gamemodel.TileType;

import java.util.Map;

/**
 * Has no fields, and every member is a static factory, so callers use it as
 * AnimationLoader.name(...) without an instance. In every array literal below, element order is
 * play order: element i is shown for state times from i × frameDuration up to (i + 1) ×
 * frameDuration, and in NORMAL mode any later time keeps returning the last element.
 */
public class AnimationLoader {

    /**
     * Loads the 216 title frames straight from the internal asset paths animatedTitle/title01.png
     * through title216.png. Each call constructs 216 new Texture objects, which decode the images
     * and upload them to the GPU, so it needs a live OpenGL context (the render thread once the
     * application has started) and pays that full loading cost on every call. The textures belong
     * to whoever receives the regions; nothing here keeps a reference, so disposing them has to go
     * through each returned region's getTexture().
     */
    public static TextureRegion[] titleImages() {
        // The names are padded to two digits only up to 99 and then run to three digits, so a
        // plain alphabetical sort of the folder would put title100 between title10 and title11;
        // listing every path by hand keeps numeric order. A missing or unreadable file makes the
        // Texture constructor throw, so the call returns no array at all rather than one with a
        // gap.
        return new TextureRegion[] {
                            new TextureRegion(new Texture("animatedTitle/title01.png")),
                            new TextureRegion(new Texture("animatedTitle/title02.png")),
                            new TextureRegion(new Texture("animatedTitle/title03.png")),
                            new TextureRegion(new Texture("animatedTitle/title04.png")),
                            new TextureRegion(new Texture("animatedTitle/title05.png")),
                            new TextureRegion(new Texture("animatedTitle/title06.png")),
                            new TextureRegion(new Texture("animatedTitle/title07.png")),
                            new TextureRegion(new Texture("animatedTitle/title08.png")),
                            new TextureRegion(new Texture("animatedTitle/title09.png")),
                            new TextureRegion(new Texture("animatedTitle/title10.png")),
                            new TextureRegion(new Texture("animatedTitle/title11.png")),
                            new TextureRegion(new Texture("animatedTitle/title12.png")),
                            new TextureRegion(new Texture("animatedTitle/title13.png")),
                            new TextureRegion(new Texture("animatedTitle/title14.png")),
                            new TextureRegion(new Texture("animatedTitle/title15.png")),
                            new TextureRegion(new Texture("animatedTitle/title16.png")),
                            new TextureRegion(new Texture("animatedTitle/title17.png")),
                            new TextureRegion(new Texture("animatedTitle/title18.png")),
                            new TextureRegion(new Texture("animatedTitle/title19.png")),
                            new TextureRegion(new Texture("animatedTitle/title20.png")),
                            new TextureRegion(new Texture("animatedTitle/title21.png")),
                            new TextureRegion(new Texture("animatedTitle/title22.png")),
                            new TextureRegion(new Texture("animatedTitle/title23.png")),
                            new TextureRegion(new Texture("animatedTitle/title24.png")),
                            new TextureRegion(new Texture("animatedTitle/title25.png")),
                            new TextureRegion(new Texture("animatedTitle/title26.png")),
                            new TextureRegion(new Texture("animatedTitle/title27.png")),
                            new TextureRegion(new Texture("animatedTitle/title28.png")),
                            new TextureRegion(new Texture("animatedTitle/title29.png")),
                            new TextureRegion(new Texture("animatedTitle/title30.png")),
                            new TextureRegion(new Texture("animatedTitle/title31.png")),
                            new TextureRegion(new Texture("animatedTitle/title32.png")),
                            new TextureRegion(new Texture("animatedTitle/title33.png")),
                            new TextureRegion(new Texture("animatedTitle/title34.png")),
                            new TextureRegion(new Texture("animatedTitle/title35.png")),
                            new TextureRegion(new Texture("animatedTitle/title36.png")),
                            new TextureRegion(new Texture("animatedTitle/title37.png")),
                            new TextureRegion(new Texture("animatedTitle/title38.png")),
                            new TextureRegion(new Texture("animatedTitle/title39.png")),
                            new TextureRegion(new Texture("animatedTitle/title40.png")),
                            new TextureRegion(new Texture("animatedTitle/title41.png")),
                            new TextureRegion(new Texture("animatedTitle/title42.png")),
                            new TextureRegion(new Texture("animatedTitle/title43.png")),
                            new TextureRegion(new Texture("animatedTitle/title44.png")),
                            new TextureRegion(new Texture("animatedTitle/title45.png")),
                            new TextureRegion(new Texture("animatedTitle/title46.png")),
                            new TextureRegion(new Texture("animatedTitle/title47.png")),
                            new TextureRegion(new Texture("animatedTitle/title48.png")),
                            new TextureRegion(new Texture("animatedTitle/title49.png")),
                            new TextureRegion(new Texture("animatedTitle/title50.png")),
                            new TextureRegion(new Texture("animatedTitle/title51.png")),
                            new TextureRegion(new Texture("animatedTitle/title52.png")),
                            new TextureRegion(new Texture("animatedTitle/title53.png")),
                            new TextureRegion(new Texture("animatedTitle/title54.png")),
                            new TextureRegion(new Texture("animatedTitle/title55.png")),
                            new TextureRegion(new Texture("animatedTitle/title56.png")),
                            new TextureRegion(new Texture("animatedTitle/title57.png")),
                            new TextureRegion(new Texture("animatedTitle/title58.png")),
                            new TextureRegion(new Texture("animatedTitle/title59.png")),
                            new TextureRegion(new Texture("animatedTitle/title60.png")),
                            new TextureRegion(new Texture("animatedTitle/title61.png")),
                            new TextureRegion(new Texture("animatedTitle/title62.png")),
                            new TextureRegion(new Texture("animatedTitle/title63.png")),
                            new TextureRegion(new Texture("animatedTitle/title64.png")),
                            new TextureRegion(new Texture("animatedTitle/title65.png")),
                            new TextureRegion(new Texture("animatedTitle/title66.png")),
                            new TextureRegion(new Texture("animatedTitle/title67.png")),
                            new TextureRegion(new Texture("animatedTitle/title68.png")),
                            new TextureRegion(new Texture("animatedTitle/title69.png")),
                            new TextureRegion(new Texture("animatedTitle/title70.png")),
                            new TextureRegion(new Texture("animatedTitle/title71.png")),
                            new TextureRegion(new Texture("animatedTitle/title72.png")),
                            new TextureRegion(new Texture("animatedTitle/title73.png")),
                            new TextureRegion(new Texture("animatedTitle/title74.png")),
                            new TextureRegion(new Texture("animatedTitle/title75.png")),
                            new TextureRegion(new Texture("animatedTitle/title76.png")),
                            new TextureRegion(new Texture("animatedTitle/title77.png")),
                            new TextureRegion(new Texture("animatedTitle/title78.png")),
                            new TextureRegion(new Texture("animatedTitle/title79.png")),
                            new TextureRegion(new Texture("animatedTitle/title80.png")),
                            new TextureRegion(new Texture("animatedTitle/title81.png")),
                            new TextureRegion(new Texture("animatedTitle/title82.png")),
                            new TextureRegion(new Texture("animatedTitle/title83.png")),
                            new TextureRegion(new Texture("animatedTitle/title84.png")),
                            new TextureRegion(new Texture("animatedTitle/title85.png")),
                            new TextureRegion(new Texture("animatedTitle/title86.png")),
                            new TextureRegion(new Texture("animatedTitle/title87.png")),
                            new TextureRegion(new Texture("animatedTitle/title88.png")),
                            new TextureRegion(new Texture("animatedTitle/title89.png")),
                            new TextureRegion(new Texture("animatedTitle/title90.png")),
                            new TextureRegion(new Texture("animatedTitle/title91.png")),
                            new TextureRegion(new Texture("animatedTitle/title92.png")),
                            new TextureRegion(new Texture("animatedTitle/title93.png")),
                            new TextureRegion(new Texture("animatedTitle/title94.png")),
                            new TextureRegion(new Texture("animatedTitle/title95.png")),
                            new TextureRegion(new Texture("animatedTitle/title96.png")),
                            new TextureRegion(new Texture("animatedTitle/title97.png")),
                            new TextureRegion(new Texture("animatedTitle/title98.png")),
                            new TextureRegion(new Texture("animatedTitle/title99.png")),
                            new TextureRegion(new Texture("animatedTitle/title100.png")),
                            new TextureRegion(new Texture("animatedTitle/title101.png")),
                            new TextureRegion(new Texture("animatedTitle/title102.png")),
                            new TextureRegion(new Texture("animatedTitle/title103.png")),
                            new TextureRegion(new Texture("animatedTitle/title104.png")),
                            new TextureRegion(new Texture("animatedTitle/title105.png")),
                            new TextureRegion(new Texture("animatedTitle/title106.png")),
                            new TextureRegion(new Texture("animatedTitle/title107.png")),
                            new TextureRegion(new Texture("animatedTitle/title108.png")),
                            new TextureRegion(new Texture("animatedTitle/title109.png")),
                            new TextureRegion(new Texture("animatedTitle/title110.png")),
                            new TextureRegion(new Texture("animatedTitle/title111.png")),
                            new TextureRegion(new Texture("animatedTitle/title112.png")),
                            new TextureRegion(new Texture("animatedTitle/title113.png")),
                            new TextureRegion(new Texture("animatedTitle/title114.png")),
                            new TextureRegion(new Texture("animatedTitle/title115.png")),
                            new TextureRegion(new Texture("animatedTitle/title116.png")),
                            new TextureRegion(new Texture("animatedTitle/title117.png")),
                            new TextureRegion(new Texture("animatedTitle/title118.png")),
                            new TextureRegion(new Texture("animatedTitle/title119.png")),
                            new TextureRegion(new Texture("animatedTitle/title120.png")),
                            new TextureRegion(new Texture("animatedTitle/title121.png")),
                            new TextureRegion(new Texture("animatedTitle/title122.png")),
                            new TextureRegion(new Texture("animatedTitle/title123.png")),
                            new TextureRegion(new Texture("animatedTitle/title124.png")),
                            new TextureRegion(new Texture("animatedTitle/title125.png")),
                            new TextureRegion(new Texture("animatedTitle/title126.png")),
                            new TextureRegion(new Texture("animatedTitle/title127.png")),
                            new TextureRegion(new Texture("animatedTitle/title128.png")),
                            new TextureRegion(new Texture("animatedTitle/title129.png")),
                            new TextureRegion(new Texture("animatedTitle/title130.png")),
                            new TextureRegion(new Texture("animatedTitle/title131.png")),
                            new TextureRegion(new Texture("animatedTitle/title132.png")),
                            new TextureRegion(new Texture("animatedTitle/title133.png")),
                            new TextureRegion(new Texture("animatedTitle/title134.png")),
                            new TextureRegion(new Texture("animatedTitle/title135.png")),
                            new TextureRegion(new Texture("animatedTitle/title136.png")),
                            new TextureRegion(new Texture("animatedTitle/title137.png")),
                            new TextureRegion(new Texture("animatedTitle/title138.png")),
                            new TextureRegion(new Texture("animatedTitle/title139.png")),
                            new TextureRegion(new Texture("animatedTitle/title140.png")),
                            new TextureRegion(new Texture("animatedTitle/title141.png")),
                            new TextureRegion(new Texture("animatedTitle/title142.png")),
                            new TextureRegion(new Texture("animatedTitle/title143.png")),
                            new TextureRegion(new Texture("animatedTitle/title144.png")),
                            new TextureRegion(new Texture("animatedTitle/title145.png")),
                            new TextureRegion(new Texture("animatedTitle/title146.png")),
                            new TextureRegion(new Texture("animatedTitle/title147.png")),
                            new TextureRegion(new Texture("animatedTitle/title148.png")),
                            new TextureRegion(new Texture("animatedTitle/title149.png")),
                            new TextureRegion(new Texture("animatedTitle/title150.png")),
                            new TextureRegion(new Texture("animatedTitle/title151.png")),
                            new TextureRegion(new Texture("animatedTitle/title152.png")),
                            new TextureRegion(new Texture("animatedTitle/title153.png")),
                            new TextureRegion(new Texture("animatedTitle/title154.png")),
                            new TextureRegion(new Texture("animatedTitle/title155.png")),
                            new TextureRegion(new Texture("animatedTitle/title156.png")),
                            new TextureRegion(new Texture("animatedTitle/title157.png")),
                            new TextureRegion(new Texture("animatedTitle/title158.png")),
                            new TextureRegion(new Texture("animatedTitle/title159.png")),
                            new TextureRegion(new Texture("animatedTitle/title160.png")),
                            new TextureRegion(new Texture("animatedTitle/title161.png")),
                            new TextureRegion(new Texture("animatedTitle/title162.png")),
                            new TextureRegion(new Texture("animatedTitle/title163.png")),
                            new TextureRegion(new Texture("animatedTitle/title164.png")),
                            new TextureRegion(new Texture("animatedTitle/title165.png")),
                            new TextureRegion(new Texture("animatedTitle/title166.png")),
                            new TextureRegion(new Texture("animatedTitle/title167.png")),
                            new TextureRegion(new Texture("animatedTitle/title168.png")),
                            new TextureRegion(new Texture("animatedTitle/title169.png")),
                            new TextureRegion(new Texture("animatedTitle/title170.png")),
                            new TextureRegion(new Texture("animatedTitle/title171.png")),
                            new TextureRegion(new Texture("animatedTitle/title172.png")),
                            new TextureRegion(new Texture("animatedTitle/title173.png")),
                            new TextureRegion(new Texture("animatedTitle/title174.png")),
                            new TextureRegion(new Texture("animatedTitle/title175.png")),
                            new TextureRegion(new Texture("animatedTitle/title176.png")),
                            new TextureRegion(new Texture("animatedTitle/title177.png")),
                            new TextureRegion(new Texture("animatedTitle/title178.png")),
                            new TextureRegion(new Texture("animatedTitle/title179.png")),
                            new TextureRegion(new Texture("animatedTitle/title180.png")),
                            new TextureRegion(new Texture("animatedTitle/title181.png")),
                            new TextureRegion(new Texture("animatedTitle/title182.png")),
                            new TextureRegion(new Texture("animatedTitle/title183.png")),
                            new TextureRegion(new Texture("animatedTitle/title184.png")),
                            new TextureRegion(new Texture("animatedTitle/title185.png")),
                            new TextureRegion(new Texture("animatedTitle/title186.png")),
                            new TextureRegion(new Texture("animatedTitle/title187.png")),
                            new TextureRegion(new Texture("animatedTitle/title188.png")),
                            new TextureRegion(new Texture("animatedTitle/title189.png")),
                            new TextureRegion(new Texture("animatedTitle/title190.png")),
                            new TextureRegion(new Texture("animatedTitle/title191.png")),
                            new TextureRegion(new Texture("animatedTitle/title192.png")),
                            new TextureRegion(new Texture("animatedTitle/title193.png")),
                            new TextureRegion(new Texture("animatedTitle/title194.png")),
                            new TextureRegion(new Texture("animatedTitle/title195.png")),
                            new TextureRegion(new Texture("animatedTitle/title196.png")),
                            new TextureRegion(new Texture("animatedTitle/title197.png")),
                            new TextureRegion(new Texture("animatedTitle/title198.png")),
                            new TextureRegion(new Texture("animatedTitle/title199.png")),
                            new TextureRegion(new Texture("animatedTitle/title200.png")),
                            new TextureRegion(new Texture("animatedTitle/title201.png")),
                            new TextureRegion(new Texture("animatedTitle/title202.png")),
                            new TextureRegion(new Texture("animatedTitle/title203.png")),
                            new TextureRegion(new Texture("animatedTitle/title204.png")),
                            new TextureRegion(new Texture("animatedTitle/title205.png")),
                            new TextureRegion(new Texture("animatedTitle/title206.png")),
                            new TextureRegion(new Texture("animatedTitle/title207.png")),
                            new TextureRegion(new Texture("animatedTitle/title208.png")),
                            new TextureRegion(new Texture("animatedTitle/title209.png")),
                            new TextureRegion(new Texture("animatedTitle/title210.png")),
                            new TextureRegion(new Texture("animatedTitle/title211.png")),
                            new TextureRegion(new Texture("animatedTitle/title212.png")),
                            new TextureRegion(new Texture("animatedTitle/title213.png")),
                            new TextureRegion(new Texture("animatedTitle/title214.png")),
                            new TextureRegion(new Texture("animatedTitle/title215.png")),
                            new TextureRegion(new Texture("animatedTitle/title216.png"))
                    };
    }

    /**
     * Wraps the title frames in an Animation at 16 frames per second: 216 frames × 0.0625 s gives
     * a 13.5 s sequence. With the default NORMAL mode, getKeyFrame(t) keeps returning title216 for
     * any t of 13.4375 s or more unless the caller asks for looping, and isAnimationFinished(t)
     * turns true at 13.5 s.
     */
    public static Animation<TextureRegion> titleScreenAnimation() {
        // Every call runs titleImages() again, so requesting this animation twice loads all 216
        // files twice and yields two independent sets of textures, each needing its own disposal.
        TextureRegion[] titleRegions = titleImages();
        // 1 / 16f divides an int by a float, so the division is done in float and gives 0.0625;
        // written as 1 / 16 it would be integer division and produce a frame duration of 0. The
        // same f suffix is what makes every other duration in this class a fraction rather than
        // zero.
        return new Animation<>(1 / 16f, titleRegions);
    }

    /**
     * Builds the 16-frame star reveal, STAR_ANIM01 to STAR_ANIM16, from the caller's TileType map.
     * The frames are the map's own region objects, not copies, so any flip or region change made
     * to a returned frame also changes what the map hands out to every other user of that key.
     */
    public static Animation<TextureRegion> starRevealAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // ObjectMap.get returns null for a key that was never put, and the array literal accepts
        // it, so a missing entry does not fail in this method; the null is simply stored in that
        // frame's slot. The map therefore has to be fully filled before this builder runs.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(TileType.STAR_ANIM01),
                        textures.get(TileType.STAR_ANIM02),
                        textures.get(TileType.STAR_ANIM03),
                        textures.get(TileType.STAR_ANIM04),
                        textures.get(TileType.STAR_ANIM05),
                        textures.get(TileType.STAR_ANIM06),
                        textures.get(TileType.STAR_ANIM07),
                        textures.get(TileType.STAR_ANIM08),
                        textures.get(TileType.STAR_ANIM09),
                        textures.get(TileType.STAR_ANIM10),
                        textures.get(TileType.STAR_ANIM11),
                        textures.get(TileType.STAR_ANIM12),
                        textures.get(TileType.STAR_ANIM13),
                        textures.get(TileType.STAR_ANIM14),
                        textures.get(TileType.STAR_ANIM15),
                        textures.get(TileType.STAR_ANIM16)
                };
        // Runs at 32 frames per second: 16 × 0.03125 s = 0.5 s per pass. At t = 0.3 s, (int)(0.3 /
        // 0.03125) = 9, so the tenth element, STAR_ANIM10, is shown.
        return new Animation<>(1 / 32f, regions);
    }

    /**
     * Same shape and timing as starRevealAnimation but reads the STAR_ANIM_TRANS01–16 entries, so
     * either result can be put in place of the other without any change to how the caller advances
     * state time.
     */
    public static Animation<TextureRegion> starTransRevealAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // Sixteen keys in ascending order; moving a line here moves that image to a different
        // 0.03125 s slot, since position in the literal alone decides when a frame plays.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(TileType.STAR_ANIM_TRANS01),
                        textures.get(TileType.STAR_ANIM_TRANS02),
                        textures.get(TileType.STAR_ANIM_TRANS03),
                        textures.get(TileType.STAR_ANIM_TRANS04),
                        textures.get(TileType.STAR_ANIM_TRANS05),
                        textures.get(TileType.STAR_ANIM_TRANS06),
                        textures.get(TileType.STAR_ANIM_TRANS07),
                        textures.get(TileType.STAR_ANIM_TRANS08),
                        textures.get(TileType.STAR_ANIM_TRANS09),
                        textures.get(TileType.STAR_ANIM_TRANS10),
                        textures.get(TileType.STAR_ANIM_TRANS11),
                        textures.get(TileType.STAR_ANIM_TRANS12),
                        textures.get(TileType.STAR_ANIM_TRANS13),
                        textures.get(TileType.STAR_ANIM_TRANS14),
                        textures.get(TileType.STAR_ANIM_TRANS15),
                        textures.get(TileType.STAR_ANIM_TRANS16)
                };
        // Also 0.5 s in total. In the default NORMAL mode the last frame, STAR_ANIM_TRANS16, is
        // shown from t = 15 × 0.03125 = 0.46875 s onward and stays there.
        return new Animation<>(1 / 32f, regions);
    }

    /**
     * Blue tile highlight: eight frames in ascending order, set up to run forward and then
     * backward instead of jumping from the last frame back to the first.
     */
    public static Animation<TextureRegion> tileHighlightAnimationBlue(ObjectMap<TileType, TextureRegion> textures) {
        // Shared with the map rather than copied. A missing key leaves null in its slot; because
        // ping-pong visits the inner slots on the way out and on the way back, a gap at any of
        // positions 02–07 would come up twice per cycle.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_BLUE01),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_BLUE02),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_BLUE03),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_BLUE04),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_BLUE05),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_BLUE06),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_BLUE07),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_BLUE08)
                };
        // One eighth of a second per frame, so a single forward pass from BLUE01 to BLUE08 takes 8
        // × 0.125 = 1 s.
        Animation<TextureRegion> highlight = new Animation<>(1 / 8f, regions);
        // LOOP_PINGPONG plays indices 0..7 and then 6..1 before starting again, a 14-step cycle of
        // 1.75 s; the end frames 01 and 08 appear once per cycle and 02–07 twice. At t = 1.2 s the
        // step is (int)(1.2 / 0.125) = 9, and 9 ≥ 8 maps back to 8 − 2 − (9 − 8) = 5, so BLUE06 is
        // shown.
        highlight.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        // The mode is already set on the returned object, so a caller reading
        // getKeyFrame(stateTime) gets the bouncing cycle without passing any looping flag.
        return highlight;
    }

    /**
     * Red tile highlight lists its keys from RED08 down to RED01, the reverse of the blue and
     * green builders. Ping-pong covers both directions, so the cycle contains the same frames and
     * only the starting point differs: at t = 0 red shows RED08 while blue shows BLUE01.
     */
    public static Animation<TextureRegion> tileHighlightAnimationRed(ObjectMap<TileType, TextureRegion> textures) {
        // Element 0 here is RED08 and element 7 is RED01, so at step 7 (t = 0.875 s), where blue
        // reaches BLUE08, red reaches RED01; the two colours move in opposite directions when
        // driven by one state time.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_RED08),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_RED07),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_RED06),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_RED05),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_RED04),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_RED03),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_RED02),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_RED01)
                };
        // Same 1/8 s frame duration as the other highlights, so all three share the 1.75 s
        // ping-pong period and remain in phase with each other when read with the same state time.
        Animation<TextureRegion> highlight = new Animation<>(1 / 8f, regions);
        // Without this call the mode would stay NORMAL, and getKeyFrame(stateTime) would stop on
        // RED01 after 0.875 s instead of turning back toward RED08.
        highlight.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        return highlight;
    }

    /**
     * Green tile highlight: GREEN01–GREEN08 in ascending order with the same rate and mode as the
     * blue builder, so the two differ only in the images they show.
     */
    public static Animation<TextureRegion> tileHighlightAnimationGreen(ObjectMap<TileType, TextureRegion> textures) {
        // Frames come straight from the map; the green entries must all be present before this is
        // called, as ObjectMap.get yields null for any that are not.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_GREEN01),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_GREEN02),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_GREEN03),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_GREEN04),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_GREEN05),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_GREEN06),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_GREEN07),
                        textures.get(TileType.TILE_HIGHLIGHT_ANIM_GREEN08)
                };
        // At t = 0.5 s the step is 4, giving GREEN05; at t = 1.5 s the step is 12, which maps to 8
        // − 2 − (12 − 8) = 2, giving GREEN03 on the way back down.
        Animation<TextureRegion> highlight = new Animation<>(1 / 8f, regions);
        // Same ping-pong setting as blue and red; after 1.75 s the step counter wraps to 0 and
        // GREEN01 is shown again.
        highlight.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        return highlight;
    }

    /**
     * Splash: eight frames meant to run once at 24 frames per second.
     */
    public static Animation<TextureRegion> splashAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // The comma after SPLASH08 is allowed by Java array initialisers and adds no element, so
        // the array holds exactly eight entries; the same holds for the other literals below that
        // end with a comma.
        TextureRegion[] splashRegions =
                new TextureRegion[] {
                        textures.get(TileType.SPLASH01),
                        textures.get(TileType.SPLASH02),
                        textures.get(TileType.SPLASH03),
                        textures.get(TileType.SPLASH04),
                        textures.get(TileType.SPLASH05),
                        textures.get(TileType.SPLASH06),
                        textures.get(TileType.SPLASH07),
                        textures.get(TileType.SPLASH08),
                };

        // 1 / 24f ≈ 0.0417 s per frame, so the whole splash lasts 8 / 24 ≈ 0.333 s, the shortest
        // effect built here apart from the star reveals.
        Animation<TextureRegion> splash = new Animation<>(1 / 24f, splashRegions);
        // NORMAL is already Animation's default, so this call spells out the one-shot behaviour
        // rather than changing it: from t ≈ 0.292 s getKeyFrame(t) keeps returning SPLASH08, and
        // isAnimationFinished(t) is true once t reaches about 0.333 s.
        splash.setPlayMode(Animation.PlayMode.NORMAL);
        return splash;
    }

    /**
     * Fire: four frames taken from the TileType map, shared rather than copied, at five frames per
     * second.
     */
    public static Animation<TextureRegion> fireAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // With only four slots, one missing key would blank a quarter of every pass; ObjectMap.get
        // returns null rather than throwing, so nothing here would report it.
        TextureRegion[] fireRegions =
                new TextureRegion[] {
                        textures.get(TileType.FIRE01),
                        textures.get(TileType.FIRE02),
                        textures.get(TileType.FIRE03),
                        textures.get(TileType.FIRE04)
                };
        // 4 × 0.2 s = 0.8 s per pass. At t = 0.65 s, (int)(0.65 / 0.2) = 3, the last frame,
        // FIRE04; looped, t = 0.85 s wraps back to FIRE01.
        return new Animation<>(1 / 5f, fireRegions);
    }

    /**
     * Explosion: eight frames, each wrapped in a new TextureRegion. The copy constructor takes the
     * texture and coordinates of the mapped region, so the frames share that texture but are
     * separate region objects; flipping one does not touch the map's entry.
     */
    public static Animation<TextureRegion> explosionAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // Unlike the builders that store get results directly, a missing key fails here: the copy
        // constructor reads from the region it is given, so a null from ObjectMap.get throws
        // NullPointerException before any Animation is built.
        TextureRegion[] explosionRegions =
                new TextureRegion[] {
                        new TextureRegion(textures.get(TileType.EXPLOSION01)),
                        new TextureRegion(textures.get(TileType.EXPLOSION02)),
                        new TextureRegion(textures.get(TileType.EXPLOSION03)),
                        new TextureRegion(textures.get(TileType.EXPLOSION04)),
                        new TextureRegion(textures.get(TileType.EXPLOSION05)),
                        new TextureRegion(textures.get(TileType.EXPLOSION06)),
                        new TextureRegion(textures.get(TileType.EXPLOSION07)),
                        new TextureRegion(textures.get(TileType.EXPLOSION08)),
                };
        // Same 0.2 s rate as fire but twice the frames: 8 × 0.2 = 1.6 s. In NORMAL mode
        // EXPLOSION08 is shown from t = 1.4 s on, and isAnimationFinished(t) turns true at t = 1.6
        // s.
        return new Animation<>(1 / 5f, explosionRegions);
    }

    /**
     * Lightning: eight strike frames followed by six copies of the region mapped to TileType.NONE,
     * so part of every pass is spent on that region after the strike.
     */
    public static Animation<TextureRegion> lightningAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // Each NONE slot is its own TextureRegion copy, six objects with identical coordinates.
        // Because all frames last equally long, repeating an entry is how a longer hold is timed:
        // six slots × 2/15 s = 0.8 s on the NONE region.
        TextureRegion[] lightningRegions =
                new TextureRegion[] {
                        new TextureRegion(textures.get(TileType.LIGHTNING01)),
                        new TextureRegion(textures.get(TileType.LIGHTNING02)),
                        new TextureRegion(textures.get(TileType.LIGHTNING03)),
                        new TextureRegion(textures.get(TileType.LIGHTNING04)),
                        new TextureRegion(textures.get(TileType.LIGHTNING05)),
                        new TextureRegion(textures.get(TileType.LIGHTNING06)),
                        new TextureRegion(textures.get(TileType.LIGHTNING07)),
                        new TextureRegion(textures.get(TileType.LIGHTNING08)),
                        new TextureRegion(textures.get(TileType.NONE)),
                        new TextureRegion(textures.get(TileType.NONE)),
                        new TextureRegion(textures.get(TileType.NONE)),
                        new TextureRegion(textures.get(TileType.NONE)),
                        new TextureRegion(textures.get(TileType.NONE)),
                        new TextureRegion(textures.get(TileType.NONE))
                };
        // 2 / 15f ≈ 0.1333 s per frame, 7.5 frames per second; 14 frames give 1.8667 s per pass,
        // of which the strike frames take 8 × 0.1333 ≈ 1.067 s. At t = 1.25 s, (int)(1.25 /
        // 0.1333) = 9, which falls in the NONE slots (indices 8 to 13).
        return new Animation<>(2 / 15f, lightningRegions);
    }

    /**
     * Static: four frames copied into new regions, so a missing key throws here rather than
     * leaving a null slot.
     */
    public static Animation<TextureRegion> staticAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // Four entries, STATIC01 to STATIC04, each a separate copy that can be modified without
        // altering the map's region.
        TextureRegion[] staticRegions =
                new TextureRegion[] {
                        new TextureRegion(textures.get(TileType.STATIC01)),
                        new TextureRegion(textures.get(TileType.STATIC02)),
                        new TextureRegion(textures.get(TileType.STATIC03)),
                        new TextureRegion(textures.get(TileType.STATIC04)),
                };
        // 4 × 0.125 = 0.5 s per pass; at t = 0.3 s the index is (int)(0.3 / 0.125) = 2, so
        // STATIC03 is shown.
        return new Animation<>(1 / 8f, staticRegions);
    }

    /**
     * Bubble shield: four copied frames, the same count and rate as the static and red-shield
     * builders, so all three repeat every 0.5 s when read looped.
     */
    public static Animation<TextureRegion> bubbleShieldAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // Copies rather than shared map entries, so a missing BUBBLE_SHIELD key throws during this
        // call.
        TextureRegion[] bubbleShieldRegions =
                new TextureRegion[] {
                        new TextureRegion(textures.get(TileType.BUBBLE_SHIELD01)),
                        new TextureRegion(textures.get(TileType.BUBBLE_SHIELD02)),
                        new TextureRegion(textures.get(TileType.BUBBLE_SHIELD03)),
                        new TextureRegion(textures.get(TileType.BUBBLE_SHIELD04)),
                };
        // Frame k (0-based) covers state times from k × 0.125 up to (k + 1) × 0.125;
        // BUBBLE_SHIELD04 starts at 0.375 s.
        return new Animation<>(1 / 8f, bubbleShieldRegions);
    }

    /**
     * Red shield: same structure as bubbleShieldAnimation using RED_SHIELD01–04, so one can
     * replace the other without any change in timing.
     */
    public static Animation<TextureRegion> redBubbleAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // Four copied regions; as with the other copying builders, every key must be in the map or
        // construction throws.
        TextureRegion[] regions =
                new TextureRegion[] {
                        new TextureRegion(textures.get(TileType.RED_SHIELD01)),
                        new TextureRegion(textures.get(TileType.RED_SHIELD02)),
                        new TextureRegion(textures.get(TileType.RED_SHIELD03)),
                        new TextureRegion(textures.get(TileType.RED_SHIELD04)),
                };
        // 0.5 s per pass at 1/8 s per frame; in NORMAL mode RED_SHIELD04 stays on from 0.375 s
        // onward.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Fire column: 24 slots built from 14 distinct frames.
     */
    public static Animation<TextureRegion> fireColumnAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // The list runs FIRE_COLUMN01–14 and then FIRE_COLUMN05–14 again, so frames 05–14 get two
        // slots each and 01–04 only one. When read looped, all 24 slots repeat, so 01–04 come back
        // at the start of every 3 s pass.
        TextureRegion[] fireColumnRegions =
                new TextureRegion[] {
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN01)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN02)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN03)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN04)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN05)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN06)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN07)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN08)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN09)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN10)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN11)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN12)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN13)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN14)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN05)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN06)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN07)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN08)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN09)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN10)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN11)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN12)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN13)),
                        new TextureRegion(textures.get(TileType.FIRE_COLUMN14)),
                };
        // 24 × 0.125 = 3 s per pass. At t = 1.8 s, (int)(1.8 / 0.125) = 14, and slot 14 is the
        // second FIRE_COLUMN05 rather than a fifteenth distinct frame.
        return new Animation<>(1 / 8f, fireColumnRegions);
    }

    /**
     * Charge skull: five copied frames at eight per second.
     */
    public static Animation<TextureRegion> chargeSkullAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // Five separate TextureRegion copies of CHARGE_SKULL01–05; a missing key throws here.
        TextureRegion[] chargeSkullRegions =
                new TextureRegion[] {
                        new TextureRegion(textures.get(TileType.CHARGE_SKULL01)),
                        new TextureRegion(textures.get(TileType.CHARGE_SKULL02)),
                        new TextureRegion(textures.get(TileType.CHARGE_SKULL03)),
                        new TextureRegion(textures.get(TileType.CHARGE_SKULL04)),
                        new TextureRegion(textures.get(TileType.CHARGE_SKULL05)),
                };
        // 5 × 0.125 = 0.625 s per pass; in NORMAL mode CHARGE_SKULL05 holds from 0.5 s and
        // isAnimationFinished(t) is true from 0.625 s.
        return new Animation<>(1 / 8f, chargeSkullRegions);
    }

    /**
     * Cannon disable: eight copied frames, DISABLE_CANNON01 to DISABLE_CANNON08.
     */
    public static Animation<TextureRegion> cannonDisableAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // Copies of the map's regions, so flipping or rescaling a frame of this animation leaves
        // the map's DISABLE_CANNON entries as they were.
        TextureRegion[] cannonDisableRegions =
                new TextureRegion[] {
                        new TextureRegion(textures.get(TileType.DISABLE_CANNON01)),
                        new TextureRegion(textures.get(TileType.DISABLE_CANNON02)),
                        new TextureRegion(textures.get(TileType.DISABLE_CANNON03)),
                        new TextureRegion(textures.get(TileType.DISABLE_CANNON04)),
                        new TextureRegion(textures.get(TileType.DISABLE_CANNON05)),
                        new TextureRegion(textures.get(TileType.DISABLE_CANNON06)),
                        new TextureRegion(textures.get(TileType.DISABLE_CANNON07)),
                        new TextureRegion(textures.get(TileType.DISABLE_CANNON08)),
                };
        // 8 × 0.125 = exactly 1 s per pass; at t = 0.9 s the index is (int)(0.9 / 0.125) = 7, the
        // last frame.
        return new Animation<>(1 / 8f, cannonDisableRegions);
    }

    /**
     * Energize crystal: six copied frames.
     */
    public static Animation<TextureRegion> energizeCrystalAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // ENERGIZE_CRYSTAL01–06 in ascending order, each a new region object sharing the mapped
        // region's texture.
        TextureRegion[] energizeCrystalRegions =
                new TextureRegion[] {
                        new TextureRegion(textures.get(TileType.ENERGIZE_CRYSTAL01)),
                        new TextureRegion(textures.get(TileType.ENERGIZE_CRYSTAL02)),
                        new TextureRegion(textures.get(TileType.ENERGIZE_CRYSTAL03)),
                        new TextureRegion(textures.get(TileType.ENERGIZE_CRYSTAL04)),
                        new TextureRegion(textures.get(TileType.ENERGIZE_CRYSTAL05)),
                        new TextureRegion(textures.get(TileType.ENERGIZE_CRYSTAL06)),
                };
        // 6 × 0.125 = 0.75 s per pass; at t = 0.5 s the index is 4, ENERGIZE_CRYSTAL05.
        return new Animation<>(1 / 8f, energizeCrystalRegions);
    }

    /**
     * Ogre walking up: twelve frames shared with the TileType map at ten per second.
     */
    public static Animation<TextureRegion> ogreUpAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // These frames are not copied, so a missing OGRE_UP key leaves a null in its slot rather
        // than throwing here.
        TextureRegion[] upRegions =
                new TextureRegion[] {
                        textures.get(TileType.OGRE_UP01),
                        textures.get(TileType.OGRE_UP02),
                        textures.get(TileType.OGRE_UP03),
                        textures.get(TileType.OGRE_UP04),
                        textures.get(TileType.OGRE_UP05),
                        textures.get(TileType.OGRE_UP06),
                        textures.get(TileType.OGRE_UP07),
                        textures.get(TileType.OGRE_UP08),
                        textures.get(TileType.OGRE_UP09),
                        textures.get(TileType.OGRE_UP10),
                        textures.get(TileType.OGRE_UP11),
                        textures.get(TileType.OGRE_UP12)};
        // 12 × 0.1 = 1.2 s per walk cycle. The up and down builders have 12 frames and the left
        // and right builders 11, so one state time can point at different phases: at t = 1.15 s up
        // shows OGRE_UP12 (index 11) while left, past its 1.1 s end, holds OGRE_LEFT11 in NORMAL
        // mode.
        return new Animation<>(1 / 10f, upRegions);
    }

    /**
     * Ogre walking down: twelve frames at the same rate as up, so moving between the two vertical
     * directions keeps a 1.2 s cycle.
     */
    public static Animation<TextureRegion> ogreDownAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // OGRE_DOWN01–12 taken directly from the map, with the same null-on-missing behaviour as
        // the up builder.
        TextureRegion[] downRegions =
                new TextureRegion[] {
                        textures.get(TileType.OGRE_DOWN01),
                        textures.get(TileType.OGRE_DOWN02),
                        textures.get(TileType.OGRE_DOWN03),
                        textures.get(TileType.OGRE_DOWN04),
                        textures.get(TileType.OGRE_DOWN05),
                        textures.get(TileType.OGRE_DOWN06),
                        textures.get(TileType.OGRE_DOWN07),
                        textures.get(TileType.OGRE_DOWN08),
                        textures.get(TileType.OGRE_DOWN09),
                        textures.get(TileType.OGRE_DOWN10),
                        textures.get(TileType.OGRE_DOWN11),
                        textures.get(TileType.OGRE_DOWN12)};
        // At t = 0.45 s, (int)(0.45 / 0.1) = 4, so OGRE_DOWN05 is shown.
        return new Animation<>(1 / 10f, downRegions);
    }

    /**
     * Ogre walking left: eleven frames, one fewer than the vertical directions.
     */
    public static Animation<TextureRegion> ogreLeftAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // OGRE_LEFT01–11 in ascending order, shared with the map rather than copied.
        TextureRegion[] leftRegions =
                new TextureRegion[] {
                        textures.get(TileType.OGRE_LEFT01),
                        textures.get(TileType.OGRE_LEFT02),
                        textures.get(TileType.OGRE_LEFT03),
                        textures.get(TileType.OGRE_LEFT04),
                        textures.get(TileType.OGRE_LEFT05),
                        textures.get(TileType.OGRE_LEFT06),
                        textures.get(TileType.OGRE_LEFT07),
                        textures.get(TileType.OGRE_LEFT08),
                        textures.get(TileType.OGRE_LEFT09),
                        textures.get(TileType.OGRE_LEFT10),
                        textures.get(TileType.OGRE_LEFT11)};
        // 11 × 0.1 = 1.1 s per cycle; read looped, the left walk starts over 0.1 s before a
        // vertical walk would.
        return new Animation<>(1 / 10f, leftRegions);
    }

    /**
     * Ogre walking right: eleven frames, matching the left builder in both count and rate.
     */
    public static Animation<TextureRegion> ogreRightAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // OGRE_RIGHT01–11 straight from the map; a missing key shows up as a null slot.
        TextureRegion[] rightRegions =
                new TextureRegion[] {
                        textures.get(TileType.OGRE_RIGHT01),
                        textures.get(TileType.OGRE_RIGHT02),
                        textures.get(TileType.OGRE_RIGHT03),
                        textures.get(TileType.OGRE_RIGHT04),
                        textures.get(TileType.OGRE_RIGHT05),
                        textures.get(TileType.OGRE_RIGHT06),
                        textures.get(TileType.OGRE_RIGHT07),
                        textures.get(TileType.OGRE_RIGHT08),
                        textures.get(TileType.OGRE_RIGHT09),
                        textures.get(TileType.OGRE_RIGHT10),
                        textures.get(TileType.OGRE_RIGHT11)};
        // Also 1.1 s per cycle, so switching between left and right at a shared state time lands
        // on the same index.
        return new Animation<>(1 / 10f, rightRegions);
    }

    /**
     * Ogre death: 21 frames, OGRE_POP01 to OGRE_POP21, shared with the map.
     */
    public static Animation<TextureRegion> ogreDeathAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // Twenty-one entries in ascending order; the literal ends without a trailing comma, so the
        // count is exactly the listed keys.
        TextureRegion[] popRegions =
                new TextureRegion[] {
                        textures.get(TileType.OGRE_POP01),
                        textures.get(TileType.OGRE_POP02),
                        textures.get(TileType.OGRE_POP03),
                        textures.get(TileType.OGRE_POP04),
                        textures.get(TileType.OGRE_POP05),
                        textures.get(TileType.OGRE_POP06),
                        textures.get(TileType.OGRE_POP07),
                        textures.get(TileType.OGRE_POP08),
                        textures.get(TileType.OGRE_POP09),
                        textures.get(TileType.OGRE_POP10),
                        textures.get(TileType.OGRE_POP11),
                        textures.get(TileType.OGRE_POP12),
                        textures.get(TileType.OGRE_POP13),
                        textures.get(TileType.OGRE_POP14),
                        textures.get(TileType.OGRE_POP15),
                        textures.get(TileType.OGRE_POP16),
                        textures.get(TileType.OGRE_POP17),
                        textures.get(TileType.OGRE_POP18),
                        textures.get(TileType.OGRE_POP19),
                        textures.get(TileType.OGRE_POP20),
                        textures.get(TileType.OGRE_POP21)};
        // Runs at 14 frames per second, faster than the ogre's walk: 21 × 1/14 = 1.5 s. In NORMAL
        // mode OGRE_POP21 is shown from t = 20/14 ≈ 1.43 s, and isAnimationFinished(t) turns true
        // at 1.5 s.
        return new Animation<>(1 / 14f, popRegions);
    }

    /**
     * Skeleton walking up: four frames at four per second.
     */
    public static Animation<TextureRegion> skeletonUpAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // SKELETON_UP01–04 taken directly from the map, not copied.
        TextureRegion[] upRegions =
                new TextureRegion[] {
                        textures.get(TileType.SKELETON_UP01),
                        textures.get(TileType.SKELETON_UP02),
                        textures.get(TileType.SKELETON_UP03),
                        textures.get(TileType.SKELETON_UP04)
                };
        // 4 × 0.25 = 1 s per cycle. The other three skeleton walk builders use six frames at 1/6
        // s, also 1 s, so all four directions share one cycle length even though frame counts
        // differ: at t = 0.6 s up shows SKELETON_UP03 (index 2) while down shows SKELETON_DOWN04
        // (index 3).
        return new Animation<>(1 / 4f, upRegions);
    }

    /**
     * Skeleton walking down: six frames at six per second.
     */
    public static Animation<TextureRegion> skeletonDownAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // SKELETON_DOWN01–06 in ascending order, shared with the map.
        TextureRegion[] downRegions =
                new TextureRegion[] {
                        textures.get(TileType.SKELETON_DOWN01),
                        textures.get(TileType.SKELETON_DOWN02),
                        textures.get(TileType.SKELETON_DOWN03),
                        textures.get(TileType.SKELETON_DOWN04),
                        textures.get(TileType.SKELETON_DOWN05),
                        textures.get(TileType.SKELETON_DOWN06)
                };
        // 1 / 6f ≈ 0.1667 s, so six frames make 1 s; at t = 0.6 s the index is (int)(0.6 / 0.1667)
        // = 3, SKELETON_DOWN04.
        return new Animation<>(1 / 6f, downRegions);
    }

    /**
     * Skeleton walking left: same six-frame, six-per-second layout as down.
     */
    public static Animation<TextureRegion> skeletonLeftAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // SKELETON_LEFT01–06 taken directly from the map; a missing key is stored as null.
        TextureRegion[] leftRegions =
                new TextureRegion[] {
                        textures.get(TileType.SKELETON_LEFT01),
                        textures.get(TileType.SKELETON_LEFT02),
                        textures.get(TileType.SKELETON_LEFT03),
                        textures.get(TileType.SKELETON_LEFT04),
                        textures.get(TileType.SKELETON_LEFT05),
                        textures.get(TileType.SKELETON_LEFT06)
                };
        // 1 s per cycle; SKELETON_LEFT06 covers roughly 0.833 s to 1 s of each pass.
        return new Animation<>(1 / 6f, leftRegions);
    }

    /**
     * Skeleton walking right: six frames, matching left in count and rate.
     */
    public static Animation<TextureRegion> skeletonRightAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // SKELETON_RIGHT01–06 from the map, in play order.
        TextureRegion[] rightRegions =
                new TextureRegion[] {
                        textures.get(TileType.SKELETON_RIGHT01),
                        textures.get(TileType.SKELETON_RIGHT02),
                        textures.get(TileType.SKELETON_RIGHT03),
                        textures.get(TileType.SKELETON_RIGHT04),
                        textures.get(TileType.SKELETON_RIGHT05),
                        textures.get(TileType.SKELETON_RIGHT06)
                };
        // 1 s per cycle; at t = 0.2 s, (int)(0.2 / 0.1667) = 1, giving SKELETON_RIGHT02.
        return new Animation<>(1 / 6f, rightRegions);
    }

    /**
     * Skeleton death: fifteen frames, SKELETON_POP01 to SKELETON_POP15.
     */
    public static Animation<TextureRegion> skeletonDeathAnimation(ObjectMap<TileType, TextureRegion> textures) {
        // Fifteen map entries in ascending order, shared rather than copied.
        TextureRegion[] popRegions =
                new TextureRegion[] {
                        textures.get(TileType.SKELETON_POP01),
                        textures.get(TileType.SKELETON_POP02),
                        textures.get(TileType.SKELETON_POP03),
                        textures.get(TileType.SKELETON_POP04),
                        textures.get(TileType.SKELETON_POP05),
                        textures.get(TileType.SKELETON_POP06),
                        textures.get(TileType.SKELETON_POP07),
                        textures.get(TileType.SKELETON_POP08),
                        textures.get(TileType.SKELETON_POP09),
                        textures.get(TileType.SKELETON_POP10),
                        textures.get(TileType.SKELETON_POP11),
                        textures.get(TileType.SKELETON_POP12),
                        textures.get(TileType.SKELETON_POP13),
                        textures.get(TileType.SKELETON_POP14),
                        textures.get(TileType.SKELETON_POP15)
                };
        // Slower than the ogre's death: 15 × 0.125 = 1.875 s per pass against 1.5 s, so
        // isAnimationFinished(t) turns true 0.375 s later for a skeleton than for an ogre.
        return new Animation<>(1 / 8f, popRegions);
    }


    /**
     * Barbarian blink facing right: eleven frames from the PortraitType map. java.util.Map.get
     * returns null for an absent key in the standard implementations, and these frames are not
     * copied, so a missing portrait leaves a null slot instead of failing here.
     */
    public static Animation<TextureRegion> barbarianBlinkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // BARBARIAN_BLINK_RIGHT01–11 in ascending order; the returned frames are the same region
        // objects the map holds.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT02),
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT03),
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT04),
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT05),
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT06),
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT07),
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT08),
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT09),
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT10),
                        textures.get(PortraitType.BARBARIAN_BLINK_RIGHT11)
                };
        // 11 × 0.125 = 1.375 s per pass. Every left/right pair of portrait builders here uses the
        // same frame count and rate, so swapping sides at a shared state time keeps the selected
        // index.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Barbarian blink facing left: eleven frames, the counterpart of the right-facing blink.
     */
    public static Animation<TextureRegion> barbarianBlinkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // BARBARIAN_BLINK_LEFT01–11 from the same map, in ascending order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT01),
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT02),
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT03),
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT04),
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT05),
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT06),
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT07),
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT08),
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT09),
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT10),
                        textures.get(PortraitType.BARBARIAN_BLINK_LEFT11)
                };
        // 1.375 s per pass, equal to the right-facing blink; BLINK_LEFT11 starts at t = 10 × 0.125
        // = 1.25 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Barbarian laugh facing right: nineteen frames.
     */
    public static Animation<TextureRegion> barbarianLaughAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // BARBARIAN_LAUGH_RIGHT01–19 taken directly from the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT02),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT03),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT04),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT05),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT06),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT07),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT08),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT09),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT10),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT11),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT12),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT13),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT14),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT15),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT16),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT17),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT18),
                        textures.get(PortraitType.BARBARIAN_LAUGH_RIGHT19)
                };
        // 19 × 0.125 = 2.375 s per pass; at t = 2 s the index is 16, BARBARIAN_LAUGH_RIGHT17.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Barbarian laugh facing left: nineteen frames, matching the right-facing laugh.
     */
    public static Animation<TextureRegion> barbarianLaughAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // BARBARIAN_LAUGH_LEFT01–19 in play order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT01),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT02),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT03),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT04),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT05),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT06),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT07),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT08),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT09),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT10),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT11),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT12),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT13),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT14),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT15),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT16),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT17),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT18),
                        textures.get(PortraitType.BARBARIAN_LAUGH_LEFT19)
                };
        // 2.375 s per pass; in NORMAL mode LAUGH_LEFT19 stays on screen from t = 2.25 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Barbarian talk-and-blink facing right: nineteen frames, the same length as the barbarian
     * laugh.
     */
    public static Animation<TextureRegion> barbarianTalkBlinkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // BARBARIAN_TALK_BLINK_RIGHT01–19, shared with the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT02),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT03),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT04),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT05),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT06),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT07),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT08),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT09),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT10),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT11),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT12),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT13),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT14),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT15),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT16),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT17),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT18),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_RIGHT19)
                };
        // 2.375 s per pass, identical to the laugh, so either sequence takes the same time to
        // reach isAnimationFinished(t).
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Barbarian talk-and-blink facing left: nineteen frames.
     */
    public static Animation<TextureRegion> barbarianTalkBlinkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // BARBARIAN_TALK_BLINK_LEFT01–19 in ascending order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT01),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT02),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT03),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT04),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT05),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT06),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT07),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT08),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT09),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT10),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT11),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT12),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT13),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT14),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT15),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT16),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT17),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT18),
                        textures.get(PortraitType.BARBARIAN_TALK_BLINK_LEFT19)
                };
        // 2.375 s per pass; at t = 1 s the index is 8, TALK_BLINK_LEFT09.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Barbarian talk facing right: eight slots holding TALK_RIGHT01–04 twice over, so the four
     * mouth frames repeat within one pass.
     */
    public static Animation<TextureRegion> barbarianTalkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // Only four distinct keys are read; a missing one would leave null in two slots, one in
        // each half.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT02),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT03),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT04),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT02),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT03),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT04)
                };
        // 8 × 0.125 = 1 s per pass with the four-frame sequence completing every 0.5 s; at t = 0.6
        // s the index is 4, which is TALK_RIGHT01 again.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Barbarian talk facing left: TALK_LEFT01–04 listed twice, mirroring the right-facing builder.
     */
    public static Animation<TextureRegion> barbarianTalkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // Eight slots, four distinct keys; positions 4 to 7 repeat positions 0 to 3 exactly.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT01),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT02),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT03),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT04),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT01),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT02),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT03),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT04)
                };
        // Also 1 s per pass; doubling the list makes isAnimationFinished(t) wait for 1 s while the
        // visible mouth cycle stays 0.5 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Barbarian defeat facing right: twelve frames.
     */
    public static Animation<TextureRegion> barbarianDefeatAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // BARBARIAN_DEFEAT_RIGHT01–12 taken directly from the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT02),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT03),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT04),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT05),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT06),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT07),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT08),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT09),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT10),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT11),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_RIGHT12)
            };
        // 12 × 0.125 = 1.5 s per pass; in NORMAL mode DEFEAT_RIGHT12 holds from t = 1.375 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Barbarian defeat facing left: twelve frames, matching the right-facing set.
     */
    public static Animation<TextureRegion> barbarianDefeatAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // BARBARIAN_DEFEAT_LEFT01–12 in ascending order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT01),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT02),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT03),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT04),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT05),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT06),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT07),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT08),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT09),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT10),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT11),
                        textures.get(PortraitType.BARBARIAN_DEFEAT_LEFT12)
                };
        // 1.5 s per pass; at t = 0.7 s the index is (int)(0.7 / 0.125) = 5, DEFEAT_LEFT06.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Barbarian idle facing right: six slots that all hold BARBARIAN_TALK_RIGHT01, so every state
     * time shows the same image; the repetition only gives the still picture a length.
     */
    public static Animation<TextureRegion> barbarianNoneAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // The idle image is the first frame of the right-facing talk set, so it is the same region
        // talk shows at t = 0.
        TextureRegion[] noneRegions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT01),
                        textures.get(PortraitType.BARBARIAN_TALK_RIGHT01)
                };
        // 6 × 1/6 s = 1 s, so isAnimationFinished(t) turns true at 1 s even though the shown frame
        // never changes.
        return new Animation<>(1 / 6f, noneRegions);
    }

    /**
     * Barbarian idle facing left: six slots of BARBARIAN_TALK_LEFT01, the first frame of the
     * left-facing talk set.
     */
    public static Animation<TextureRegion> barbarianNoneAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // Six identical lookups of one key; a missing key would make every slot null.
        TextureRegion[] noneRegions =
                new TextureRegion[] {
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT01),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT01),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT01),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT01),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT01),
                        textures.get(PortraitType.BARBARIAN_TALK_LEFT01)
                };
        // 1 s per pass; the index runs from 0 to 5 but the shown region is the same throughout.
        return new Animation<>(1 / 6f, noneRegions);
    }

    /**
     * Goblin blink facing right: seven frames.
     */
    public static Animation<TextureRegion> goblinBlinkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // GOBLIN_BLINK_RIGHT01–07 taken directly from the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.GOBLIN_BLINK_RIGHT01),
                        textures.get(PortraitType.GOBLIN_BLINK_RIGHT02),
                        textures.get(PortraitType.GOBLIN_BLINK_RIGHT03),
                        textures.get(PortraitType.GOBLIN_BLINK_RIGHT04),
                        textures.get(PortraitType.GOBLIN_BLINK_RIGHT05),
                        textures.get(PortraitType.GOBLIN_BLINK_RIGHT06),
                        textures.get(PortraitType.GOBLIN_BLINK_RIGHT07)
                };
        // 7 × 0.125 = 0.875 s per pass, shorter than the barbarian's 1.375 s blink.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Goblin blink facing left: seven frames.
     */
    public static Animation<TextureRegion> goblinBlinkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // GOBLIN_BLINK_LEFT01–07 in play order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.GOBLIN_BLINK_LEFT01),
                        textures.get(PortraitType.GOBLIN_BLINK_LEFT02),
                        textures.get(PortraitType.GOBLIN_BLINK_LEFT03),
                        textures.get(PortraitType.GOBLIN_BLINK_LEFT04),
                        textures.get(PortraitType.GOBLIN_BLINK_LEFT05),
                        textures.get(PortraitType.GOBLIN_BLINK_LEFT06),
                        textures.get(PortraitType.GOBLIN_BLINK_LEFT07)
                };
        // 0.875 s per pass; BLINK_LEFT07 starts at 0.75 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Goblin defeat facing right: fifteen frames.
     */
    public static Animation<TextureRegion> goblinDefeatAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // GOBLIN_DEFEAT_RIGHT01–15, shared with the map rather than copied.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT01),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT02),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT03),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT04),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT05),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT06),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT07),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT08),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT09),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT10),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT11),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT12),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT13),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT14),
                        textures.get(PortraitType.GOBLIN_DEFEAT_RIGHT15)
                };
        // 15 × 0.125 = 1.875 s; at t = 1 s the index is 8, DEFEAT_RIGHT09.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Goblin defeat facing left: fifteen frames, matching the right-facing set.
     */
    public static Animation<TextureRegion> goblinDefeatAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // GOBLIN_DEFEAT_LEFT01–15 in ascending order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT01),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT02),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT03),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT04),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT05),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT06),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT07),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT08),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT09),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT10),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT11),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT12),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT13),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT14),
                        textures.get(PortraitType.GOBLIN_DEFEAT_LEFT15)
                };
        // 1.875 s per pass; in NORMAL mode DEFEAT_LEFT15 holds from 1.75 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Goblin laugh facing right: seventeen frames.
     */
    public static Animation<TextureRegion> goblinLaughAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // GOBLIN_LAUGH_RIGHT01–17 taken directly from the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT01),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT02),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT03),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT04),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT05),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT06),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT07),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT08),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT09),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT10),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT11),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT12),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT13),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT14),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT15),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT16),
                        textures.get(PortraitType.GOBLIN_LAUGH_RIGHT17)
                };
        // 17 × 0.125 = 2.125 s; at t = 2 s the index is 16, LAUGH_RIGHT17, the last frame.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Goblin laugh facing left: seventeen frames.
     */
    public static Animation<TextureRegion> goblinLaughAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // GOBLIN_LAUGH_LEFT01–17 in play order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT01),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT02),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT03),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT04),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT05),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT06),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT07),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT08),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT09),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT10),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT11),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT12),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT13),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT14),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT15),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT16),
                        textures.get(PortraitType.GOBLIN_LAUGH_LEFT17)
                };
        // 2.125 s per pass; isAnimationFinished(t) is true from t = 2.125 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Goblin talk-and-blink facing right: seventeen frames, the same length as the goblin laugh.
     */
    public static Animation<TextureRegion> goblinTalkBlinkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // GOBLIN_TALK_BLINK_RIGHT01–17, shared with the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT01),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT02),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT03),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT04),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT05),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT06),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT07),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT08),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT09),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT10),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT11),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT12),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT13),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT14),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT15),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT16),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_RIGHT17)
                };
        // 2.125 s per pass; at t = 0.3 s the index is 2, TALK_BLINK_RIGHT03.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Goblin talk-and-blink facing left: seventeen frames.
     */
    public static Animation<TextureRegion> goblinTalkBlinkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // GOBLIN_TALK_BLINK_LEFT01–17 in ascending order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT01),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT02),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT03),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT04),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT05),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT06),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT07),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT08),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT09),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT10),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT11),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT12),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT13),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT14),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT15),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT16),
                        textures.get(PortraitType.GOBLIN_TALK_BLINK_LEFT17)
                };
        // 2.125 s per pass, identical to the right-facing version and to the goblin laugh.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Goblin talk facing right: eleven distinct frames, unlike the barbarian talk, which repeats
     * four.
     */
    public static Animation<TextureRegion> goblinTalkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // GOBLIN_TALK_RIGHT01–11 taken directly from the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT01),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT02),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT03),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT04),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT05),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT06),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT07),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT08),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT09),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT10),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT11)
                };
        // 11 × 0.125 = 1.375 s; at t = 1.3 s the index is 10, TALK_RIGHT11.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Goblin talk facing left: eleven frames.
     */
    public static Animation<TextureRegion> goblinTalkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // GOBLIN_TALK_LEFT01–11 in play order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.GOBLIN_TALK_LEFT01),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT02),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT03),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT04),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT05),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT06),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT07),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT08),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT09),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT10),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT11)
                };
        // 1.375 s per pass; TALK_LEFT11 starts at 1.25 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Goblin idle facing right: six slots of GOBLIN_TALK_RIGHT01, the first goblin talk frame.
     */
    public static Animation<TextureRegion> goblinNoneAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // Six lookups of the same key, so a missing entry blanks the whole idle animation.
        TextureRegion[] noneRegions =
                new TextureRegion[]{
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT01),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT01),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT01),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT01),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT01),
                        textures.get(PortraitType.GOBLIN_TALK_RIGHT01)
                };
        // 6 × 1/6 s = 1 s, the same idle length as the barbarian's.
        return new Animation<>(1 / 6f, noneRegions);
    }

    /**
     * Goblin idle facing left: six slots of GOBLIN_TALK_LEFT01.
     */
    public static Animation<TextureRegion> goblinNoneAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // Identical entries; the only effect of the count is the overall duration.
        TextureRegion[] noneRegions =
                new TextureRegion[]{
                        textures.get(PortraitType.GOBLIN_TALK_LEFT01),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT01),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT01),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT01),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT01),
                        textures.get(PortraitType.GOBLIN_TALK_LEFT01)
                };
        // 1 s per pass with an unchanging image.
        return new Animation<>(1 / 6f, noneRegions);
    }

    /**
     * Noble idle facing right: six slots of NOBLE_TALK_BLINK_RIGHT01, the first talk-and-blink
     * frame, whereas the barbarian, goblin and wizard idle builders repeat a plain talk frame.
     */
    public static Animation<TextureRegion> nobleNoneAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // Six lookups of one key, so a missing entry makes every slot null.
        TextureRegion[] noneRegions =
                new TextureRegion[]{
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT01)
                };
        // Frame time is 1/4 s, so 6 × 0.25 = 1.5 s, half again as long as the barbarian and goblin
        // idles.
        return new Animation<>(1 / 4f, noneRegions);
    }

    /**
     * Noble idle facing left: six slots of NOBLE_TALK_BLINK_LEFT01.
     */
    public static Animation<TextureRegion> nobleNoneAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // Same single key repeated six times; the shown image never changes within a pass.
        TextureRegion[] noneRegions =
                new TextureRegion[]{
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT01)
                };
        // 1.5 s per pass, matching the right-facing idle.
        return new Animation<>(1 / 4f, noneRegions);
    }

    /**
     * Noble blink facing right: seven frames.
     */
    public static Animation<TextureRegion> nobleBlinkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // NOBLE_BLINK_RIGHT01–07 taken directly from the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.NOBLE_BLINK_RIGHT01),
                        textures.get(PortraitType.NOBLE_BLINK_RIGHT02),
                        textures.get(PortraitType.NOBLE_BLINK_RIGHT03),
                        textures.get(PortraitType.NOBLE_BLINK_RIGHT04),
                        textures.get(PortraitType.NOBLE_BLINK_RIGHT05),
                        textures.get(PortraitType.NOBLE_BLINK_RIGHT06),
                        textures.get(PortraitType.NOBLE_BLINK_RIGHT07)
                };
        // 0.875 s per pass, the same as the goblin and wizard blinks.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Noble blink facing left: seven frames.
     */
    public static Animation<TextureRegion> nobleBlinkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // NOBLE_BLINK_LEFT01–07 in play order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.NOBLE_BLINK_LEFT01),
                        textures.get(PortraitType.NOBLE_BLINK_LEFT02),
                        textures.get(PortraitType.NOBLE_BLINK_LEFT03),
                        textures.get(PortraitType.NOBLE_BLINK_LEFT04),
                        textures.get(PortraitType.NOBLE_BLINK_LEFT05),
                        textures.get(PortraitType.NOBLE_BLINK_LEFT06),
                        textures.get(PortraitType.NOBLE_BLINK_LEFT07)
                };
        // 0.875 s per pass; at t = 0.5 s the index is 4, BLINK_LEFT05.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Noble defeat facing right: sixteen frames.
     */
    public static Animation<TextureRegion> nobleDefeatAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // NOBLE_DEFEAT_RIGHT01–16, shared with the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT01),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT02),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT03),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT04),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT05),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT06),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT07),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT08),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT09),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT10),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT11),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT12),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT13),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT14),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT15),
                        textures.get(PortraitType.NOBLE_DEFEAT_RIGHT16)
                };
        // 16 × 0.125 = exactly 2 s; at t = 1.9 s the index is 15, DEFEAT_RIGHT16.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Noble defeat facing left: sixteen frames.
     */
    public static Animation<TextureRegion> nobleDefeatAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // NOBLE_DEFEAT_LEFT01–16 in ascending order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT01),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT02),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT03),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT04),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT05),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT06),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT07),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT08),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT09),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT10),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT11),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT12),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT13),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT14),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT15),
                        textures.get(PortraitType.NOBLE_DEFEAT_LEFT16)
                };
        // 2 s per pass; in NORMAL mode DEFEAT_LEFT16 holds from 1.875 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Noble laugh facing right: thirty-two frames, the longest portrait sequence built here.
     */
    public static Animation<TextureRegion> nobleLaughAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // NOBLE_LAUGH_RIGHT01–32 taken directly from the map; 32 lookups, any of which yields null
        // if its key is absent.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT01),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT02),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT03),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT04),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT05),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT06),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT07),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT08),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT09),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT10),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT11),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT12),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT13),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT14),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT15),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT16),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT17),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT18),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT19),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT20),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT21),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT22),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT23),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT24),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT25),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT26),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT27),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT28),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT29),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT30),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT31),
                        textures.get(PortraitType.NOBLE_LAUGH_RIGHT32)
                };
        // 32 × 0.125 = 4 s per pass; at t = 3 s the index is 24, LAUGH_RIGHT25.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Noble laugh facing left: thirty-two frames.
     */
    public static Animation<TextureRegion> nobleLaughAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // NOBLE_LAUGH_LEFT01–32 in play order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT01),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT02),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT03),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT04),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT05),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT06),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT07),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT08),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT09),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT10),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT11),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT12),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT13),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT14),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT15),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT16),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT17),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT18),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT19),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT20),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT21),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT22),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT23),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT24),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT25),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT26),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT27),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT28),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT29),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT30),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT31),
                        textures.get(PortraitType.NOBLE_LAUGH_LEFT32)
                };
        // 4 s per pass; isAnimationFinished(t) is true only from t = 4 s, the longest wait among
        // the portraits.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Noble talk facing right: nine frames.
     */
    public static Animation<TextureRegion> nobleTalkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // NOBLE_TALK_RIGHT01–09 taken directly from the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.NOBLE_TALK_RIGHT01),
                        textures.get(PortraitType.NOBLE_TALK_RIGHT02),
                        textures.get(PortraitType.NOBLE_TALK_RIGHT03),
                        textures.get(PortraitType.NOBLE_TALK_RIGHT04),
                        textures.get(PortraitType.NOBLE_TALK_RIGHT05),
                        textures.get(PortraitType.NOBLE_TALK_RIGHT06),
                        textures.get(PortraitType.NOBLE_TALK_RIGHT07),
                        textures.get(PortraitType.NOBLE_TALK_RIGHT08),
                        textures.get(PortraitType.NOBLE_TALK_RIGHT09)
                };
        // 9 × 0.125 = 1.125 s; at t = 0.5 s the index is 4, TALK_RIGHT05.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Noble talk facing left: nine frames.
     */
    public static Animation<TextureRegion> nobleTalkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // NOBLE_TALK_LEFT01–09 in ascending order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.NOBLE_TALK_LEFT01),
                        textures.get(PortraitType.NOBLE_TALK_LEFT02),
                        textures.get(PortraitType.NOBLE_TALK_LEFT03),
                        textures.get(PortraitType.NOBLE_TALK_LEFT04),
                        textures.get(PortraitType.NOBLE_TALK_LEFT05),
                        textures.get(PortraitType.NOBLE_TALK_LEFT06),
                        textures.get(PortraitType.NOBLE_TALK_LEFT07),
                        textures.get(PortraitType.NOBLE_TALK_LEFT08),
                        textures.get(PortraitType.NOBLE_TALK_LEFT09)
                };
        // 1.125 s per pass; TALK_LEFT09 starts at 1 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Noble talk-and-blink facing right: thirteen frames; its first entry is the image both noble
     * idle builders repeat.
     */
    public static Animation<TextureRegion> nobleTalkBlinkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // NOBLE_TALK_BLINK_RIGHT01–13, shared with the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT02),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT03),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT04),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT05),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT06),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT07),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT08),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT09),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT10),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT11),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT12),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_RIGHT13)
                };
        // 13 × 0.125 = 1.625 s; at t = 0 it shows TALK_BLINK_RIGHT01, the frame the right-facing
        // noble idle holds throughout.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Noble talk-and-blink facing left: thirteen frames.
     */
    public static Animation<TextureRegion> nobleTalkBlinkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // NOBLE_TALK_BLINK_LEFT01–13 in play order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT01),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT02),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT03),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT04),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT05),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT06),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT07),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT08),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT09),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT10),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT11),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT12),
                        textures.get(PortraitType.NOBLE_TALK_BLINK_LEFT13)
                };
        // 1.625 s per pass; at t = 1.5 s the index is 12, TALK_BLINK_LEFT13.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Wizard idle facing right: six slots of WIZARD_TALK_RIGHT01.
     */
    public static Animation<TextureRegion> wizardNoneAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // The repeated key is the first wizard talk frame, so idle and talk show the same image at
        // t = 0.
        TextureRegion[] noneRegions =
                new TextureRegion[]{
                        textures.get(PortraitType.WIZARD_TALK_RIGHT01),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT01),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT01),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT01),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT01),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT01)
                };
        // 1 / 10f gives 0.1 s per slot, so the idle pass is 0.6 s, the shortest of the four
        // characters' idles (barbarian and goblin 1 s, noble 1.5 s).
        return new Animation<>(1 / 10f, noneRegions);
    }

    /**
     * Wizard idle facing left: six slots of WIZARD_TALK_LEFT01.
     */
    public static Animation<TextureRegion> wizardNoneAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // Six identical lookups of one key.
        TextureRegion[] noneRegions =
                new TextureRegion[]{
                        textures.get(PortraitType.WIZARD_TALK_LEFT01),
                        textures.get(PortraitType.WIZARD_TALK_LEFT01),
                        textures.get(PortraitType.WIZARD_TALK_LEFT01),
                        textures.get(PortraitType.WIZARD_TALK_LEFT01),
                        textures.get(PortraitType.WIZARD_TALK_LEFT01),
                        textures.get(PortraitType.WIZARD_TALK_LEFT01)
                };
        // 0.6 s per pass; isAnimationFinished(t) turns true at 0.6 s.
        return new Animation<>(1 / 10f, noneRegions);
    }

    /**
     * Wizard defeat facing right: seven frames, fewer than any other character's defeat set.
     */
    public static Animation<TextureRegion> wizardDefeatAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // WIZARD_DEFEAT_RIGHT01–07 taken directly from the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.WIZARD_DEFEAT_RIGHT01),
                        textures.get(PortraitType.WIZARD_DEFEAT_RIGHT02),
                        textures.get(PortraitType.WIZARD_DEFEAT_RIGHT03),
                        textures.get(PortraitType.WIZARD_DEFEAT_RIGHT04),
                        textures.get(PortraitType.WIZARD_DEFEAT_RIGHT05),
                        textures.get(PortraitType.WIZARD_DEFEAT_RIGHT06),
                        textures.get(PortraitType.WIZARD_DEFEAT_RIGHT07)
                };
        // 7 × 0.125 = 0.875 s; in NORMAL mode DEFEAT_RIGHT07 holds from 0.75 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Wizard defeat facing left: seven frames.
     */
    public static Animation<TextureRegion> wizardDefeatAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // WIZARD_DEFEAT_LEFT01–07 in play order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.WIZARD_DEFEAT_LEFT01),
                        textures.get(PortraitType.WIZARD_DEFEAT_LEFT02),
                        textures.get(PortraitType.WIZARD_DEFEAT_LEFT03),
                        textures.get(PortraitType.WIZARD_DEFEAT_LEFT04),
                        textures.get(PortraitType.WIZARD_DEFEAT_LEFT05),
                        textures.get(PortraitType.WIZARD_DEFEAT_LEFT06),
                        textures.get(PortraitType.WIZARD_DEFEAT_LEFT07)
                };
        // 0.875 s per pass, against 1.5 s to 2 s for the other characters' defeats.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Wizard laugh facing right: nine frames.
     */
    public static Animation<TextureRegion> wizardLaughAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // WIZARD_LAUGH_RIGHT01–09, shared with the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.WIZARD_LAUGH_RIGHT01),
                        textures.get(PortraitType.WIZARD_LAUGH_RIGHT02),
                        textures.get(PortraitType.WIZARD_LAUGH_RIGHT03),
                        textures.get(PortraitType.WIZARD_LAUGH_RIGHT04),
                        textures.get(PortraitType.WIZARD_LAUGH_RIGHT05),
                        textures.get(PortraitType.WIZARD_LAUGH_RIGHT06),
                        textures.get(PortraitType.WIZARD_LAUGH_RIGHT07),
                        textures.get(PortraitType.WIZARD_LAUGH_RIGHT08),
                        textures.get(PortraitType.WIZARD_LAUGH_RIGHT09)
                };
        // 9 × 0.125 = 1.125 s; at t = 1 s the index is 8, LAUGH_RIGHT09.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Wizard laugh facing left: nine frames.
     */
    public static Animation<TextureRegion> wizardLaughAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // WIZARD_LAUGH_LEFT01–09 in ascending order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.WIZARD_LAUGH_LEFT01),
                        textures.get(PortraitType.WIZARD_LAUGH_LEFT02),
                        textures.get(PortraitType.WIZARD_LAUGH_LEFT03),
                        textures.get(PortraitType.WIZARD_LAUGH_LEFT04),
                        textures.get(PortraitType.WIZARD_LAUGH_LEFT05),
                        textures.get(PortraitType.WIZARD_LAUGH_LEFT06),
                        textures.get(PortraitType.WIZARD_LAUGH_LEFT07),
                        textures.get(PortraitType.WIZARD_LAUGH_LEFT08),
                        textures.get(PortraitType.WIZARD_LAUGH_LEFT09)
                };
        // 1.125 s per pass, matching the right-facing laugh.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Wizard talk facing right: ten frames; its first entry is the image the right-facing wizard
     * idle repeats.
     */
    public static Animation<TextureRegion> wizardTalkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // WIZARD_TALK_RIGHT01–10 taken directly from the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.WIZARD_TALK_RIGHT01),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT02),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT03),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT04),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT05),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT06),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT07),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT08),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT09),
                        textures.get(PortraitType.WIZARD_TALK_RIGHT10)
                };
        // 10 × 0.125 = 1.25 s; at t = 0.9 s the index is 7, TALK_RIGHT08.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Wizard talk facing left: ten frames.
     */
    public static Animation<TextureRegion> wizardTalkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // WIZARD_TALK_LEFT01–10 in play order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.WIZARD_TALK_LEFT01),
                        textures.get(PortraitType.WIZARD_TALK_LEFT02),
                        textures.get(PortraitType.WIZARD_TALK_LEFT03),
                        textures.get(PortraitType.WIZARD_TALK_LEFT04),
                        textures.get(PortraitType.WIZARD_TALK_LEFT05),
                        textures.get(PortraitType.WIZARD_TALK_LEFT06),
                        textures.get(PortraitType.WIZARD_TALK_LEFT07),
                        textures.get(PortraitType.WIZARD_TALK_LEFT08),
                        textures.get(PortraitType.WIZARD_TALK_LEFT09),
                        textures.get(PortraitType.WIZARD_TALK_LEFT10)
                };
        // 1.25 s per pass; TALK_LEFT10 starts at 1.125 s.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Wizard blink facing right: seven frames.
     */
    public static Animation<TextureRegion> wizardBlinkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // WIZARD_BLINK_RIGHT01–07, shared with the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.WIZARD_BLINK_RIGHT01),
                        textures.get(PortraitType.WIZARD_BLINK_RIGHT02),
                        textures.get(PortraitType.WIZARD_BLINK_RIGHT03),
                        textures.get(PortraitType.WIZARD_BLINK_RIGHT04),
                        textures.get(PortraitType.WIZARD_BLINK_RIGHT05),
                        textures.get(PortraitType.WIZARD_BLINK_RIGHT06),
                        textures.get(PortraitType.WIZARD_BLINK_RIGHT07)
                };
        // 0.875 s per pass; at t = 0.4 s the index is 3, BLINK_RIGHT04.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Wizard blink facing left: seven frames.
     */
    public static Animation<TextureRegion> wizardBlinkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // WIZARD_BLINK_LEFT01–07 in ascending order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.WIZARD_BLINK_LEFT01),
                        textures.get(PortraitType.WIZARD_BLINK_LEFT02),
                        textures.get(PortraitType.WIZARD_BLINK_LEFT03),
                        textures.get(PortraitType.WIZARD_BLINK_LEFT04),
                        textures.get(PortraitType.WIZARD_BLINK_LEFT05),
                        textures.get(PortraitType.WIZARD_BLINK_LEFT06),
                        textures.get(PortraitType.WIZARD_BLINK_LEFT07)
                };
        // 0.875 s per pass, equal to the goblin and noble blinks.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Wizard talk-and-blink facing right: sixteen frames.
     */
    public static Animation<TextureRegion> wizardTalkBlinkAnimationRight(Map<PortraitType, TextureRegion> textures) {
        // WIZARD_TALK_BLINK_RIGHT01–16 taken directly from the map.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT01),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT02),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT03),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT04),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT05),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT06),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT07),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT08),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT09),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT10),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT11),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT12),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT13),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT14),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT15),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_RIGHT16)
                };
        // 16 × 0.125 = 2 s; at t = 1.5 s the index is 12, TALK_BLINK_RIGHT13.
        return new Animation<>(1 / 8f, regions);
    }

    /**
     * Wizard talk-and-blink facing left: sixteen frames, matching the right-facing set.
     */
    public static Animation<TextureRegion> wizardTalkBlinkAnimationLeft(Map<PortraitType, TextureRegion> textures) {
        // WIZARD_TALK_BLINK_LEFT01–16 in play order.
        TextureRegion[] regions =
                new TextureRegion[] {
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT01),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT02),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT03),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT04),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT05),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT06),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT07),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT08),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT09),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT10),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT11),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT12),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT13),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT14),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT15),
                        textures.get(PortraitType.WIZARD_TALK_BLINK_LEFT16)
                };
        // 2 s per pass; in NORMAL mode TALK_BLINK_LEFT16 holds from 1.875 s.
        return new Animation<>(1 / 8f, regions);
    }
}
