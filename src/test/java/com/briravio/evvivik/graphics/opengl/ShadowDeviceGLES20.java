package com.briravio.evvivik.graphics.opengl;

import android.opengl.GLES20;

import java.nio.IntBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Part of the host's GPU stand-in (registered in robolectric.properties): Robolectric's GLES20
 * fake, which draws nothing, plus the answers a device's driver gives to limit queries. The fake
 * leaves glGetIntegerv's result untouched, so GL_MAX_TEXTURE_SIZE read 0, and Texture.maxSize with
 * it, which made every image too large for a project. The values are those of a common GLES 2.0
 * phone GPU. Like a driver it also keeps the float uniforms a program is given, by name, so tests
 * can read what the engine sends to its shaders.
 */
@Implements(GLES20.class)
public class ShadowDeviceGLES20 extends ShadowGLES20 {

    static final int MAX_TEXTURE_SIZE = 8192;
    static final int MAX_COMBINED_TEXTURE_IMAGE_UNITS = 32;

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        Integer value = limit(pname);
        if (value != null) params[offset] = value;
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        Integer value = limit(pname);
        if (value != null) params.put(params.position(), value);
    }

    private static final List<String> uniformNames = new CopyOnWriteArrayList<>();
    private static final Map<String, Float> floatUniforms = new ConcurrentHashMap<>();

    /** The last value given to the float uniform of that name, by any program. */
    public static Float floatUniform(String name) {
        return floatUniforms.get(name);
    }

    @Implementation
    protected static synchronized int glGetUniformLocation(int program, String name) {
        if (!uniformNames.contains(name)) uniformNames.add(name);
        return uniformNames.indexOf(name);
    }

    @Implementation
    protected static void glUniform1f(int location, float x) {
        floatUniforms.put(uniformNames.get(location), x);
    }

    /** Values go between tests; names (locations) stay, as programs may outlive a test. */
    @Resetter
    public static void reset() {
        floatUniforms.clear();
    }

    private static Integer limit(int pname) {
        switch (pname) {
            case GLES20.GL_MAX_TEXTURE_SIZE:
                return MAX_TEXTURE_SIZE;
            case GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS:
                return MAX_COMBINED_TEXTURE_IMAGE_UNITS;
            default:
                return null;
        }
    }
}
