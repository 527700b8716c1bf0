/*
 * Applies the Crop tool with its Square preset after dragging the square's top-left handle
 * inwards, then checks that the saved frame is a square of the expected size in photo pixels.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.briravio.evvivik.graphics.implementation.effects.Crop;
import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.ui.effects.CropEffectAdapter;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CropToolTest {

    @Test
    public void aSquareCropResizedByItsCornerCropsTheImageToThatSquare() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        EditScreen.clickMenu(activity, "Basic", "Crop");
        EditTools.draw(activity);
        assertTrue(activity.getEffectsView().getCurrentPreviewingEffect() instanceof Crop);

        // the preset wheel: one row down from "No Constraints" is "Square"
        CropEffectAdapter adapter = (CropEffectAdapter) EditScreen.controller(activity).getAdapter();
        adapter.getEffectsInfoState().performClick();
        EditTools.settle(activity);
        // The wheel is found by its tag inside the toolbar's container.
        LoopView wheel = EditScreen.controller(activity).container.findViewWithTag("loopview");
        EditTools.nextOnWheel(activity, wheel);
        assertEquals("Square", adapter.getEffectsInfoState().getTvEffectName().getText().toString());
        EditTools.draw(activity);

        // the square starts as high as the image on screen; its left-top handle goes 40 px inwards
        RectF image = new RectF(activity.getEffectsView().previewEffect.getImageArea());
        // A centred square as tall as the image has its left edge half the image height to the
        // left of the centre.
        float left = image.centerX() - image.height() / 2;
        // The drag starts 2 px inside the corner so it grabs the handle, and it moves 40 px along
        // both axes.
        EditTools.drag(activity.getBinding().screen, left + 2, image.top + 2, left + 42, image.top + 42);
        EditTools.draw(activity);
        EditTools.apply(activity);

        Bitmap cropped = BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage();
        // The screen side (height − 40) is scaled by 400 photo px per image width: an area of 360
        // x 270 gives 230 x 400 / 360 ≈ 255.6, which rounds to 256, with 1 px of slack allowed.
        int expected = Math.round((image.height() - 40) * 400 / image.width());
        assertEquals(expected, cropped.getWidth(), 1);
        assertEquals(expected, cropped.getHeight(), 1);
    }
}
