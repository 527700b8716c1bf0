/*
 * Holds a fixed, shared catalogue of named collage proportions that a selection list can bind to.
 * A static block builds every entry once, in a fixed order, when the class is first used. Callers
 * get either the entry names or the entry objects themselves, and the two lists line up by index.
 * Each entry is observable only through its selected flag, so a bound row refreshes when that flag
 * changes.
 */
package com.evvivik.evvivik.ui.collage.core;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.ArrayList;
import java.util.List;

public class CollageConstraints extends BaseObservable {

    /**
     * Built once by the static block and never replaced. getConstraints hands out this very list,
     * so a change a caller makes to the list or to its entries is seen by every other caller.
     */
    private static List<CollageConstraints> constraints;

    static {
        constraints = new ArrayList<>();
        // -1 marks the two entries that have no fixed proportion; every other entry has a positive
        // value.
        constraints.add(new CollageConstraints("NO CONSTRAINTS", -1));
        constraints.add(new CollageConstraints("CUSTOM CONSTRAINTS", -1));
        constraints.add(new CollageConstraints("SQUARE", 50));
        constraints.add(new CollageConstraints("GOLDEN RATIO", 61));

        constraints.add(new CollageConstraints("FACEBOOK COVER PHOTO", 72));
        constraints.add(new CollageConstraints("FACEBOOK SHARED IMAGE", 65));
        constraints.add(new CollageConstraints("ETSY SHOP BANNER", 87));
        constraints.add(new CollageConstraints("ETSY COVER PHOTO", 80));
        constraints.add(new CollageConstraints("GOOGLE+ COVER IMAGE", 63));
        constraints.add(new CollageConstraints("GOOGLE+ SHARED IMAGE", 63));
        constraints.add(new CollageConstraints("PINTEREST PROFILE PICTURE", 50));
        constraints.add(new CollageConstraints("PINTEREST LARGE THUMBNAIL", 59));
        constraints.add(new CollageConstraints("LINKEDIN BACKGROUND IMAGE", 76));
        constraints.add(new CollageConstraints("YOUTUBE COVER IMAGE", 64));
        constraints.add(new CollageConstraints("TWITTER HEADER PHOTO", 75));

        constraints.add(new CollageConstraints("4 X 6", 40));
        constraints.add(new CollageConstraints("6 X 4", 60));
        constraints.add(new CollageConstraints("5 X 7", 41));
        constraints.add(new CollageConstraints("7 X 5", 58));
        constraints.add(new CollageConstraints("6 X 8", 42));
        constraints.add(new CollageConstraints("8 X 6", 57));
        constraints.add(new CollageConstraints("8 X 10", 44));
        constraints.add(new CollageConstraints("10 X 8", 55));
        constraints.add(new CollageConstraints("8 X 12", 40));
        constraints.add(new CollageConstraints("12 X 8", 60));
        constraints.add(new CollageConstraints("10 X 15", 40));
        constraints.add(new CollageConstraints("15 X 10", 60));
        constraints.add(new CollageConstraints("11 X 14", 43));
        constraints.add(new CollageConstraints("14 X 11", 55));
        constraints.add(new CollageConstraints("12 X 16", 42));
        constraints.add(new CollageConstraints("16 X 12", 57));
        constraints.add(new CollageConstraints("16 X 20", 44));
        constraints.add(new CollageConstraints("20 X 16", 55));
        constraints.add(new CollageConstraints("20 X 24", 45));
        constraints.add(new CollageConstraints("24 X 20", 54));
        constraints.add(new CollageConstraints("20 X 30", 40));
        constraints.add(new CollageConstraints("30 X 20", 60));
    }

    private final String name;

    private boolean selected;

    private final int proportion;

    /**
     * Private, so the entries built in the static block are the only instances.
     */
    private CollageConstraints(String name, int proportion) {
        this.name = name;
        this.proportion = proportion;
    }

    /**
     * Builds a fresh list of names on each call, in catalogue order, so position 3 here is "GOLDEN
     * RATIO", the same entry getConstraints holds at position 3.
     */
    public static List<String> getAsStringList() {
        List<String> list = new ArrayList<>();
        for (CollageConstraints constraints : constraints)
            list.add(constraints.getName());
        return list;
    }

    /**
     * Clears the selected flag on every entry before returning the shared list, so each caller
     * starts with nothing selected. Each cleared entry also fires its own change notification.
     */
    public static List<CollageConstraints> getConstraints() {
        for (CollageConstraints constraints : constraints)
            constraints.setSelected(false);
        return constraints;
    }


    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // Notifies even when the value is unchanged, so bound views refresh on every call.
        this.selected = selected;
        // generated data binding id of the "selected" property
        notifyPropertyChanged(85);
    }

    public int getProportion() {
        return proportion;
    }

}
