/*
 * Opens the camera screen from Home's camera tab with ShadowCameraDevice answering for
 * android.hardware.Camera. It then checks that the flash switch and the facing switch each reach
 * the opened camera, and that the shutter leads to a review screen showing a drawable.
 */
package com.evvivik.camera;

import static com.evvivik.camera.CameraScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.evvivik.evvivik.ui.main.HomeActivity;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowCameraDevice.class)
public class CameraActivityTest {

    @Test
    public void switchesSetTheCamerasFlashAndFacingAndTheShutterTakesAPicture() throws Exception {
        HomeActivity home = home(true);
        tapCameraTab(home);
        CameraActivity camera = openCamera(startNext(home));
        CameraView cameraView = camera.findViewById(R.id.cameraView);
        // connect() gave the back camera id 0, so the screen starts on it.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        camera.findViewById(R.id.flashLightView).performClick();
        // One click moves the flash from off, which getParameters first sets, to auto.
        waitFor(() -> "auto".equals(ShadowCameraDevice.current.getParameters().getFlashMode()));

        camera.findViewById(R.id.cameraSwitchView).performClick();
        // takePicture reads the picture size, so the front camera's size must be set as well.
        waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 1 && cameraView.getPictureSize() != null);
        assertEquals(Facing.FRONT, cameraView.getFacing());

        ShowPhotoActivity review = shoot(camera);
        assertNotNull(((ImageView) review.findViewById(R.id.ivImageShower)).getDrawable());
    }
}
