/*
 * Hides the soft keyboard and attaches or detaches KeyboardListener instances, given either an
 * activity or a view inside one. Each View overload first finds the hosting activity by unwrapping
 * the view's context and then defers to the Activity overload, so a view with no activity in its
 * context chain makes the call do nothing. Listeners hang off the content view's global layout
 * events, and removal looks up that same view, so the same listener instance must be passed to
 * remove.
 */
package com.evvivik.core.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public class DismissingUtils {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The focused view supplies the window token the input method manager needs, so with
        // nothing focused the keyboard is left as it is.
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view == null || manager == null) {
            return;
        }
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(View view) {
        Activity activity = DismissingUtils.getActivity(view);
        hideKeyboard(activity);
    }

    public static void setupKeyboardListener(Activity activity, KeyboardListener listener) {
        View view = DismissingUtils.getContentView(activity);
        if (view == null) {
            return;
        }
        // The view is set before registering so the first layout callback can measure it instead
        // of returning early on a null view.
        listener.setView(view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public static void setupKeyboardListener(View view, KeyboardListener listener) {
        Activity activity = DismissingUtils.getActivity(view);
        DismissingUtils.setupKeyboardListener(activity, listener);
    }

    public static void removeKeyboardListener(Activity activity, KeyboardListener listener) {
        View view = DismissingUtils.getContentView(activity);
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void removeKeyboardListener(View view, KeyboardListener listener) {
        Activity activity = DismissingUtils.getActivity(view);
        DismissingUtils.removeKeyboardListener(activity, listener);
    }

    private static View getContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        FrameLayout frame = activity.findViewById(android.R.id.content);
        // The first child of the content frame is the layout the activity set; an empty frame
        // falls back to the frame itself.
        View contentLayout = frame.getChildAt(0);
        return contentLayout != null ? contentLayout : frame;
    }

    private static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        // Steps through wrapper contexts, such as a theme wrapper around an activity, until an
        // activity appears; reaching a base that is not a wrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
