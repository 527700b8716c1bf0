/*
 * Opens a 30 x 40 photo in the engine rig, applies Perspective and then Tilt Shift, and after each
 * one reads the "aspect" float uniform recorded by the GL shadow. 30 / 40 = 0.75, so both effects
 * must be given the image's ratio and not the 360 x 640 surface's ratio (0.5625).
 */
package com.briravio.evvivik.graphics.implementation.effects;

import static org.junit.Assert.assertEquals;

import com.briravio.evvivik.EngineRig;
import com.briravio.evvivik.graphics.opengl.ShadowDeviceGLES20;
import com.briravio.evvivik.project.edit.EditProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageAspectTest {

    /** Perspective and Tilt Shift shape their result by the image's width over height. */
    @Test
    public void perspectiveAndTiltShiftGetTheImageAspect() {
        EngineRig rig = new EngineRig();
        rig.open(EditProject.createWithBitmap(EngineRig.photo(30, 40), rig.app, null, EditProject.TYPE.DEFAULT));
        rig.applyEffect("Perspective", e -> e.setParameterValue("Horizontal", 80));
        // The shadow keeps only the last value set by any program, so each check comes right after
        // its own apply.
        assertEquals(0.75f, ShadowDeviceGLES20.floatUniform("aspect"), 0.001f);
        rig.applyEffect("Tilt Shift", e -> e.setParameterValue("Radial", 1));
        assertEquals(0.75f, ShadowDeviceGLES20.floatUniform("aspect"), 0.001f);
    }
}
