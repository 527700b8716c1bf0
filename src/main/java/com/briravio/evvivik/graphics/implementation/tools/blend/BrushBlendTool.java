/*
 * Runs the brush-alpha fragment source with the generic vertex source through BaseTool. After the
 * inherited bind, it points texture0 at unit 0 and texture1 at unit 1, and it keeps no adjustable
 * state.
 */
package com.briravio.evvivik.graphics.implementation.tools.blend;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.tools.BaseTool;

public class BrushBlendTool extends BaseTool {

    /* Ctor */
    public BrushBlendTool() {

    }

    /* Pass shaders to Base Tool */

    @Override
    protected String getVertexShader() {
        return GLProvider.getInstance().genericVs();
    }

    @Override
    protected String getFragmentShader() {
        return GLProvider.getInstance().brushAlphaFs();
    }

    /* Bind */
    @Override
    public void bind() {
        super.bind();

        shaderProgram.use();
        shaderProgram.setIntUniform("texture0", 0);
        shaderProgram.setIntUniform("texture1", 1);
    }
}
