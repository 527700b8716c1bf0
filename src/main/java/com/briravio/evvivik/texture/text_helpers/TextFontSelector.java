/*
 * Keeps the current font item in one lazily created shared instance; isSelected compares by
 * reference, and the selection is null until select is called.
 */
package com.briravio.evvivik.texture.text_helpers;

public class TextFontSelector {

    private TextFontItem selected = null;

    static public TextFontSelector getInst() {
        return Holder.INSTANCE;
    }

    public void select(TextFontItem item) {
        selected = item;
    }

    public boolean isSelected(TextFontItem item) {
        return item == selected;
    }

    public TextFontItem getSelected() {
        return selected;
    }

    private TextFontSelector() {}

    private static class Holder {
        private static final TextFontSelector INSTANCE = new TextFontSelector();
    }
}
