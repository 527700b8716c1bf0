package com.evvivik.evvivik.constraints.blank;

import com.evvivik.evvivik.constraints.ConstraintManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Size presets (in pixels) of a new blank canvas. The first entry is the custom size, typed by the
 * user; the others fill the width and height fields. Every preset keeps both sides between 150
 * and 4096, the limits BlankFragment accepts on common devices.
 */
public class BlankConstraintManager extends ConstraintManager<BlankConstraint> {

    @Override
    public List<BlankConstraint> initConstraints() {
        return Arrays.asList(
                new BlankConstraint("Custom", 0, 0, true),
                new BlankConstraint("Square", 1080, 1080),
                new BlankConstraint("Instagram Portrait", 1080, 1350),
                new BlankConstraint("Instagram Story", 1080, 1920),
                new BlankConstraint("Facebook Cover Photo", 851, 315),
                new BlankConstraint("Facebook Shared Image", 1200, 630),
                new BlankConstraint("Twitter Header Photo", 1500, 500),
                new BlankConstraint("Pinterest Pin", 1000, 1500),
                new BlankConstraint("Youtube Thumbnail", 1280, 720),
                new BlankConstraint("LinkedIn Background Image", 1584, 396),
                new BlankConstraint("Full HD", 1920, 1080),
                new BlankConstraint("4 x 6 in (300 dpi)", 1200, 1800),
                new BlankConstraint("5 x 7 in (300 dpi)", 1500, 2100),
                new BlankConstraint("A4 (150 dpi)", 1240, 1754));
    }

    public List<String> getConstraintsAsString() {
        List<String> names = new ArrayList<>();
        for (BlankConstraint constraint : getConstraints()) {
            names.add(constraint.getName());
        }
        return names;
    }
}
