/*
 * Wraps one OpenGL ES 2.0 2D texture name together with its pixel size. Each constructor generates
 * a name, binds it and sets clamp-to-edge wrapping with linear filtering. It then either uploads a
 * Bitmap or allocates empty RGBA storage, so a GL context must be current on the calling thread.
 * Loading the class runs the static initializer, which fills maxSize and Effect.BRUSH_UNIT by
 * querying GL limits and the device's total memory. activateForUnit and release keep GLState
 * informed of bindings.
 */
package com.briravio.evvivik.graphics.opengl;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Log;

import com.briravio.evvivik.ModuleApp;
import com.briravio.evvivik.graphics.implementation.effects.Effect;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import static android.opengl.GLES20.*;

public class Texture {

	/**
	 * GL texture name; 0 means generation returned no name or release already ran.
	 */
	private int id;
	private int width;
	private int height;
    /**
     * Written once, by the static initializer, when the class loads.
     */
    public static int maxSize;


    /**
     * Cap applied to the halved limit on devices under 2900 MB of total memory.
     */
    private static final int MAX_SIZE_BELOW_4GB = 2048;
    /**
     * Upper bound the static initializer applies to maxSize.
     */
    private static final int MAX_SIZE = 4096;

    public Texture() {
        genId();
    }

    public Texture(Bitmap bitmap) {
		genId();

        // With no name, the texture keeps zero width and height and nothing is bound or uploaded.
        if(id == 0) return;


		width = bitmap.getWidth();
		height = bitmap.getHeight();

		// Initialise texture parameters
		glBindTexture(GL_TEXTURE_2D, id);
        GLErrors.check("glBindTexture");

		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        GLErrors.check("glTexParameteri");

		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        GLErrors.check("glTexParameteri");

		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        GLErrors.check("glTexParameteri");

		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        GLErrors.check("glTexParameteri");

		// Alignment 1 lets rows of any byte width be read unpadded; this is global unpack state,
		// so later uploads see it too.
		glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
        GLErrors.check("glPixelStorei");

        if (bitmap != null && !bitmap.isRecycled()) {
            // GLUtils picks the internal format and type from the bitmap and fills mip level 0.
            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
            GLErrors.check("texImage2d");
        }

    }

	/**
	 * Allocates width x height RGBA bytes with null data, so contents are undefined; 512x256
	 * reserves 524288 bytes.
	 */
	public Texture(int width, int height) {
		genId();
        if(id == 0) return;


		this.width = width;
		this.height = height;

		glBindTexture(GL_TEXTURE_2D, id);
        GLErrors.check("glBindTexture");
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        GLErrors.check("glTexParameteri");

		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        GLErrors.check("glTexParameteri");

		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        GLErrors.check("glTexParameteri");

        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        GLErrors.check("glTexParameteri");

		glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
        GLErrors.check("glTexImage2D");

	}

	private void genId() {
		int[] tmp = new int[1];
		glGenTextures(1, tmp, 0);
        GLErrors.check("glGenTextures");
		id = tmp[0];
	}

	public void activateForUnit(int unit) {

        Log.d("Activated Textures ", unit +"");

		glActiveTexture(GL_TEXTURE0 + unit);
        GLErrors.check("glActiveTexture");

		glBindTexture(GL_TEXTURE_2D, getId());
        GLErrors.check("glBindTexture");

		GLState.setTexture(unit, this);
	}

	/**
	 * Deletes only a live name and then zeroes id, so a second call deletes nothing, while
	 * GLState.releaseTexture runs on every call.
	 */
	public void release() {
		if(id > 0) {
			glDeleteTextures(1, new int[] { id }, 0);
            GLErrors.check("glDeleteTextures");
			id = 0;
		}
		GLState.releaseTexture(this);
	}

	public int getId() {
		return id;
	}

	public int getWidth() { return width; }
	public int getHeight() { return height; }


    /**
     * Works on any thread: when no EGL context is current, a temporary 2x2 RenderingContext
     * supplies one for the queries and is shut down afterwards.
     */
    public static int getHalfOfMaxSize()
    {
        boolean isContextCreated = false;
        if(((EGL10)EGLContext.getEGL()).eglGetCurrentContext().equals(EGL10.EGL_NO_CONTEXT))
            isContextCreated = true;

        RenderingContext context = null;
        if(isContextCreated)
        {
            try {
                context = new RenderingContext(2, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {

            IntBuffer temp = IntBuffer.allocate(1);
            glGetIntegerv(GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, temp);
            // The last usable unit index becomes the brush unit, so 32 combined units give 31; any
            // exception here leaves BRUSH_UNIT unchanged.
            Effect.BRUSH_UNIT = temp.get() - 1;

        } catch (Exception e) {}

        int result = RenderingContext.queryMaxTextureSize();

        if(context != null)
            context.shutdown();

        // Both branches halve; max 8192 with 2048 MB gives 4096, then capped to 2048, while 6000
        // MB gives 4096.
        if(getTotalMemory() < 2900)
        {
            result/=2;

            if(result >= MAX_SIZE_BELOW_4GB)
                result = MAX_SIZE_BELOW_4GB;
        }
        else
        {
            result /=2;
        }

        return result;
    }

    @Override
    public String toString() {
        return String.format("Texture(%d, %d x %d)", id, width, height);
    }


    public static int getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) ModuleApp.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // 1048576 bytes per MiB; ModuleApp.context must be set before this runs.
        return (int) (memoryInfo.availMem/1048576L);
    }

    public static int getTotalMemory()
    {
        ActivityManager activityManager = (ActivityManager) ModuleApp.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return (int) (memoryInfo.totalMem/1048576L);
    }

    static {
        // getHalfOfMaxSize runs twice when its result is 4096 or less, repeating the GL queries; a
        // half of 8192 is cut to 4096.
        maxSize = (getHalfOfMaxSize() <= MAX_SIZE) ? getHalfOfMaxSize() : MAX_SIZE;

    }


}
