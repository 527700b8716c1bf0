/*
 * Named preset holding an array of curve models and an override value; copy produces an
 * independent duplicate through a Gson round trip. The constructors are protected, so outside this
 * package only subclasses can create instances, and CurveConstraintManager builds them from within
 * the package.
 */
package com.evvivik.evvivik.constraints.curve;

import com.briravio.evvivik.graphics.model.curves.CurveModel;
import com.google.gson.Gson;
import com.evvivik.evvivik.constraints.Constraint;

public class CurveConstraint extends Constraint {

    private final CurveModel[] curveModels;
    private float override;

    protected CurveConstraint(String name, CurveModel[] curveModels, float override, boolean isSystemDefault) {
        super(name, isSystemDefault);
        this.curveModels = curveModels;
        this.override = override;
    }

    protected CurveConstraint(String name, CurveModel[] curveModels, float override) {
        this(name, curveModels, override, false);
    }

    @Override
    public String getName() {
        return name;
    }

    public CurveModel[] getCurveModels() {
        return curveModels;
    }

    public float getOverride() {
        return override;
    }

    public CurveConstraint copy() {
        // Serializing to JSON and reading it back builds new objects, so changes to the copy's
        // curve models leave this instance's array untouched.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), CurveConstraint.class);
    }
}
