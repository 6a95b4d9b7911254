/*
 * One static counter, never reset, numbers every object and location, so ids keep rising across
 * tests in one JVM.
 */
package com.prirovia.ramparted.host;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the device's OpenGL ES 2.0 driver (the renderer): a Robolectric shadow of
 * android.opengl.GLES20 that hands out object ids, reports shaders as compiled and linked, answers
 * the strings and limits libGDX asks for, and counts clears and draw calls. Every other GLES20 call
 * stays a no-op. Nothing is rendered.
 */
@Implements(GLES20.class)
public class ShadowGdxGLES20
{
    private static final AtomicInteger ids = new AtomicInteger();
    public static final AtomicInteger clears = new AtomicInteger();
    public static final AtomicInteger draws = new AtomicInteger();

    private static void fill(int n, int[] out, int offset)
    {
        for (int i = 0; i < n; i++) out[offset + i] = ids.incrementAndGet();
    }

    private static void fill(int n, IntBuffer out)
    {
        for (int i = 0; i < n; i++) out.put(out.position() + i, ids.incrementAndGet());
    }

    @Implementation protected static void glGenTextures(int n, int[] out, int offset) { fill(n, out, offset); }
    @Implementation protected static void glGenTextures(int n, IntBuffer out) { fill(n, out); }
    @Implementation protected static void glGenBuffers(int n, int[] out, int offset) { fill(n, out, offset); }
    @Implementation protected static void glGenBuffers(int n, IntBuffer out) { fill(n, out); }
    @Implementation protected static void glGenFramebuffers(int n, int[] out, int offset) { fill(n, out, offset); }
    @Implementation protected static void glGenFramebuffers(int n, IntBuffer out) { fill(n, out); }
    @Implementation protected static void glGenRenderbuffers(int n, int[] out, int offset) { fill(n, out, offset); }
    @Implementation protected static void glGenRenderbuffers(int n, IntBuffer out) { fill(n, out); }
    @Implementation protected static int glCreateShader(int type) { return ids.incrementAndGet(); }
    @Implementation protected static int glCreateProgram() { return ids.incrementAndGet(); }
    /**
     * Any name gets a fresh positive location, a new one on each call, where a real driver returns
     * -1 for a name that is not an active uniform.
     */
    @Implementation protected static int glGetUniformLocation(int program, String name) { return ids.incrementAndGet(); }
    @Implementation protected static int glGetAttribLocation(int program, String name) { return ids.incrementAndGet(); }
    @Implementation protected static int glCheckFramebufferStatus(int target) { return GLES20.GL_FRAMEBUFFER_COMPLETE; }
    @Implementation protected static String glGetShaderInfoLog(int shader) { return ""; }
    @Implementation protected static String glGetProgramInfoLog(int program) { return ""; }

    @Implementation
    protected static String glGetString(int name)
    {
        return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0 stand-in";
    }

    /** Compile and link succeed; no active attributes or uniforms are listed, so libGDX looks them up by name. */
    private static int status(int pname)
    {
        return pname == GLES20.GL_COMPILE_STATUS || pname == GLES20.GL_LINK_STATUS ? 1 : 0;
    }

    @Implementation protected static void glGetShaderiv(int s, int pname, int[] out, int offset) { out[offset] = status(pname); }
    @Implementation protected static void glGetShaderiv(int s, int pname, IntBuffer out) { out.put(out.position(), status(pname)); }
    @Implementation protected static void glGetProgramiv(int p, int pname, int[] out, int offset) { out[offset] = status(pname); }
    @Implementation protected static void glGetProgramiv(int p, int pname, IntBuffer out) { out.put(out.position(), status(pname)); }

    private static int limit(int pname)
    {
        // Only GL_MAX_TEXTURE_SIZE has a value; every other query, bound objects and viewport
        // included, reads 0 rather than the driver's current state.
        return pname == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : 0;
    }

    @Implementation protected static void glGetIntegerv(int pname, int[] out, int offset) { out[offset] = limit(pname); }
    @Implementation protected static void glGetIntegerv(int pname, IntBuffer out) { out.put(out.position(), limit(pname)); }

    @Implementation protected static void glClear(int mask) { clears.incrementAndGet(); }
    @Implementation protected static void glDrawArrays(int mode, int first, int count) { draws.incrementAndGet(); }
    @Implementation protected static void glDrawElements(int mode, int count, int type, int offset) { draws.incrementAndGet(); }
    @Implementation protected static void glDrawElements(int mode, int count, int type, java.nio.Buffer indices) { draws.incrementAndGet(); }
}
