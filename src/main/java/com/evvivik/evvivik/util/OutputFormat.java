/*
 * Lists the supported image output formats.
 */
package com.evvivik.evvivik.util;

public enum OutputFormat {
    JPEG,
    PNG
}
