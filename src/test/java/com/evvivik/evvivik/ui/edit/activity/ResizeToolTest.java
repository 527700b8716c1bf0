package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.ResizePhotoBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ResizeToolTest {

    @Test
    public void aSizeTypedInInchesAtAGivenDpiIsTheSizeApplyGives() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        EditScreen.clickMenu(activity, "Basic", "Resize");
        EditTools.draw(activity);
        ResizePhotoBinding resize = DataBindingUtil.getBinding(EditScreen.controller(activity).container.getChildAt(0));
        assertEquals("400 x 300", sizeShown(resize));

        // a zero width is raised to the 10 px minimum, the height following the proportions; the
        // field typed in keeps what is typed
        resize.widthEditText.setText("0");
        assertEquals("0 x 10", sizeShown(resize));

        // inches at 100 dpi: the source's 400 x 300 px are 4 x 3 in
        ViewGroup units = resize.scUnits.findViewById(R.id.ll_seg_control_container);
        units.getChildAt(1).performClick();
        resize.dpiEditText.setText("100");
        EditTools.draw(activity);
        assertEquals(View.VISIBLE, ((View) resize.dpiEditText.getParent()).getVisibility());
        resize.widthEditText.setText("2");
        assertEquals("2 x 1.5", sizeShown(resize));
        // at 1 dpi, 1100 in are 1100 px, within the 4096 px limit
        resize.dpiEditText.setText("1");
        resize.widthEditText.setText("1100");
        assertEquals("1100 x 825.0", sizeShown(resize));
        resize.executePendingBindings();
        assertEquals("", resize.tvResizeError.getText().toString());
        resize.dpiEditText.setText("100");

        // without proportions (which resets to the source size) the height changes alone
        ((View) resize.tvKeepProportions.getParent()).performClick();
        assertEquals("4.0 x 3.0", sizeShown(resize));
        resize.heightEditText.setText("1");
        assertEquals("4.0 x 1", sizeShown(resize));

        EditTools.apply(activity);
        Bitmap image = BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage();
        assertEquals(400, image.getWidth());
        assertEquals(100, image.getHeight());
    }

    private static String sizeShown(ResizePhotoBinding resize) {
        return resize.widthEditText.getText() + " x " + resize.heightEditText.getText();
    }
}
