/*
 * Pairs each color-picker category with the human-readable label that getName returns.
 */
package com.evvivik.evvivik.util;

public enum ColorPickerCategory {
    COLOR("Color"),
    FIRST_COLOR("First Color"),
    SECOND_COLOR("Second Color"),
    ADJUSTMENTS("Adjustments");

    private String name;

    ColorPickerCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
