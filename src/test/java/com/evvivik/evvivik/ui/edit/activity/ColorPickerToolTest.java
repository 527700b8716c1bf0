/*
 * Checks the colour picker of the Lip Color effect: a palette shade, a typed hex code, the hue
 * bar, the saturation/brightness square and the pipette must each end up in the effect's Color
 * parameter. All inputs act on one picker in sequence, so each later check starts from the colour
 * the step before it left.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.implementation.effects.LipColor;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.LayoutColorPickerBinding;
import com.evvivik.evvivik.ui.effects.EffectsControllerView;
import com.evvivik.evvivik.views.ColorPaletteView;
import com.evvivik.evvivik.views.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ColorPickerToolTest {

    @Test
    public void paletteHexCodeHueBarSquareAndPipetteEachSetTheEffectsColour() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        EditScreen.clickMenu(activity, "Touchups", "Mouth");
        // Both entries are looked up under the Touchups category, Mouth first and then Lip Color.
        EditScreen.clickMenu(activity, "Touchups", "Lip Color");
        EditTools.draw(activity);
        Effect lip = activity.getEffectsView().getCurrentPreviewingEffect();
        assertEquals(LipColor.class, lip.getClass());
        EffectsControllerView controller = EditScreen.controller(activity);
        // Tapping the toolbar's info state brings up the palette controls that are searched for
        // below.
        controller.getAdapter().getEffectsInfoState().performClick();
        EditTools.settle(activity);

        // a shade of the first palette group
        ColorPaletteView palette = EditTools.find(controller, ColorPaletteView.class);
        RadioButton shade = palette.findViewById(R.id.palette_subgroup_2);
        shade.performClick();
        // The shade's tag holds its colour as a boxed Integer, and that is the value the effect
        // must now carry.
        assertEquals((int) (Integer) shade.getTag(), lip.getParameterValue("Color"));

        // the gradient button opens the picker: hex code, hue bar, saturation/brightness square
        palette.findViewById(R.id.palette_multicolor_gradient).performClick();
        EditTools.settle(activity);
        LayoutColorPickerBinding picker = EditTools.find(palette, ColorPickerView.class).getBinding();
        picker.hexCode.setText("336699");
        // Six hex digits with no alpha give an opaque colour, hence the FF in front.
        assertEquals(0xFF336699, lip.getParameterValue("Color"));
        EditTools.tap(picker.ivViewHue, picker.ivViewHue.getWidth() / 2f, picker.ivViewHue.getHeight() / 2f);
        float[] hsv = new float[3];
        Color.colorToHSV(lip.getParameterValue("Color"), hsv);
        // 0x336699 has hue 210, saturation 102 / 153 = 2/3 and brightness 153 / 255 = 0.6; the tap
        // at the bar's middle moves only the hue, to half of 360, and leaves the other two as
        // typed.
        assertEquals(180, hsv[0], 2);
        assertEquals(2 / 3f, hsv[1], 0.01f);
        assertEquals(0.6f, hsv[2], 0.01f);
        // the square's right top corner: full saturation and brightness of that hue
        float hue = hsv[0];
        EditTools.tap(picker.satBriView, picker.satBriView.getWidth(), 0);
        Color.colorToHSV(lip.getParameterValue("Color"), hsv);
        assertEquals(hue, hsv[0], 1);
        assertEquals(1, hsv[1], 0.001f);
        assertEquals(1, hsv[2], 0.001f);

        // the pipette hides the menus and takes what the image shows under the finger (GL draws nothing here)
        picker.ivPipette.performClick();
        EditTools.settle(activity);
        EditTools.draw(activity);
        // The menus must be hidden before the touch, and the finger's release must bring them
        // back, as checked below.
        assertTrue(activity.getViewModel().isAreMenusHidden());
        RectF image = new RectF(activity.getEffectsView().previewEffect.getImageArea());
        View screen = activity.getBinding().screen;
        long t = SystemClock.uptimeMillis();
        // Raw down and up events are used instead of EditTools.tap so that a frame is drawn while
        // the finger is still down.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, image.centerX(), image.centerY(), 0));
        EditTools.draw(activity);
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, image.centerX(), image.centerY(), 0));
        EditTools.draw(activity);
        assertFalse(activity.getViewModel().isAreMenusHidden());
        // The expected colour is read back from the view itself rather than computed from the
        // photo's pixels.
        assertEquals(activity.getEffectsView().getPipetteColor(), lip.getParameterValue("Color"));
    }
}
