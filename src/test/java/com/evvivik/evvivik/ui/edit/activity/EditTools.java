package com.evvivik.evvivik.ui.edit.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briravio.evvivik.graphics.view.EffectsView;
import com.evvivik.evvivik.views.effect_toolbars.BaseEffectToolbar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Steps of the edit tool tests beyond EditScreen's: touches at given points, settling, Apply. */
final class EditTools {

    private EditTools() {
    }

    /** Opens the editor on a width x height photo written to storage. */
    static EditImageActivity open(int width, int height) throws Exception {
        EditImageActivity activity = EditScreen.openPhoto(EditScreen.writePhoto(width, height));
        draw(activity);
        return activity;
    }

    /**
     * One GL frame drawn by hand on a surface of the view's own size, as the GL thread would; the
     * surface never appears here. A view squeezed to nothing has no surface and draws nothing.
     */
    static void draw(EditImageActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View view = activity.getEffectsView();
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            activity.getEffectsView().onSurfaceChanged(null, view.getWidth(), view.getHeight());
            activity.getEffectsView().onDrawFrame(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the given type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row under the centred one of a LoopView wheel (rows are 16sp text x 2.2) and lets it settle. */
    static void nextOnWheel(Activity activity, View wheel) {
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics()) * 2.2f;
        tap(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f + row);
        settle(activity);
    }

    /** Clicks the view, or its nearest ancestor that takes clicks (a tap on a label lands there). */
    static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pop-up a text or sticker toolbar opened last (it is added last to the toolbar's pop-up container). */
    static ViewGroup popup(BaseEffectToolbar toolbar) {
        ViewGroup container = toolbar.getPopUpContainer();
        return (ViewGroup) container.getChildAt(container.getChildCount() - 1);
    }

    /** Fragments attached to the activity from now on, in order (a dialog may close itself at once). */
    static List<Fragment> fragmentsOpened(FragmentActivity activity) {
        List<Fragment> opened = new ArrayList<>();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                opened.add(f);
            }
        }, false);
        return opened;
    }

    /** The first TextView under root showing exactly text. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags one finger over the view from (x1, y1) to (x2, y2) in 20 steps of 50 ms. */
    static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            touch(view, t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20);
        }
        touch(view, t, MotionEvent.ACTION_UP, x2, y2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap held still for 100 ms. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(view, t, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets scrolls and animations run: the clock moves on and the window is drawn each step. */
    static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.draw(new Canvas(bitmap));
        }
    }

    /** Taps Apply on the effect toolbar and waits until the project holds one more frame. */
    static void apply(EditImageActivity activity) {
        int frames = EditScreen.frameCount();
        EditScreen.controller(activity).toolbarView.ivApply.performClick();
        EditScreen.waitFor(() -> EditScreen.frameCount() > frames
                && activity.getBinding().blockingView.getVisibility() != View.VISIBLE);
        draw(activity);
    }

    /**
     * Stands in for GLSurfaceView's GL thread, which never starts here: draws frames on its own
     * thread, on a surface of the view's size, until closed. Needed where the app waits on the main
     * thread for the GL thread (a text's property changes are applied by its next frame).
     */
    static final class GlThread implements AutoCloseable {
        private final Thread thread;
        private volatile boolean running = true;
        private volatile Throwable failure;

        GlThread(EditImageActivity activity) {
            EffectsView view = activity.getEffectsView();
            int width = view.getWidth();
            int height = view.getHeight();
            thread = new Thread(() -> {
                try {
                    view.onSurfaceChanged(null, width, height);
                    while (running) {
                        view.onDrawFrame(null);
                        // the main thread logs each turn while it waits on a frame, and Robolectric
                        // keeps every log line
                        ShadowLog.clear();
                        Thread.sleep(5);
                    }
                } catch (Throwable e) {
                    failure = e;
                }
            }, "GLThread (test)");
            thread.start();
        }

        @Override
        public void close() throws Exception {
            running = false;
            thread.join();
            if (failure != null) {
                throw new AssertionError("GL thread failed", failure);
            }
        }
    }
}
