package com.briravio.evvivik.graphics.opengl;

import android.util.Log;

import com.briravio.evvivik.graphics.implementation.Color;

import static android.opengl.GLES20.*;

/**
 * A framebuffer object drawing into an RGBA texture of its size. bind() makes it the target and
 * sets the viewport to its size, clearing it first while clearContentsOnBind is set (callers
 * reset the flag). unbind() goes back to the target that was bound before, without touching the
 * viewport. GLState's screen target is the one instance with framebuffer 0 and no texture.
 */
public class RenderTarget {
    private static final String TAG = "RenderTarget";

    private int fbo;
    private Texture texture;
    private int width;
    private int height;
    private final Color clearColor;
    private boolean clearContentsOnBind;
    private RenderTarget previous;
    private final boolean screen;

    public RenderTarget(int width, int height) {
        this(width, height, new Color(0f, 0f, 0f, 0f));
    }

    public RenderTarget(int width, int height, Color clearColor) {
        this.width = width;
        this.height = height;
        this.clearColor = clearColor;
        this.screen = false;

        texture = new Texture(width, height);
        int[] ids = new int[1];
        glGenFramebuffers(1, ids, 0);
        GLErrors.check("glGenFramebuffers");
        fbo = ids[0];

        glBindFramebuffer(GL_FRAMEBUFFER, fbo);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, texture.getId(), 0);
        GLErrors.check("glFramebufferTexture2D");
        int status = glCheckFramebufferStatus(GL_FRAMEBUFFER);
        if (status != GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, "Framebuffer " + width + "x" + height + " incomplete: 0x" + Integer.toHexString(status));
        }
        // Creating a target does not change which one is bound.
        glBindFramebuffer(GL_FRAMEBUFFER, GLState.getRenderTarget().fbo);
    }

    /**
     * The screen: framebuffer 0 of the context current on the thread.
     */
    RenderTarget() {
        this.clearColor = new Color(0f, 0f, 0f, 0f);
        this.screen = true;
    }

    public static RenderTarget newWithSizeAsCurrentViewport() {
        Viewport vp = GLState.getViewport();
        return new RenderTarget(vp.getCurrentW(), vp.getCurrentH());
    }

    public void bind() {
        RenderTarget current = GLState.getRenderTarget();
        if (current != this) {
            previous = current;
        }
        glBindFramebuffer(GL_FRAMEBUFFER, fbo);
        GLState.setRenderTarget(screen ? null : this);

        Viewport vp = GLState.getViewport();
        if (!screen) {
            vp.use(width, height);
        } else if (vp.getScreenW() > 0 && vp.getScreenH() > 0) {
            vp.useScreen();
        }

        if (clearContentsOnBind) {
            glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
            glClear(GL_COLOR_BUFFER_BIT);
        }
    }

    public void unbind() {
        RenderTarget target = previous;
        previous = null;
        if (target == null || target == this) {
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            GLState.setRenderTarget(null);
        } else {
            glBindFramebuffer(GL_FRAMEBUFFER, target.fbo);
            GLState.setRenderTarget(target.screen ? null : target);
        }
    }

    public void release() {
        if (fbo != 0) {
            glDeleteFramebuffers(1, new int[]{fbo}, 0);
            GLErrors.check("glDeleteFramebuffers");
            fbo = 0;
        }
        if (texture != null) {
            texture.release();
        }
        if (GLState.getRenderTarget() == this) {
            GLState.setRenderTarget(null);
        }
    }

    public Texture getTexture() {
        return texture;
    }

    /**
     * For the screen, the size of the screen viewport (or of the current one, off-screen).
     */
    public int getWidth() {
        if (!screen) return width;
        Viewport vp = GLState.getViewport();
        return vp.getScreenW() > 0 ? vp.getScreenW() : vp.getCurrentW();
    }

    public int getHeight() {
        if (!screen) return height;
        Viewport vp = GLState.getViewport();
        return vp.getScreenH() > 0 ? vp.getScreenH() : vp.getCurrentH();
    }

    public boolean getClearContentsOnBind() {
        return clearContentsOnBind;
    }

    public void setClearContentsOnBind(boolean clearContentsOnBind) {
        this.clearContentsOnBind = clearContentsOnBind;
    }

    @Override
    public String toString() {
        return screen ? "RenderTarget(screen)" : String.format("RenderTarget(%d, %d x %d)", fbo, width, height);
    }
}
