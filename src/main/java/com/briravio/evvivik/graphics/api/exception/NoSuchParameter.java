package com.briravio.evvivik.graphics.api.exception;

/**
 * Exception which will be thrown if a parameter is not found.
 */
public class NoSuchParameter extends RuntimeException {
    /**
     * The message carries the name of the parameter that was not found.
     */
    public NoSuchParameter(String param) {
        super(param);
    }
}
