package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * The host's stand-in for the device's EGL10 driver. Robolectric leaves javax.* to the test's own
 * class path, where the framework's EGLImpl is native code that these machines lack, so this
 * class takes the framework's place there. Like Robolectric's GLES20/EGL14 fakes, which stand in
 * for the rest of the GPU, the calls answer and nothing is drawn: no EGL10 context is ever
 * current, queries give nothing, and the other calls report success.
 */
public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
            EGLContext.class.getClassLoader(), new Class<?>[]{EGL11.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglGetCurrentContext":
                        return EGL10.EGL_NO_CONTEXT;
                    case "eglGetCurrentDisplay":
                        return EGL10.EGL_NO_DISPLAY;
                    case "eglGetCurrentSurface":
                        return EGL10.EGL_NO_SURFACE;
                    case "eglGetError":
                        return EGL10.EGL_SUCCESS;
                    default:
                        Class<?> type = method.getReturnType();
                        return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
