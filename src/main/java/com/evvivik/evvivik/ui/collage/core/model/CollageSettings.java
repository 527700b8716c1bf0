/*
 * Mutable styling for a collage: border colour, spacing, proportion and corner roundness, plus a
 * flag that draws the border transparent without losing the chosen colour.
 */
package com.evvivik.evvivik.ui.collage.core.model;

public class CollageSettings {
    private static final int colorTransparent = android.graphics.Color.TRANSPARENT;
    private int color = android.graphics.Color.BLACK;
    private int spacing;
    private int proportion;
    private int roundness;
    private boolean transparentBorderSelected = false;

    public CollageSettings(int spacing, int proportion, int roundness) {
        this.spacing = spacing;
        this.proportion = proportion;
        this.roundness = roundness;
    }

    public boolean isTransparentBorderSelected() {
        return transparentBorderSelected;
    }

    public void setTransparentBorderSelected(boolean transparentBorderSelected) {
        this.transparentBorderSelected = transparentBorderSelected;
    }

    public int getColor() {
        return color;
    }
    /**
     * Returns transparent while the flag is set, so the stored colour comes back as soon as the
     * flag is cleared.
     */
    public int getActiveColor() {
        return isTransparentBorderSelected() ? colorTransparent : color ;
    }
    public void setColor(int color) {
        this.color = color;
    }

    public static int getColorTransparent() {
        return colorTransparent;
    }

    public int getSpacing() {
        return spacing;
    }

    /**
     * Inner and outer spacing split spacing so they add back up to it, with the odd pixel going
     * inside: spacing 5 gives inner 3 and outer 2, spacing 20 gives 10 and 10.
     */
    public int getInnerSpacing() {
        return spacing % 2 == 0 ? (spacing / 2) : (spacing / 2) + 1;
    }

    public int getOutterSpacing() {
        return spacing / 2;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public int getRoundness() {
        return roundness;
    }

    public void setRoundness(int roundness) {
        this.roundness = roundness;
    }

    /**
     * These defaults take no account of the values given to the constructor, so after a reset
     * spacing, proportion and roundness no longer match them.
     */
    public void reset() {
        this.transparentBorderSelected = false;
        this.spacing = 20;
        this.proportion = 50;
        this.roundness = 0;
        this.color = android.graphics.Color.BLACK;
    }
}
