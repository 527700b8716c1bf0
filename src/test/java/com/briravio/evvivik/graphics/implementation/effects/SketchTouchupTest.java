package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.EngineRig;
import com.briravio.evvivik.project.edit.EditProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SketchTouchupTest {

    /** The Constraint slider's last step is the last blend mode, which the sketch draws with. */
    @Test
    public void sketchAppliesWithTheConstraintAtItsMaximum() {
        EngineRig rig = new EngineRig();
        rig.open(EditProject.createWithBitmap(EngineRig.photo(40, 30), rig.app, null, EditProject.TYPE.DEFAULT));
        rig.applyEffect("Sketch", e -> e.setParameterValue("Constraint", e.getParameter("Constraint").maxValue));
    }
}
