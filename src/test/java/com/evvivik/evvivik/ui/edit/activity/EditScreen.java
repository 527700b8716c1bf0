package com.evvivik.evvivik.ui.edit.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.effects.EffectsControllerView;
import com.evvivik.evvivik.util.ExpandableListViewItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared setup of the edit screen tests: a photo in storage, the editor opened on it as the app opens it. */
public final class EditScreen {

    private EditScreen() {
    }

    /** Writes a width x height JPEG under DCIM/Camera and returns its path. */
    static String writePhoto(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/photo.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the editor on a photo path as the gallery does, and waits until its project is loaded. */
    static EditImageActivity openPhoto(String path) {
        ImageIntentModel model = new ImageIntentModel.Builder()
                .setImagePath(path).setPathSource(PathSource.STORAGE).create();
        return open(EditImageActivityManager.intentToStartFromImagePath(RuntimeEnvironment.getApplication(), model));
    }

    public static EditImageActivity open(android.content.Intent intent) {
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        waitFor(() -> activity.getBinding().screen.isEnabled() || activity.isFinishing());
        draw(activity);
        return activity;
    }

    /** The GL surface never appears here, so frames are drawn by hand as its thread would. */
    static void draw(EditImageActivity activity) {
        activity.getEffectsView().onSurfaceChanged(null, 720, 1000);
        activity.getEffectsView().onDrawFrame(null);
    }

    /** Taps a category of the effect menu, and then one of its entries unless child is null. */
    static void clickMenu(EditImageActivity activity, String group, String child) {
        ExpandableListView list = activity.getBinding().filtersList;
        List<ExpandableListViewItem> groups = activity.listDataHandler.getFiltersList();
        int g = indexOf(groups, group);
        if (child == null || !list.isGroupExpanded(g)) {
            clickRow(activity, ExpandableListView.getPackedPositionForGroup(g), 0);
        }
        if (child != null) {
            int c = indexOf(groups.get(g).getChildren(), child);
            clickRow(activity, ExpandableListView.getPackedPositionForChild(g, c), c);
        }
    }

    /** A tap on a row; the GL thread draws the frame it asks for before the next UI frame. */
    private static void clickRow(EditImageActivity activity, long packed, long id) {
        ExpandableListView list = activity.getBinding().filtersList;
        int flat = list.getFlatListPosition(packed);
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, id);
        draw(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        draw(activity);
    }

    private static int indexOf(List<ExpandableListViewItem> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) return i;
        }
        throw new AssertionError("no menu entry " + name);
    }

    /** The toolbar of the effect being previewed. */
    static EffectsControllerView controller(EditImageActivity activity) {
        return (EffectsControllerView) activity.getBinding().bottomContainer2.findViewWithTag("effectToolbar");
    }

    /** A finger put on the photo and moved dx px sideways; lift() takes it off. */
    static void drag(EditImageActivity activity, float dx) {
        View screen = activity.getBinding().screen;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        for (int i = 1; i <= 20; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 300 + dx * i / 20, 400, 0));
        }
        fingerX = 300 + dx;
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float fingerX;

    static void lift(EditImageActivity activity) {
        long t = SystemClock.uptimeMillis();
        activity.getBinding().screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, fingerX, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Runs the main looper frame by frame until the condition holds (Rx work runs on real threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static int frameCount() {
        return BaseProject.getCurrentEditProject().getFrames().size();
    }
}
