/*
 * Unchecked exception for graphics failures; each constructor passes its message and cause
 * straight to RuntimeException.
 */
package com.briravio.evvivik.graphics.opengl.exception;

public class GraphicsException extends RuntimeException {

	public GraphicsException() {
		super();
	}

	public GraphicsException(String message) {
		super(message);
	}

	public GraphicsException(String message, Throwable cause) {
		super(message, cause);
	}

	public GraphicsException(Throwable cause) {
		super(cause);
	}

}
