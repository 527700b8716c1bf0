/*
 * Exercises Home's blank-canvas screen under Robolectric with native graphics on a 360x640 dp
 * screen. The first test picks a size preset by scrolling its wheel and a colour by touching the
 * hue strip and the saturation/brightness square. It then taps OK until the editor starts, and
 * decodes the file named in the editor's intent to check the size and colour. The second test
 * checks that the width field clamps at Texture.maxSize and that OK refuses a height under 150
 * with a dialog. middle reads back what a view draws, and touch feeds the pickers single
 * finger-downs.
 */
package com.evvivik.evvivik.ui.blank;

import static com.evvivik.evvivik.ui.main.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.evvivik.graphics.opengl.Texture;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.ColorPickerBinding;
import com.evvivik.evvivik.databinding.ConstraintSectionBinding;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;
import com.evvivik.evvivik.ui.main.HomeActivity;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class BlankCanvasTest {

    @Test
    public void sizeAndColourMakeThatImageAndOpenItInTheEditor() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.blank_button).performClick();
        idle();
        // The size presets snap in a wheel; the one that settles in the middle is chosen.
        home.findViewById(R.id.btn_constraint).performClick();
        idle();
        ConstraintSectionBinding section = DataBindingUtil.getBinding(
                ((ViewGroup) home.findViewById(R.id.constraints_section)).getChildAt(0));
        RecyclerView presets = section.constraints;
        // Position 4 is scrolled to smoothly so the wheel's snapping runs. The wait below then
        // lasts until the settled preset's name shows, and the width and height fields must have
        // taken that preset's 851x315.
        presets.smoothScrollToPosition(4);
        TextView chosen = home.findViewById(R.id.tv_constraint_name);
        waitFor(() -> chosen.getText().toString().equals("Facebook Cover Photo"));
        assertEquals("851", ((EditText) home.findViewById(R.id.width_edit_text)).getText().toString());
        assertEquals("315", ((EditText) home.findViewById(R.id.height_edit_text)).getText().toString());

        // Green: on the hue strip (360 at its left end to 0 at its right, inset by 10 dp), then the top right
        // corner of the saturation/brightness square.
        home.findViewById(R.id.btn_background_color).performClick();
        idle();
        ColorPickerBinding picker = DataBindingUtil.getBinding(home.findViewById(R.id.color_picker_section));
        float inset = 10 * home.getResources().getDisplayMetrics().density;
        // Worked value: a point two thirds across the strip's inner width sits two thirds of the
        // way from 360 down to 0. That is 360 - 240 = 120, green's hue. The inset is added back on
        // the left so x is in the view's own pixels.
        float green = inset + (picker.cpViewHue.getWidth() - 2 * inset) * 2 / 3f;
        touch(picker.cpViewHue, green, picker.cpViewHue.getHeight() / 2f);
        // At the square's right edge and top, the colour is taken at full saturation and
        // brightness. With hue 120 that gives pure Color.GREEN, which the swatch assertions below
        // compare against exactly.
        touch(picker.cpViewSatBri, picker.cpViewSatBri.getWidth(), 0);
        // The strip shows that hue where it was touched, its cursor is there, and both swatches show the colour.
        float[] hue = new float[3];
        Color.colorToHSV(middle(picker.cpViewHue, green), hue);
        // The strip's pixel is allowed 3 degrees of hue either way, since the drawn gradient need
        // not land exactly on 120.
        assertEquals(120, hue[0], 3);
        // The cursor's centre, its left plus half its width, must lie within 1 px of the touched
        // x.
        assertEquals(green, picker.cpCursor.getX() + picker.cpCursor.getWidth() / 2f, 1);
        assertEquals(Color.GREEN, middle(picker.ivColorPrev, -1));
        assertEquals(Color.GREEN, middle(home.findViewById(R.id.background_color_circle), -1));

        // OK taps closer than 700 ms to the screen's creation are ignored.
        Intent[] editor = new Intent[1];
        // The one-element array lets the lambda keep the intent it takes. Each round clicks OK
        // again until an activity start is queued.
        waitFor(() -> {
            home.findViewById(R.id.btnOk).performClick();
            return (editor[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        assertEquals(EditImageActivity.class.getName(), editor[0].getComponent().getClassName());
        // The blank image travels as a file path inside the parcelable model. It is read back and
        // decoded to check what was actually written.
        ImageIntentModel model = editor[0].getParcelableExtra(EditImageActivityManager.EXTRA_IMAGE_PATH);
        Bitmap blank;
        try (FileInputStream in = new FileInputStream(model.getImagePath())) {
            blank = BitmapFactory.decodeStream(in);
        }
        assertEquals(851, blank.getWidth());
        assertEquals(315, blank.getHeight());
        // (400, 150) lies inside the 851x315 image, near its middle, so it reads the fill and not
        // an edge.
        assertEquals(Color.GREEN, blank.getPixel(400, 150));
    }

    @Test
    public void aSizeAboveTheTextureLimitIsClampedAndOneBelow150IsRefused() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.blank_button).performClick();
        idle();
        EditText width = home.findViewById(R.id.width_edit_text);
        // One above the limit is typed. The field rewrites itself to the limit and shows a toast
        // naming it.
        width.setText(String.valueOf(Texture.maxSize + 1));
        assertEquals(String.valueOf(Texture.maxSize), width.getText().toString());
        assertEquals("Maximum size is " + Texture.maxSize, ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.height_edit_text)).setText("149");

        // Clicks repeat until the latest dialog is an AlertDialog, so the refusal is awaited
        // rather than a single tap.
        waitFor(() -> {
            home.findViewById(R.id.btnOk).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Minimum height and width is 150", message.getText().toString());
        // Null here means the refusal also kept the editor from being started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The colour the view draws at x (or its middle, for -1), half-way down. */
    private static int middle(View view, float x) {
        // The view is drawn into an ARGB_8888 bitmap of its own size. The pixel is read half-way
        // down, and at the view's horizontal centre when x is negative.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x < 0 ? view.getWidth() / 2 : (int) x, view.getHeight() / 2);
    }

    private static void touch(View view, float x, float y) {
        // Only a finger-down is sent, with equal down and event times, in view-local coordinates
        // straight to the view. Idling afterwards lets the work it posts run before the test reads
        // the result.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
        idle();
    }
}
