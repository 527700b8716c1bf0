/*
 * Constraint pairing a name with a fixed width and height. The four-argument constructor forwards
 * its flag as the no-constraint marker; the three-argument form always passes false.
 */
package com.evvivik.evvivik.constraints.crop;

import com.evvivik.evvivik.constraints.Constraint;

public class CropConstraint extends Constraint {

    private final int width;
    private final int height;

    public CropConstraint(String name, int width, int height, boolean isSystemDefault) {
        super(name, isSystemDefault);
        this.width = width;
        this.height = height;
    }

    public CropConstraint(String name, int width, int height) {
        this(name, width, height, false);
    }

    @Override
    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
