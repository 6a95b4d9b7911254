package com.prirovia.ramparted.host;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.HostBridge;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirovia.ramparted.AndroidLauncher;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.gamemodel.PerlinNoiseGenerator;
import com.prirovia.ramparted.screens.TopLevelMenu;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host driver, standing in for the Android device around the game: it creates AndroidLauncher in
 * Robolectric, calls the renderer callbacks (surface created and changed, then one frame at a time
 * with a fixed delta), delivers touches and keys to the game view, and finishes the activity.
 */
public class GameHost
{
    /** A portrait phone: the menus are laid out for one, and lie partly off a landscape screen. */
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;
    public static final float DELTA = 1 / 30f;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    private final GL10 gl = FakeGL10.create();
    private long downTime;

    private GameHost()
    {
        // Music is opened through MediaPlayer, which Robolectric only plays with media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /** Starts the game as a device would: the activity, create() and the first resize. */
    public static GameHost launch()
    {
        return new GameHost();
    }

    /** Launches, waits out the splash and the title's fade-in, and taps Begin: the main menu. */
    public static GameHost launchToMainMenu()
    {
        GameHost host = launch();
        host.seconds(1.5f);
        host.go("Begin");
        if (!(host.game().getScreen() instanceof TopLevelMenu)) throw new AssertionError("Begin did not reach the main menu");
        return host;
    }

    public LibGDXGame game()
    {
        return (LibGDXGame) activity.getApplicationListener();
    }

    /**
     * Fixes the randomness of the next match (map noise, AI, creatures, wall pieces), so that a
     * test plays the same match every run, whatever ran before it in the same sandbox.
     */
    public void seed(long seed)
    {
        game().random.setSeed(seed);
        ((Random) staticField(PerlinNoiseGenerator.class, "random")).setSeed(seed);
    }

    /** Reads a field of owner by reflection, declared in its class or the nearest superclass. */
    public static Object field(Object owner, String name)
    {
        try
        {
            return declared(owner.getClass(), name).get(owner);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a static field of type by reflection. */
    public static Object staticField(Class<?> type, String name)
    {
        try
        {
            return declared(type, name).get(null);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field of owner by reflection, found as field() finds it. */
    public static void setField(Object owner, String name, Object value)
    {
        try
        {
            declared(owner.getClass(), name).set(owner, value);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Field declared(Class<?> type, String name)
    {
        for (Class<?> c = type; c != null; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
        }
        throw new AssertionError("No field " + name + " in " + type.getName());
    }

    /** The launcher lays the splash image over the game view until the game reports it loaded. */
    public boolean splashShowing()
    {
        return ((ViewGroup) graphics.getView().getParent()).getChildCount() > 1;
    }

    public void frames(int count)
    {
        for (int i = 0; i < count; i++)
        {
            // The match screens also pace themselves by TimeUtils.millis() and skip a frame that
            // starts in the same millisecond as the last one; a device's frames are never that close.
            long last = System.currentTimeMillis();
            while (System.currentTimeMillis() == last) Thread.yield();
            HostBridge.setNextDelta(graphics, DELTA);
            graphics.onDrawFrame(gl);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void seconds(float seconds)
    {
        frames(Math.round(seconds / DELTA));
    }

    /** Sends one touch event in screen pixels (y down) to the game view, then runs a frame. */
    public void touch(int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        View view = graphics.getView();
        view.dispatchTouchEvent(event);
        event.recycle();
        frames(1);
    }

    public void tap(float x, float y)
    {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(float fromX, float fromY, float toX, float toY, int steps)
    {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= steps; i++)
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * Two fingers placed around (x, y), gap pixels apart, which then move apart (or together) to
     * toGap in the given number of steps, one frame each, and lift.
     */
    public void pinch(float x, float y, float gap, float toGap, int steps)
    {
        touch2(MotionEvent.ACTION_DOWN, x, y, gap, 1);
        touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, gap, 2);
        for (int i = 1; i <= steps; i++)
            touch2(MotionEvent.ACTION_MOVE, x, y, gap + (toGap - gap) * i / steps, 2);
        touch2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, toGap, 2);
        touch2(MotionEvent.ACTION_UP, x, y, toGap, 1);
    }

    /** One event for the first `count` of two fingers lying gap pixels apart across (x, y). */
    private void touch2(int action, float x, float y, float gap, int count)
    {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -gap / 2 : gap / 2);
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frames(1);
    }

    public void key(int keyCode)
    {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(1);
    }

    /** Holds a key down for this many frames, then lets it go (for keys read with isKeyPressed). */
    public void holdKey(int keyCode, int frames)
    {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frames(frames);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(1);
    }

    /** Types text as a soft keyboard does: one ACTION_MULTIPLE key event carrying the characters. */
    public void type(String text)
    {
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, 0, 0));
        frames(1);
    }

    /** The visible label showing exactly this text on one of the game's stages, or null. */
    public Label label(String text)
    {
        LibGDXGame game = game();
        for (Stage stage : new Stage[]{game.buttonStage, game.hudStage, game.stage})
        {
            Label found = find(stage.getRoot(), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Label find(Group group, String text)
    {
        if (!group.isVisible()) return null;
        for (Actor actor : group.getChildren())
        {
            if (actor instanceof Label && actor.isVisible() && text.contentEquals(((Label) actor).getText()))
                return (Label) actor;
            if (actor instanceof Group)
            {
                Label found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Screen pixels (y down) of an actor's centre. */
    public static Vector2 centre(Actor actor)
    {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().stageToScreenCoordinates(point);
    }

    /** Screen pixels (y down) of a map tile's centre on the world stage, less raise world pixels. */
    public Vector2 tile(int x, int y, float raise)
    {
        Vector2 point = new Vector2(x * 32 + 16, LibGDXGame.STAGE_HEIGHT - y * 32 + 16 - raise);
        return game().stage.stageToScreenCoordinates(point);
    }

    /** Taps the centre of an actor, as a finger would. */
    public void tap(Actor actor)
    {
        Vector2 point = centre(actor);
        tap(point.x, point.y);
    }

    /** Taps the label with this text; fails if no such label shows. */
    public void tapText(String text)
    {
        Label label = label(text);
        if (label == null) throw new AssertionError("No label shows \"" + text + "\"");
        tap(label);
    }

    /** Taps each label in turn, giving the screen two seconds after each tap to settle. */
    public void go(String... texts)
    {
        for (String text : texts)
        {
            tapText(text);
            seconds(2);
        }
    }

    /**
     * Pauses the activity and waits for the game's own pause. The backend hands that to the GL
     * thread and returns before it has run, so this waits for the next event queued behind it.
     */
    public void pause()
    {
        controller.pause();
        CountDownLatch paused = new CountDownLatch(1);
        ((GLSurfaceView) graphics.getView()).queueEvent(paused::countDown);
        try
        {
            if (!paused.await(10, TimeUnit.SECONDS)) throw new AssertionError("the game's pause did not run");
        }
        catch (InterruptedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Finishes the activity. The backend waits for a frame while pausing and destroying, as a
     * device's GL thread would run it, so a second thread runs those frames meanwhile (and no
     * others, which would race with the activity's own work).
     */
    public void finish()
    {
        activity.finish();
        Thread pump = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted())
            {
                if (HostBridge.waitsForFrame(graphics)) graphics.onDrawFrame(gl);
                try { Thread.sleep(1); } catch (InterruptedException e) { return; }
            }
        });
        pump.start();
        controller.pause().stop().destroy();
        pump.interrupt();
        try { pump.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }
}
