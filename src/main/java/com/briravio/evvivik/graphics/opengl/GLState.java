package com.briravio.evvivik.graphics.opengl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A shadow of the GL state that the code reads back: viewport, texture per unit, render target
 * and program in use. GL state belongs to the context current on a thread, so this is kept per
 * thread: the view's GL thread and each off-screen RenderingContext have their own.
 */
public class GLState {

    private static final ThreadLocal<GLState> STATE = new ThreadLocal<GLState>() {
        @Override
        protected GLState initialValue() {
            return new GLState();
        }
    };

    private final Viewport viewport = new Viewport();
    private final Map<Integer, Texture> textures = new HashMap<>();
    private final RenderTarget screen = new RenderTarget();
    private RenderTarget renderTarget;
    private ShaderProgram program;

    private static GLState current() {
        return STATE.get();
    }

    public static Viewport getViewport() {
        return current().viewport;
    }

    public static Texture getTexture(int unit) {
        return current().textures.get(unit);
    }

    public static void setTexture(int unit, Texture texture) {
        current().textures.put(unit, texture);
    }

    /**
     * Forgets the texture on every unit it is bound to.
     */
    public static void releaseTexture(Texture texture) {
        Iterator<Texture> it = current().textures.values().iterator();
        while (it.hasNext()) {
            if (it.next() == texture) {
                it.remove();
            }
        }
    }

    /**
     * The bound render target; the screen (framebuffer 0) when none is.
     */
    public static RenderTarget getRenderTarget() {
        GLState state = current();
        return state.renderTarget != null ? state.renderTarget : state.screen;
    }

    static void setRenderTarget(RenderTarget target) {
        current().renderTarget = target;
    }

    static ShaderProgram getProgram() {
        return current().program;
    }

    static void setProgram(ShaderProgram program) {
        current().program = program;
    }

    /**
     * Drops this thread's state, for when its context goes away (end of an off-screen render).
     */
    public static void releaseCurrentState() {
        STATE.remove();
    }
}
