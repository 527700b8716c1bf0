/*
 * Base type for named editing presets, each with a flag that marks the entry standing for no
 * constraint. It also has static helpers that look up string-array resources of constraint names.
 * Subclasses add their own data and are collected by a ConstraintManager. The helpers only read
 * resources through the given Context and keep no state.
 */
package com.evvivik.evvivik.constraints;

import android.content.Context;

import com.briravio.evvivik.graphics.implementation.effects.Airbrush;
import com.briravio.evvivik.graphics.implementation.effects.BoostFilter;
import com.briravio.evvivik.graphics.implementation.effects.CrossProcess;
import com.briravio.evvivik.graphics.implementation.effects.DaguerreoFilter;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.implementation.effects.PlasticSurgery;
import com.briravio.evvivik.graphics.implementation.effects.RedEyeRemover;
import com.briravio.evvivik.graphics.implementation.effects.SunAgedEffect;
import com.briravio.evvivik.graphics.implementation.effects.TrixFilter;
import com.evvivik.evvivik.R;

public abstract class Constraint {

    /**
     * Protected so subclasses can return it directly from their getName overrides.
     */
    protected final String name;
    /**
     * Set once in a constructor. The one-argument constructor always leaves it false; only the
     * two-argument one lets a subclass mark an entry, as CropConstraintManager does for its first
     * crop preset.
     */
    private final boolean isNoConstraint;

    protected Constraint(String name) {
        this.isNoConstraint = false;
        this.name = name;
    }

    public Constraint(String name, boolean isNoConstraint) {
        this.name = name;
        this.isNoConstraint = isNoConstraint;
    }

    public String getName() {
        return name;
    }

    public boolean isNoConstraint() {
        return isNoConstraint;
    }

    /**
     * Checks the effect's type in the order below and returns the first matching resource array,
     * so a type that matched two branches would get the earlier one. A null effect or an unlisted
     * type yields an empty array rather than null, so callers can loop over the result without a
     * null check.
     */
    public static final String[] getEffectConstraints(Context context, Effect effect) {

        if (null != effect) {

            if (effect instanceof SunAgedEffect) {
                return context.getResources().getStringArray(R.array.sun_aged_constriants);
            } else if (effect instanceof CrossProcess) {
                return context.getResources().getStringArray(R.array.cross_process_constraints);
            } else if (effect instanceof TrixFilter) {
                return context.getResources().getStringArray(R.array.trix_constraints);
            } else if (effect instanceof BoostFilter) {
                return context.getResources().getStringArray(R.array.boost_constraints);
            } else if (effect instanceof DaguerreoFilter) {
                return context.getResources().getStringArray(R.array.daguerreo_constraints);
            } else if (effect instanceof PlasticSurgery) {
                return context.getResources().getStringArray(R.array.plastic_surgery_constraints);
            } else if (effect instanceof Airbrush) {
                return context.getResources().getStringArray(R.array.airbrush_constraints);
            } else if (effect instanceof RedEyeRemover) {
                return context.getResources().getStringArray(R.array.red_eye_constraints);
            }

        }

        return new String[0];
    }

    public static final String[] getMirrorConstraints(Context context) {
        return context.getResources().getStringArray(R.array.mirror);
    }

    public static final int CROP = 3;
    public static final int CURVE = 4;
}
