/*
 * Checks that denying the camera permission that Home's camera tab asks for leaves Home open and
 * starts no camera screen. The test taps the tab and reads the permission request Robolectric
 * recorded. It then plays the system prompt by pausing Home, delivering a denied result and
 * resuming Home. After the main looper idles, it expects the latest dialog to show the
 * camera-denied text, Home not finishing, and no started intent naming CameraActivity.
 */
package com.evvivik.evvivik.ui.main;

import static com.evvivik.camera.CameraScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evvivik.camera.ShadowCameraDevice;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowCameraDevice.class)
public class CameraPermissionTest {

    @Test
    public void deniedCameraPermissionKeepsHomeAndOpensNoCamera() throws Exception {
        HomeActivity home = home(false);
        tapCameraTab(home);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The system's prompt pauses Home; the user denies, and Home resumes (the calls that
        // Robolectric's ActivityController makes for pause and resume).
        ReflectionHelpers.callInstanceMethod(home, "performPause");
        // Set before the result arrives, as Android reports a rationale after a plain first
        // denial.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The arguments match the hidden Activity.performResume(boolean, String); any other list
        // would make the reflective call throw.
        ReflectionHelpers.callInstanceMethod(home, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "denied"));
        idle();

        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotNull(withText(retry.getWindow().getDecorView(), home.getString(R.string.permission_camera_denied)));
        assertFalse(home.isFinishing());
        // Drains every intent Home started; an intent with no component compares as null and
        // passes.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNotEquals(CameraActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }
}
