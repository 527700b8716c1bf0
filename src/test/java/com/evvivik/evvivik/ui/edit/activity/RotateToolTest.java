/*
 * Drives the Rotate tool's buttons and straighten bar on a 400 x 300 photo, reads the previewed
 * Rotate effect's parameters and checks the size of the image left after Apply.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.implementation.effects.Rotate;
import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.ui.effects.EffectsControllerView;
import com.evvivik.evvivik.ui.effects.RotateControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RotateToolTest {

    @Test
    public void turnsFlipsAndStraighteningReachTheAppliedImage() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        EditScreen.clickMenu(activity, "Basic", "Rotate");
        EditTools.draw(activity);
        EffectsControllerView controller = EditScreen.controller(activity);
        RotateControlView buttons = EditTools.find(controller.toolbarView, RotateControlView.class);

        // Two right turns and one left leave one right turn, stored as -90; one horizontal flip
        // leaves MirrorH at 1 and two vertical flips cancel to 0.
        buttons.ivRotateRight.performClick();
        buttons.ivRotateRight.performClick();
        buttons.ivRotateLeft.performClick();
        buttons.ivFlipHorizontal.performClick();
        buttons.ivFlipVertical.performClick();
        buttons.ivFlipVertical.performClick();
        // the bar runs over -45..45 in 1000 steps, the image turning the other way
        EditTools.find(controller.container, SeekBar.class).setProgress(612);
        EditTools.draw(activity);

        // Taken before Apply, so the asserts read the effect that was being previewed.
        Effect rotate = activity.getEffectsView().getCurrentPreviewingEffect();
        EditTools.apply(activity);

        assertEquals(Rotate.class, rotate.getClass());
        assertEquals(-90, rotate.getParameterValue("Rotation"));
        assertEquals(1, rotate.getParameterValue("MirrorH"));
        assertEquals(0, rotate.getParameterValue("MirrorV"));
        assertEquals(-10, rotate.getParameterValue("Straighten"));
        Bitmap image = BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage();
        // The quarter turn swaps 400 x 300 into 300 x 400; the flips and the small straighten
        // leave the size as it is.
        assertEquals(300, image.getWidth());
        assertEquals(400, image.getHeight());
    }
}
