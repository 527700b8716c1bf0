/*
 * Turns the texture on unit 0 into a polka-dot image through a fragment shader. bind() first runs
 * the base tool's binding, then reads the bound texture's size and derives the shader's aspect
 * ratio and dot cell width from it. Dot scaling and cell width come from the two setters, so they
 * must be set before bind() to take effect.
 */
package com.briravio.evvivik.graphics.implementation.gpu_image;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.implementation.tools.BaseTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Texture;

public class PolkaDotFilter extends BaseTool {

	private float dotScaling;

	private float fractionalWidthOfAPixel;


	@Override
	public void bind() {
		super.bind();
		Texture texture = GLState.getTexture(0);
		// When both dimensions are zero, no uniforms are set and the shader keeps whatever values
		// it last had.
		if (texture.getWidth() == 0 && texture.getHeight() == 0) {
			return;
		}
		// Height over width, so a 1000×500 texture gives 0.5.
		float aspectRatio = (float) texture.getHeight() / (float) texture.getWidth();
		float widthMin = 1f / (float) texture.getWidth();
		// Keeps the cell at least one texel wide: for a 500-wide texture widthMin is 0.002, so
		// 0.001 becomes 0.002 while 0.05 is kept.
		float pixel = !(fractionalWidthOfAPixel < widthMin) ? fractionalWidthOfAPixel : widthMin;

		shaderProgram.use();
		shaderProgram.setIntUniform("texture", 0);
		shaderProgram.setFloatUniform("aspectRatio", aspectRatio);
		shaderProgram.setFloatUniform("fractionalWidthOfAPixel", pixel);
		shaderProgram.setFloatUniform("dotScaling", dotScaling);
	}

	@Override
	protected String getVertexShader() {
		return GLProvider.getInstance().genericVs();
	}

	@Override
	protected String getFragmentShader() {
		return GLProvider.getInstance().polkaDotFilterFs();
	}

	public void setDotScaling(float dotScaling) {
		this.dotScaling = dotScaling;
	}

	/**
	 * the fractional width of the image to use as a size for the patterns.
	 */
	public void setFractionalWidthOfAPixel(float fractionalWidthOfAPixel) {
		this.fractionalWidthOfAPixel = fractionalWidthOfAPixel;
	}
}
