/*
 * Holds the settings for a clone pass and binds a program built on first use from the generic
 * vertex shader and the clone fragment shader. The shader reads from texture units 1 and 2, not 0,
 * so the caller must bind textures there. sourceOffset and type are uploaded only inside bind.
 */
package com.briravio.evvivik.graphics.implementation.tools;

import android.graphics.PointF;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

public class CloneTool {
    private ShaderProgram progr;
    private int type;

    /**
     * Kept by reference: changes to the PointF passed to setSourceOffset show up at the next bind.
     */
    private PointF sourceOffset = new PointF(0.0f, 0.0f);

    public PointF getSourceOffset() {
        return sourceOffset;
    }

    public void setSourceOffset(PointF sourceOffset) {
        this.sourceOffset = sourceOffset;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void loadResources() {
        progr =
                new ShaderProgram(
                        GLProvider.getInstance().genericVs(),
                        GLProvider.getInstance().clonetoolFs());
    }

    public void bind() {
        if (progr == null) {
            loadResources();
        }
        progr.use();
        // Fixed sampler units; whatever textures are active on units 1 and 2 at draw time are
        // used.
        progr.setIntUniform("texture1", 1);
        progr.setIntUniform("texture2", 2);
        progr.setFloat2Uniform("sourceOffset", sourceOffset.x, sourceOffset.y);
        progr.setIntUniform("type", type);
    }

    public void unbind() {
        progr.unuse();
    }

    public void release() {
        if (progr != null) {
            progr.release();
        }
    }
}
