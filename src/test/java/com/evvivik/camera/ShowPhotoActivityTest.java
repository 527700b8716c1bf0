/*
 * Takes two shots on the camera screen. The first is retaken, which cancels back to the camera
 * screen. The second is used, which writes it to the path the camera screen received and returns
 * that path with RESULT_OK.
 */
package com.evvivik.camera;

import static com.evvivik.camera.CameraScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.evvivik.evvivik.ui.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics gives real JPEG encoding and decoding, so the sizes and pixel colours below come
 * from actual images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowCameraDevice.class)
public class ShowPhotoActivityTest {

    @Test
    public void showsThePictureTurnedByItsExifThenRetakeGoesBackAndUseWritesIt() throws Exception {
        HomeActivity home = home(true);
        tapCameraTab(home);
        CameraActivity camera = openCamera(startNext(home));
        String output = camera.getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT);

        // The back camera's first shot (blue) is an 800x600 JPEG with EXIF orientation 6 (turn 90°):
        // shown upright, at half size.
        ShowPhotoActivity review = shoot(camera);
        Drawable shown = ((ImageView) review.findViewById(R.id.ivImageShower)).getDrawable();
        // An 800x600 frame turned 90 degrees is 600x800, and halved that is 300 wide by 400 high.
        assertEquals(300, shown.getIntrinsicWidth());
        assertEquals(400, shown.getIntrinsicHeight());

        review.findViewById(R.id.tvRetake).performClick();
        returnResult(camera, review);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(review).getResultCode());
        // Retake leaves the camera screen open, so it can shoot again.
        assertFalse(camera.isFinishing());

        review = shoot(camera);
        review.findViewById(R.id.tvUseThis).performClick();
        returnResult(camera, review);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(output, shadowOf(camera).getResultIntent().getStringExtra("path"));
        Bitmap written = BitmapFactory.decodeFile(output);
        // BitmapFactory ignores EXIF, so 600 wide by 800 high shows that the file's pixels are
        // already turned.
        assertEquals(600, written.getWidth());
        assertEquals(800, written.getHeight());
        // This is the centre of the 600x800 image, and a green pixel there rules out the first,
        // blue shot.
        int pixel = written.getPixel(300, 400);
        assertTrue("the second shot (green) is used", Color.green(pixel) > 200 && Color.blue(pixel) < 50);
    }
}
