/*
 * Loads the text-font catalogue from a JSON asset with Gson into one shared instance holding a
 * version and font groups. load then builds each item's style table, copies the group name into
 * each item and selects the default font in TextFontSelector. Typeface requests turn an item and
 * style into an asset path under the group's folder, then pass it with the context saved by load
 * to AssetsManager. load must run before getInst, getTypeface or getFontItem, since they read the
 * static instance.
 */
package com.briravio.evvivik.texture.text_helpers;

import android.content.Context;
import android.graphics.Typeface;

import com.briravio.evvivik.util.AssetsManager;
import com.briravio.evvivik.util.IOUtils;
import com.google.gson.Gson;

import java.util.List;

public class TextFontDatasource {

    /**
     * Set once by load, so later load calls return at once and their context is ignored.
     */
    private static TextFontDatasource inst = null;
    private static Context ctx = null;

    public int version;
    public List<TextFontItemGroup> groups;

    public static final String DIR = "TextSectionFonts";
    public static final String JSON = "fonts.json";
    private static final String DEFAULT_FONT = "Arial";

    public static void load(Context ctx) {
        if (inst != null) {
            return;
        }

        String json = IOUtils.getContentsOfAsssetPath(ctx, DIR + "/" + JSON);
        Gson gson = new Gson();
        TextFontDatasource obj;
        obj = gson.fromJson(json, TextFontDatasource.class);
        inst = obj;


        // A null parse result leaves the datasource unloaded, with no default selected and no
        // context saved.
        if (inst == null) {
            return;
        }

        // processFamily builds the style table that getFont relies on, and the copied group name
        // feeds getId.
        for (TextFontItemGroup group : inst.groups) {
            for (TextFontItem item : group.fonts) {
                item.processFamily();
                item.groupName = group.groupName;
            }
        }

        TextFontSelector.getInst().select(inst.getDefaultTextFontItem());

        TextFontDatasource.ctx = ctx;

    }

    public static TextFontDatasource getInst() {
        return inst;
    }

    public String getFontPath(TextFontItem item, Integer style) {
        // The item must belong to a loaded group, or getGroup returns null and this line throws.
        String groupName = getGroup(item).groupName;
        // Spaces are dropped from the folder name, so group Sans Serif maps to
        // TextSectionFonts/SansSerif/.
        String prefix = DIR + "/" + groupName.replaceAll(" ", "") + "/";

        String font = null;
        if (style == null) {
            font = item.getFirstAvailableFont();
        } else {
            font = item.getFont(style);
        }
        return prefix + font;
    }

    public Typeface getTypeface(Integer style) {
        return getTypeface(TextFontSelector.getInst().getSelected(), style);
    }

    public Typeface getTypeface(TextFontItem item, Integer style) {
        return AssetsManager.getTypeface(getInst().getFontPath(item, style), ctx);
    }

    private TextFontItemGroup getGroup(TextFontItem item) {
        TextFontItemGroup result = null;
        for (TextFontItemGroup group : TextFontDatasource.getInst().groups) {
            if (group.fonts.contains(item)) {
                result = group;
                break;
            }
        }

        return result;
    }

    private TextFontItem getDefaultTextFontItem() {
        // Load fails with an exception unless Arial exists and is not premium, so the initial
        // selection is a non-premium font.
        TextFontItem result = getFontItem(null, DEFAULT_FONT);

        if (result == null) {
            throw new RuntimeException(String.format("Default font %s not found!", DEFAULT_FONT));
        }

        if (result.premium) {
            throw new RuntimeException(String.format("Default font %s is a premium font. " +
                    "Please use a non-premium font!", DEFAULT_FONT));
        }

        return result;
    }

    private TextFontItem getFontItem(String groupNameStr, String displayNameStr) {
        TextFontItem result = null;

        // A null group name searches every group; the first display-name match in catalogue order
        // wins, or null if there is none.
        for (TextFontItemGroup group : groups) {

            if (groupNameStr != null && !groupNameStr.equals(group.groupName)) {
                continue;
            }

            for (TextFontItem item : group.fonts) {

                if (item.displayName.equals(displayNameStr)) {
                    result = item;
                    break;
                }

            }

            if (result != null) {
                break;
            }
        }

        return result;
    }

    public TextFontItem getFontItem(String id) {
        // An id without a '#' splits into one element, so reading the second part throws.
        String[] parts = TextFontItem.getGroupAndNameFromId(id);
        return getFontItem(parts[0], parts[1]);
    }

}
