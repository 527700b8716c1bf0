/*
 * The two kinds of texture a properties model can describe.
 */
package com.briravio.evvivik.texture;

public enum TextureType {
    TEXT,
    STICKERS
}
