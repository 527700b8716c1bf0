package com.evvivik.camera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivik.evvivik.Launcher;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.otaliastudios.cameraview.CameraView;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the camera tests: Home's camera tab, the screens the app starts, the preview, waits. */
public final class CameraScreens {

    private CameraScreens() {
    }

    /**
     * The launcher's way to Home, with the device stand-in plugged in, the photos allowed (Home's
     * gallery asks for them first) and the camera permission as given.
     */
    public static HomeActivity home(boolean cameraGranted) throws Exception {
        ShadowCameraDevice.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        List<Activity> shown = Launcher.launch();
        return (HomeActivity) shown.get(shown.size() - 1);
    }

    /** A tap on the first tab of Home's explorer, the camera tab. */
    public static void tapCameraTab(HomeActivity home) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout)).getChildAt(0);
        tap(strip.getChildAt(0), 10, 10);
    }

    /** Starts the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<?> type = Class.forName(next[0].getComponent().getClassName());
        return (T) Robolectric.buildActivity(type.asSubclass(Activity.class), next[0]).setup().get();
    }

    /** Hands {@code to} the result that {@code from} finished with, as Android does. */
    public static void returnResult(Activity to, Activity from) {
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /**
     * The camera screen the trampoline started, with its preview's surface up: the GL thread's
     * calls to the preview's renderer are made here, as the display's surface would cause them.
     */
    public static CameraActivity openCamera(Activity trampoline) throws Exception {
        CameraActivity camera = startNext(trampoline);
        CameraView cameraView = camera.findViewById(R.id.cameraView);
        GLSurfaceView surface = find(cameraView);
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(surface, "mRenderer");
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> null);
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, surface.getWidth(), surface.getHeight());
        waitFor(() -> cameraView.getPictureSize() != null);
        return camera;
    }

    /** A press on the shutter, then the review screen it starts. */
    public static ShowPhotoActivity shoot(CameraActivity camera) throws Exception {
        camera.findViewById(R.id.takePhotoButton).performClick();
        return startNext(camera);
    }

    /** A shot taken and used: the review screen's result handed back to the camera screen. */
    public static void useShot(CameraActivity camera) throws Exception {
        ShowPhotoActivity review = shoot(camera);
        review.findViewById(R.id.tvUseThis).performClick();
        returnResult(camera, review);
    }

    /** A finger down and up at (x, y) of the view. */
    public static void tap(View view, float x, float y) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idle();
    }

    /** A click on the clickable view around the text shown under {@code root}. */
    public static void click(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The TextView under {@code root} that shows the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static GLSurfaceView find(View view) {
        if (view instanceof GLSurfaceView) {
            return (GLSurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GLSurfaceView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the camera works on its own thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }
}
