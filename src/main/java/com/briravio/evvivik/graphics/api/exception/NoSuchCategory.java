package com.briravio.evvivik.graphics.api.exception;

/**
 * Exception which will be thrown if a category does not exist.
 */
public class NoSuchCategory extends RuntimeException { }
