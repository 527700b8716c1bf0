package com.briravio.evvivik.graphics.implementation;

/**
 * Exception which will be thrown if Effect scanning fails
 */
public class EffectScannerException extends RuntimeException {

    /**
     * Unchecked, so the throws clause on scan is not enforced on callers.
     */
    public EffectScannerException(String message, Throwable cause) {
        super(message, cause);
    }
}
