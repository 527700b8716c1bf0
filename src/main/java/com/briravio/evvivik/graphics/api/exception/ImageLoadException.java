/*
 * Unchecked exception for image-loading failures; each constructor hands its message and cause
 * straight to RuntimeException.
 */
package com.briravio.evvivik.graphics.api.exception;

public class ImageLoadException extends RuntimeException {

    public ImageLoadException() {
    }

    public ImageLoadException(String message) {
        super(message);
    }

    public ImageLoadException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageLoadException(Throwable cause) {
        super(cause);
    }
}
