package com.prirovia.ramparted.host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL10 object a device's GLSurfaceView hands to the renderer callbacks: it only
 * answers glGetString (version, vendor, renderer), which libGDX reads to pick its GL 2.0 backend.
 */
public final class FakeGL10
{
    private FakeGL10() {}

    public static GL10 create()
    {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == String.class) return "OpenGL ES 2.0 stand-in";
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    return null;
                });
    }
}
