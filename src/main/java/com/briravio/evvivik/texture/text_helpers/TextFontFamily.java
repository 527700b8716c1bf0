/*
 * One style file of a font, with bold and italic given as numeric strings.
 */
package com.briravio.evvivik.texture.text_helpers;

public class TextFontFamily {
    public String fileName;
    public String fontName;
    public String bold;
    public String italic;
}
