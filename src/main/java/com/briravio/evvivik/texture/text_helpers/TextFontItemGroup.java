/*
 * A named list of font items parsed from the catalogue JSON.
 */
package com.briravio.evvivik.texture.text_helpers;

import java.util.List;

public class TextFontItemGroup {
    public List<TextFontItem> fonts;

    public String groupName;

}
