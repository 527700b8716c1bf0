/*
 * Lists the entries of the home menu.
 */
package com.evvivik.evvivik.util;

public enum HomeMenuItems {
    EDIT,
    COLLAGE,
    LAYOUTS,
    BLANK,
    PROJECTS
}
