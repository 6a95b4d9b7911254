package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL context (the renderer's part): replaces the android-all class,
 * whose constructor loads the JNI GL implementation. It has no GL of its own.
 */
public class EGLContextImpl extends EGLContext
{
    long mEGLContext;

    public EGLContextImpl(long ctx)
    {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL()
    {
        return null;
    }
}
