/*
 * Lists the text-effect toolbar items, each with a float code. GROUP1 has code 2 and holds BOLD,
 * ITALIC and SIZE as children, whose codes 2.1 to 2.3 share its integer part. permanentlyActivated
 * is mutable state on each constant, and since each constant is a single instance, that state is
 * seen by every user of it.
 */
package com.evvivik.evvivik.views.effect_toolbars;

import java.util.Arrays;
import java.util.List;

public enum TextItemType {
    SHADOW(0.0F), STROKE(1.0F), BOLD(2.1F), ITALIC(2.2F), SIZE(2.3F),
    GROUP1(2, Arrays.asList(new TextItemType[] { TextItemType.BOLD, TextItemType.ITALIC, TextItemType.SIZE })),
    ALIGNMENT(3.0F), COLOR(4.0F), BACKGROUND_COLOR(5.0F), OPACITY(6.0F), FLIP(7.0F);

    private List<TextItemType> children;

    private boolean permanentlyActivated;

    private float type;

    TextItemType(float type) {
        this.type = type;
    }

    TextItemType(int type, List<TextItemType> children) {
        this.type = type;
        this.children = children;
    }

    /**
     * The float code is compared with the int argument, so only whole-number codes can match:
     * get(2) returns GROUP1, get(5) returns BACKGROUND_COLOR, and an unmatched value returns null.
     */
    public static TextItemType get(int type) {
        for (TextItemType textItemType : values()) {
            if (textItemType.getType() == type)
                return textItemType;
        }
        return null;
    }

    public float getType() {
        return this.type;
    }

    public boolean isPermanentlyActivated() {
        return this.permanentlyActivated;
    }

    public void setPermanentlyActivated(boolean permanentlyActivated) {
        this.permanentlyActivated = permanentlyActivated;
    }

    public String toString() {
        return "TextItemType{type=" + this.type + ", permanentlyActivated=" + this.permanentlyActivated + '}';
    }

    public List<TextItemType> getChildren() {
        return this.children;
    }
}
