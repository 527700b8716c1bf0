/*
 * Drives the Clone tool on a 400 x 300 photo: it opens the tool, sets a source by touch, paints a
 * downward stroke 90 px to the right of it, and checks that the view's source offset and every
 * stored touch-up position match that geometry. It ends by pressing the tool's toggle, which must
 * clear the offset and bring back the tap prompt.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.briravio.evvivik.graphics.implementation.effects.Clone;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.effects.CloneToolView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CloneToolTest {

    @Test
    public void aTappedSourceAndAPaintedTargetGiveTheSourceOffset() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        EditScreen.clickMenu(activity, "Pro", "Clone");
        EditTools.draw(activity);
        Effect clone = activity.getEffectsView().getCurrentPreviewingEffect();
        assertEquals(Clone.class, clone.getClass());
        // The prompt label lives in the CloneToolView inside the toolbar, and its text tells which
        // step the tool expects next.
        CloneToolView tool = EditTools.find(EditScreen.controller(activity).toolbarView, CloneToolView.class);
        assertEquals(activity.getString(R.string.txt_tap_clone), tool.getBinding().ctv.getText().toString());

        // (as in BrushToolTest, a first tap that the brush never sees)
        RectF image = new RectF(activity.getEffectsView().previewEffect.getImageArea());
        View screen = activity.getBinding().screen;
        EditTools.tap(screen, image.left + 10, image.top + 10);
        // a touch on the source at the left third (the finger trembles 2 px), then a stroke 90 px to its right
        PointF source = new PointF(image.left + image.width() / 3, image.centerY());
        EditTools.drag(screen, source.x - 2, source.y, source.x, source.y);
        EditTools.draw(activity);
        // Once a source is set, the prompt switches from asking for a tap to asking for paint.
        assertEquals(activity.getString(R.string.txt_paint_clone), tool.getBinding().ctv.getText().toString());
        EditTools.drag(screen, source.x + 90, source.y, source.x + 90, source.y + 40);
        EditTools.draw(activity);

        PointF offset = activity.getEffectsView().getSourceOffset();
        // The offset is in image-width units: with an image area 360 px wide it is 90 / 360 =
        // 0.25, and the tolerance amounts to one screen pixel.
        assertEquals(90 / image.width(), offset.x, 1 / image.width());
        assertEquals(0, offset.y, 3 / image.height());
        assertFalse(clone.getTouchUpTool().isEmpty());
        for (TouchupPosition p : clone.getTouchUpTool().getAllPositions()) {
            assertEquals(offset.x, p.sourceOffset.x, 0.001f);
            // Every position sits on the stroke's column because the stroke only moves downward,
            // and x is normalised the same way, measured from the image's left edge.
            assertEquals((source.x + 90 - image.left) / image.width(), p.x, 0.001f);
        }

        // the toggle drops the source, asking for a new tap
        tool.getBinding().ctv.performClick();
        EditTools.draw(activity);
        assertNull(activity.getEffectsView().getSourceOffset());
        assertEquals(activity.getString(R.string.txt_tap_clone), tool.getBinding().ctv.getText().toString());
    }
}
