package com.evvivik.evvivik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host here: starts the launcher activity as Android would (the Application first),
 * follows each activity that one starts, prints its name and saves a screenshot of its window
 * under target/screenshots/. Run it with `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {

    /** How long one activity may take to start the next one. */
    private static final long WAIT_MS = 15_000;

    /** The screens launch started, until close ends them. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        launch();
    }

    /** Starts the launcher activity and follows the chain of started activities. */
    public static List<Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> shown = new ArrayList<>();
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            started.add(screen);
            Activity activity = screen.get();
            shown.add(activity);
            System.out.println("activity: " + type.getName());
            intent = waitForNext(activity);
            screenshot(activity);
        }
        if (intent != null) {
            System.out.println("leaves the app: " + intent);
        }
        return shown;
    }

    /**
     * Ends the screens launch started in this test, as leaving them ends them on a device (a started
     * screen keeps hearing the app's events across tests).
     */
    public static void close() {
        for (ActivityController<? extends Activity> screen : started) {
            // An earlier test's screens went with its Application
            if (screen.get().getApplication() == RuntimeEnvironment.getApplication()) {
                screen.pause().stop().destroy();
            }
        }
        started.clear();
    }

    private static Intent waitForNext(Activity activity) throws InterruptedException {
        long realEnd = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < realEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        return file;
    }
}
