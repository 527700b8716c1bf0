package com.evvivik.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

/**
 * Host stand-in for the camera device (these machines have none), registered by the camera tests:
 * Robolectric's ShadowCamera answers android.hardware.Camera, and this adds what the device does
 * besides. connect() plugs in a back and a front camera, the cameras offer flash modes, and
 * takePicture encodes a frame of the parameters' picture size as a JPEG whose EXIF orientation is
 * the parameters' rotation, and hands it to the jpeg callback. (Robolectric's own takePicture
 * answers only the three-argument form, with no bytes.)
 */
@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {

    /** Each shot sees another scene: blue, then green, then red, and round again. */
    private static final int[] SCENES = {Color.BLUE, Color.GREEN, Color.RED};
    private static int shots;

    /** The camera last asked for its parameters, i.e. the one the app has open. */
    public static Camera current;

    @RealObject private Camera camera;

    /** Plugs in a back camera (0) and a front camera (1), as a phone held upright has them. */
    public static void connect() {
        current = null;
        shots = 0;
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile
                    .createProfile(30, CamcorderProfile.QUALITY_LOW, 2, 2, 1_000_000, 30, 640, 480, 3, 96_000, 44_100, 1));
        }
    }

    /** Robolectric's parameters, plus the flash modes that the cameras have. */
    @Override
    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters params = super.getParameters();
        if (params.get("flash-mode-values") == null) {
            params.set("flash-mode-values", "off,auto,on,torch");
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        current = camera;
        return params;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        Camera.Parameters params = camera.getParameters();
        Camera.Size size = params.getPictureSize();
        Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(SCENES[shots++ % SCENES.length]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] data = withOrientation(out.toByteArray(), params.getInt("rotation"));
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(data, camera);
        }
    }

    /** Puts an EXIF segment (APP1) holding the orientation tag for the given rotation after SOI. */
    private static byte[] withOrientation(byte[] jpeg, int rotation) {
        int orientation = rotation == 90 ? 6 : rotation == 180 ? 3 : rotation == 270 ? 8 : 1;
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1,
                0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0};
        byte[] result = new byte[jpeg.length + app1.length];
        System.arraycopy(jpeg, 0, result, 0, 2);
        System.arraycopy(app1, 0, result, 2, app1.length);
        System.arraycopy(jpeg, 2, result, 2 + app1.length, jpeg.length - 2);
        return result;
    }
}
