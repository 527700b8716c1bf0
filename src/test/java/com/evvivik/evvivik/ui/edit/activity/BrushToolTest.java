/*
 * Tests the brush that marks where an effect applies, using a written 400×300 photo and synthetic
 * touch events. The first test picks Teeth Whiten and sets brush size and hardness from one seek
 * bar. It paints a horizontal stroke, erases the stroke's left half, checks the stored positions
 * as fractions of the image, then resets them. The second test erases part of Exposure and checks
 * that Apply without a subscription asks first, and that confirming drops the erasure and adds a
 * frame. EditTools.draw runs after each change, before the effect is read.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.implementation.effects.Exposure;
import com.briravio.evvivik.graphics.implementation.effects.TeethWhiten;
import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.LayoutTouchUpEffectBinding;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class BrushToolTest {

    @Test
    public void strokesPaintAndEraseWhereTheFingerMovesAndResetClearsThem() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        EditScreen.clickMenu(activity, "Touchups", "Mouth");
        EditScreen.clickMenu(activity, "Touchups", "Teeth Whiten");
        EditTools.draw(activity);
        Effect teeth = activity.getEffectsView().getCurrentPreviewingEffect();
        assertEquals(TeethWhiten.class, teeth.getClass());
        LayoutTouchUpEffectBinding brush = EditScreen.controller(activity).getTouchUpControllerView().getBinding();

        // one bar sets the size, and after the Size/Hardness toggle the hardness
        brush.sbBrush.setProgress(20);
        // One seek bar drives both parameters: 20 goes to Brush Size, and after the mode toggle 40
        // goes to Hardness, which later shows as 0.4 on every stored position.
        assertEquals(20, teeth.getParameterValue("Brush Size"));
        brush.tbBrushMode.performClick();
        brush.sbBrush.setProgress(40);
        assertEquals(40, teeth.getParameterValue("Hardness"));

        // a stroke across the middle of the image, then the eraser over its left half; a tap goes
        // first, as the pan/zoom listener starts out unblocked and keeps the brush off for the
        // first 500 ms (real time) of the first gesture
        RectF image = new RectF(activity.getEffectsView().previewEffect.getImageArea());
        View screen = activity.getBinding().screen;
        // before them, a two-finger gesture that the system cancels, which lifts both fingers
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        at[0].x = image.left + 20;
        at[0].y = image.top + 20;
        at[1].x = image.right - 20;
        at[1].y = image.bottom - 20;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN
                | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        EditTools.tap(screen, image.centerX(), image.centerY());
        // The paint stroke runs from 60 pixels left of the image centre to 60 pixels right of it
        // on the middle line; the eraser stroke later covers only the part from 60 pixels left up
        // to the centre.
        EditTools.drag(screen, image.centerX() - 60, image.centerY(), image.centerX() + 60, image.centerY());
        EditTools.draw(activity);
        View eraser = brush.rbContainer.findViewById(R.id.rbErase);
        assertTrue(eraser.isShown());
        eraser.performClick();
        EditTools.drag(screen, image.centerX() - 60, image.centerY(), image.centerX(), image.centerY());
        EditTools.draw(activity);

        // positions are fractions of the image: along its middle line, between where each stroke began and ended
        float start = 0.5f - 60 / image.width();
        float end = 0.5f + 60 / image.width();
        // Each minimum starts at 1 and each maximum at 0, so the first position of each kind sets
        // both of its bounds.
        float paintedFrom = 1, paintedTo = 0, erasedFrom = 1, erasedTo = 0;
        for (TouchupPosition p : teeth.getTouchUpTool().getAllPositions()) {
            assertEquals(0.5f, p.y, 0.01f);
            assertEquals(0.4f, p.hardness, 0.001f);
            // Positions that are on were painted and positions that are off were erased; each kind
            // is tracked as its own range of x.
            if (p.on) {
                paintedFrom = Math.min(paintedFrom, p.x);
                paintedTo = Math.max(paintedTo, p.x);
            } else {
                erasedFrom = Math.min(erasedFrom, p.x);
                erasedTo = Math.max(erasedTo, p.x);
            }
        }
        // The painted range must reach from the stroke start to its end, and the erased range from
        // the stroke start to the centre, 0.5.
        assertEquals(start, paintedFrom, 0.06f);
        assertEquals(end, paintedTo, 0.03f);
        assertEquals(start, erasedFrom, 0.06f);
        assertEquals(0.5f, erasedTo, 0.03f);

        assertTrue(brush.ctvReset.isShown());
        brush.ctvReset.performClick();
        EditTools.draw(activity);
        assertTrue(teeth.getTouchUpTool().getAllPositions().isEmpty());
    }

    @Test
    public void anErasableEffectIsErasedWithTheEraserAndItsErasureIsPremium() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        EditScreen.clickMenu(activity, "Basic", "Exposure");
        EditTools.draw(activity);
        Effect exposure = activity.getEffectsView().getCurrentPreviewingEffect();
        assertEquals(Exposure.class, exposure.getClass());
        LayoutTouchUpEffectBinding brush = EditScreen.controller(activity).getTouchUpControllerView().getBinding();

        // With the eraser toggled on, the same tap and stroke as in the first test store only
        // positions that are off.
        brush.btnToggleEraser.performClick();
        RectF image = new RectF(activity.getEffectsView().previewEffect.getImageArea());
        View screen = activity.getBinding().screen;
        EditTools.tap(screen, image.centerX(), image.centerY());
        EditTools.drag(screen, image.centerX() - 60, image.centerY(), image.centerX() + 60, image.centerY());
        EditTools.draw(activity);
        assertFalse(exposure.getTouchUpTool().isEmpty());
        for (TouchupPosition p : exposure.getTouchUpTool().getAllPositions()) {
            assertFalse(p.on);
        }

        // without a subscription Apply asks first; "Apply" drops the erasure and applies
        EditScreen.controller(activity).toolbarView.ivApply.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.apply_erase_premium), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The frame count is taken before confirming, so the wait can see the new frame appear.
        int frames = EditScreen.frameCount();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditScreen.waitFor(() -> EditScreen.frameCount() > frames);
        // Confirming dropped the erasure, so no positions remain after applying.
        assertTrue(exposure.getTouchUpTool().getAllPositions().isEmpty());
    }
}
