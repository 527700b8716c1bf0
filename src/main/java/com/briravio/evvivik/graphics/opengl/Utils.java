/*
 * Draws a quad into a target with a tool bound, unbinding in reverse order; a null target skips
 * everything, a null tool or quad skips drawing.
 */
package com.briravio.evvivik.graphics.opengl;

import com.briravio.evvivik.graphics.implementation.tools.BaseTool;

public class Utils {

	public static void drawQuad(Quad quad, BaseTool tool, RenderTarget target, boolean y) {
        if(target != null) {
            target.bind();

            if(tool != null && quad != null) {
                tool.bind();
                quad.setFlipY(y);
                quad.draw();
                tool.unbind();
            }

            target.unbind();
        }
	}
}
