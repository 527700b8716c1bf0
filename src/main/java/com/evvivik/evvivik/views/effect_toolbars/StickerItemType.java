/*
 * Sticker toolbar actions, each carrying a number equal to its cell index in StickerToolbar, so
 * cells[type] finds its cell. get maps a number back to its constant and returns null when none
 * matches. permanentlyActivated is mutable state on a shared enum constant, so every user of that
 * constant sees it.
 */
package com.evvivik.evvivik.views.effect_toolbars;

public enum StickerItemType {
    CONSTRAINT(0),
    COLOR(1),
    OPACITY(2),
    FLIP_VERTICAL(3),
    FLIP_HORIZONTAL(4),
    ERASE(5);

    private final int type;
    private boolean permanentlyActivated;

    StickerItemType(int type) {
        this.type = type;
    }

    public static StickerItemType get(int type) {
        for (StickerItemType value : values())
            if (value.getType() == type)
                return value;
        return null;
    }

    public int getType() {
        return type;
    }

    public boolean isPermanentlyActivated() {
        return permanentlyActivated;
    }

    public void setPermanentlyActivated(boolean permanentlyActivated) {
        this.permanentlyActivated = permanentlyActivated;
    }

    @Override
    public String toString() {
        return "StickerItemType{" +
                "type=" + type +
                ", permanentlyActivated=" + permanentlyActivated +
                '}';
    }
}
