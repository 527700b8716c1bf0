package com.briravio.evvivik.graphics.api.exception;

/**
 * Exception which will be thrown if an effect does not exist.
 */
public class NoSuchEffect extends RuntimeException { }
