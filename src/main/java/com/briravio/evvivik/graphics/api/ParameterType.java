package com.briravio.evvivik.graphics.api;

/**
 * How the UI edits a parameter: colour picker, seek bar or check box.
 */
public enum ParameterType {
    COLOR, VALUE, BOOLEAN
}
