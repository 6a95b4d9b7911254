/*
 * Answers each EGL10 call with a fixed result and does no native work. Both create and get-current
 * return one shared context, and displays and surfaces come back as the EGL_NO_ constants.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the device's EGL driver (the renderer's part): a pure-Java replacement of the
 * android-all class of the same name, which is all JNI. It reports one GL ES 2.0 config, so that
 * libGDX's check for OpenGL ES 2.0 passes, and answers every other call with "nothing".
 */
public class EGLImpl implements EGL10
{
    private final EGLContext context = new EGLContextImpl(1);

    /**
     * Unlike the Android class, this never fills the configs array. It only sets count to 1, and
     * it skips a null count.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count)
    {
        if (count != null) count[0] = 1;
        return true;
    }

    public boolean eglInitialize(EGLDisplay display, int[] version) { return true; }
    public boolean eglQueryContext(EGLDisplay display, EGLContext ctx, int attribute, int[] value) { return false; }
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return false; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { return false; }
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) { return false; }
    public int eglGetError() { return EGL_SUCCESS; }
    public boolean eglDestroyContext(EGLDisplay display, EGLContext ctx) { return true; }
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext ctx) { return true; }
    public String eglQueryString(EGLDisplay display, int name) { return ""; }
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
    public boolean eglTerminate(EGLDisplay display) { return true; }
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return false; }
    public boolean eglWaitGL() { return true; }
    public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) { return context; }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) { return EGL_NO_SURFACE; }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) { return EGL_NO_SURFACE; }
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) { return EGL_NO_SURFACE; }
    public EGLDisplay eglGetDisplay(Object nativeDisplay) { return EGL_NO_DISPLAY; }
    public EGLContext eglGetCurrentContext() { return context; }
    public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }
    public EGLSurface eglGetCurrentSurface(int readdraw) { return EGL_NO_SURFACE; }
}
