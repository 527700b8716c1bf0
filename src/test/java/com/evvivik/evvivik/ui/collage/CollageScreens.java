package com.evvivik.evvivik.ui.collage;

import static com.evvivik.evvivik.ui.main.HomeScreens.idle;
import static com.evvivik.evvivik.ui.main.HomeScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.core.views.CollageLayout;
import com.evvivik.evvivik.ui.collage.core.views.CollageView;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomImageView;
import com.evvivik.evvivik.ui.importer.CollageImporterActivity;
import com.evvivik.evvivik.ui.importer.ImportDialogHolder;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.evvivik.evvivik.ui.main.HomeScreens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the collage tests: Home → Collage tab → a layout, photos, taps on the cells. */
final class CollageScreens {

    /** The screens a test started here; closeScreens ends them as leaving them ends them on a device. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private CollageScreens() {
    }

    /** Starts a screen by the intent the app built for it. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Stops the screens started here (a stopped collage screen stops hearing of photo changes). */
    static void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /** The launcher's way to Home (photos readable), then a tap on the Collage tab button. */
    static HomeActivity collageTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity home = HomeScreens.home();
        home.findViewById(R.id.collage_button).performClick();
        idle();
        return home;
    }

    /** Taps tile {@code index} of the grid {@code gridId} until Home starts CollageActivity, and starts it. */
    static CollageActivity openLayout(HomeActivity home, int gridId, int index) {
        View tile = ((ViewGroup) home.findViewById(gridId)).getChildAt(index);
        Intent[] next = new Intent[1];
        // The tiles ignore taps for 1.5 s after the first one appears.
        waitFor(() -> {
            tile.performClick();
            return (next[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        return start(CollageActivity.class, next[0]);
    }

    /**
     * Enters a photo in the media store as a camera app does (DCIM/album/name) and writes it: a 60x40 PNG,
     * its left half {@code left}, its right half {@code right}, last modified at {@code time}.
     */
    static void photo(String album, String name, int left, int right, long time) throws Exception {
        File file = HomeScreens.mediaStoreEntry(album, name, "image/png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, 30, 40, paint);
        paint.setColor(right);
        canvas.drawRect(30, 0, 60, 40, paint);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(time);
    }

    /**
     * Taps the empty cell, picks the gallery as source and, in the importer, the newest {@code count}
     * photos of the only album; hands the importer's result back as it returns it and waits for the photos.
     */
    static void fill(CollageActivity collage, int cell, int count) {
        tap(collage, cell(collage, cell));
        DialogFragment source = (DialogFragment) collage.getSupportFragmentManager().findFragmentByTag("InfoPromptFragment");
        ((ImportDialogHolder) source.getView()).getImportDialog().getChildAt(0).performClick();
        idle();
        Intent request = shadowOf(collage).getNextStartedActivity();
        CollageImporterActivity importer = start(CollageImporterActivity.class, request);
        RecyclerView list = importer.findViewById(R.id.rv);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        waitFor(() -> list.getChildCount() > 1);
        for (int i = 0; i < count; i++) {
            list.getChildAt(i).performClick();
            idle();
        }
        importer.findViewById(R.id.save_icon).performClick();
        idle();
        shadowOf(collage).receiveResult(request, shadowOf(importer).getResultCode(), shadowOf(importer).getResultIntent());
        waitFor(() -> cell(collage, cell).getDrawable() != null
                && collage.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    /** The photo view of cell {@code index} of the collage on screen. */
    static ZoomImageView cell(CollageActivity collage, int index) {
        ViewGroup grid = ((CollageLayout) collage.findViewById(R.id.collageLayout)).getGridLayout();
        return (ZoomImageView) ((ViewGroup) grid.getChildAt(index)).getChildAt(0);
    }

    /** The colour the cell shows at (fx, fy), fractions of its photo's width and height. */
    static int shown(ZoomImageView cell, float fx, float fy) {
        Bitmap bitmap = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        return bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy));
    }

    /** A finger down and up on the middle of the view, as the window gets it. */
    static void tap(CollageActivity collage, View target) {
        tapAt(collage, target, 0.5f, 0.5f);
    }

    /** A finger down and up at (fx, fy) of the view, fractions of its size on screen. */
    static void tapAt(Activity activity, View target, float fx, float fy) {
        Rect at = new Rect();
        target.getGlobalVisibleRect(at);
        float x = at.left + at.width() * fx, y = at.top + at.height() * fy;
        long t = SystemClock.uptimeMillis();
        touch(activity, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, t, t + 50, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * Two fingers on the middle of the view, moving {@code spread} px apart each (negative: closer), then
     * one finger dragging {@code dx} px sideways.
     */
    static void pinchAndDrag(Activity activity, View target, float spread, float dx) {
        Rect at = new Rect();
        target.getGlobalVisibleRect(at);
        float x = at.exactCenterX(), y = at.exactCenterY();
        long t = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(activity, t, t, MotionEvent.ACTION_DOWN, x - 10, y);
        touch(activity, t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, x - 10, y, x + 10, y);
        for (int i = 1; i <= 10; i++) {
            float d = 10 + spread * i / 10;
            touch(activity, t, t + 10 + i * 16, MotionEvent.ACTION_MOVE, x - d, y, x + d, y);
        }
        touch(activity, t, t + 200, MotionEvent.ACTION_POINTER_UP | second, x - 10 - spread, y, x + 10 + spread, y);
        touch(activity, t, t + 210, MotionEvent.ACTION_UP, x - 10 - spread, y);
        t += 1000;
        touch(activity, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(activity, t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y);
        }
        touch(activity, t, t + 200, MotionEvent.ACTION_UP, x + dx, y);
        idle();
    }

    /** One touch event with a finger at each (x, y) pair, sent to the window. */
    private static void touch(Activity activity, long down, long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Waits as waitFor does, letting the clock run a frame each round (for work on delayed posts). */
    static void waitRunning(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    /** Lets {@code count} frames pass, each drawn as the window draws (animations, scrolls). */
    static void frames(Activity activity, int count) {
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(bitmap));
        }
    }

    /** The collage as drawn on screen, at its own resolution. */
    static Bitmap drawn(CollageActivity collage) {
        View view = ((CollageLayout) collage.findViewById(R.id.collageLayout)).getCollageView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour {@code drawn} shows at (dx, dy) px from the top left of the cell's photo view. */
    static int drawnAt(Bitmap drawn, ZoomImageView cell, int dx, int dy) {
        int x = dx, y = dy;
        for (View v = cell; !(v instanceof CollageView); v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        return drawn.getPixel(x, y);
    }
}
