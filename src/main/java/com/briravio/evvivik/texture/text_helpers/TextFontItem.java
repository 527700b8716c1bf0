/*
 * Holds one catalogue font entry, and after processFamily a four-slot table of asset file names
 * indexed by a style bitmask of italic (1) and bold (2). Lookups fall back to the lowest filled
 * slot when a requested style is missing, and getId and getGroupAndNameFromId convert to and from
 * a group#name key.
 */
package com.briravio.evvivik.texture.text_helpers;

import java.util.List;

public class TextFontItem {

    public String displayName;
    public String website;
    public String author;
    public List<TextFontFamily> family;
    public boolean premium;

    public String groupName;

    public String[] fonts;

    public static final int TextFontStyleRegular = 0;
    public static final int TextFontStyleItalic = 1;
    public static final int TextFontStyleBold = 1 << 1;
    /**
     * Slot count, since bold|italic ranges from 0 to 3.
     */
    public static final int TextFontStyleMax = 1 << 2;

    public void processFamily() {

        fonts = new String[TextFontStyleMax];

        for (int i = 0; i < fonts.length; ++i) {
            fonts[i] = null;
        }

        for (TextFontFamily f : family) {

            // Any nonzero flag sets its bit, so bold "1" with italic "0" fills slot 2. A later
            // entry with the same style overwrites an earlier one, and a non-numeric flag makes
            // parseInt throw.
            int bold = Integer.parseInt(f.bold) == 0 ? 0 : TextFontStyleBold;
            int italic = Integer.parseInt(f.italic) == 0 ? 0 : TextFontStyleItalic;

            int style = bold | italic;
            fonts[style] = f.fileName;
        }
    }

    public String getFirstAvailableFont() {

        for (int i = 0; i < fonts.length; ++i) {
            if (fonts[i] != null) {
                return fonts[i];
            }
        }

        return null;
    }

    public int getFirstAvailableStyle() {

        for (int i = 0; i < fonts.length; ++i) {
            if (fonts[i] != null) {
                return i;
            }
        }

        return TextFontStyleRegular;
    }

    public String getFont(int style) {
        if (!hasStyle(style)) {
            return getFirstAvailableFont();
        }

        return fonts[style];
    }

    public boolean hasStyle(int style) {
        return style >= 0 && style < TextFontStyleMax && fonts[style] != null;
    }

    public String getId() {
        return groupName + "#" + displayName;
    }

    /**
     * Splits on every '#', so a display name containing '#' yields more than two parts.
     */
    public static String[] getGroupAndNameFromId(String id) {
        if (id == null) {
            // both parts null, so callers can still index group and name
            return new String[2];
        }
        return id.split("#");
    }

}
