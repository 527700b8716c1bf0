/*
 * Holds a list of constraints that a subclass builds once, and finds entries in it by name.
 */
package com.evvivik.evvivik.constraints;

import java.util.List;

public abstract class ConstraintManager<T extends Constraint> {

    private final List<T> constraints;

    public ConstraintManager() {
        // initConstraints runs inside this constructor, before any subclass field initializer or
        // constructor body, so an override must not read subclass fields.
        this.constraints = initConstraints();
    }

    public abstract List<T> initConstraints();

    /**
     * Linear scan that returns the first entry whose name equals the argument, or null if none
     * does; a null argument also returns null, since equals(null) is false.
     */
    public T withName(String name) {
        for (T constraint : constraints) {
            if (constraint.getName().equals(name)) {
                return constraint;
            }
        }
        return null;
    }

    public List<T> getConstraints() {
        return constraints;
    }
}
