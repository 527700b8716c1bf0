/*
 * Gesture tutorial overlay that inflates four hint views and shows at most one at a time,
 * according to mode and step. setActive() records the mode and whether the tutorial is running but
 * does not redraw. show(), next() and reset() then call notifyStateChanged(), which hides the
 * other hints and shows the right one. Each hint made visible schedules pause() five seconds later
 * on a shared Handler, which hides all hints while keeping the current step. In default mode
 * next() steps through steps 1 to 3, while touch-up mode shows a single hint whenever the tutorial
 * is active.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evvivik.evvivik.R;

public class TutorialView extends FrameLayout {

    public static final int MODE_DEFAULT = 1;
    public static final int MODE_TOUCH_UP = 2;
    public static final int NO_TIMES_THE_TUTORIAL_SHOULD_BE_SHOWN = 3;

    public static final int STATE_DONE = 1;
    public static final int STATE_STEP_1 = 2;
    public static final int STATE_STEP_2 = 3;
    public static final int STATE_STEP_3 = 4;

    private View touchUpTutorialView;
    private View slideVerticalView;
    private View slideHorizontalView;
    private View slideGestureAllView;
    private Handler handlerShowingTime = new Handler();

    /**
     * Starts at STATE_DONE, so a new or reset view shows nothing.
     */
    private int currentState = STATE_DONE;
    private int mode;
    private boolean isActive = false;

    public TutorialView(Context context) {
        super(context);
        setupView();
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tutorial_view, this, true);
        slideVerticalView = view.findViewById(R.id.slideVerticalView);
        slideHorizontalView = view.findViewById(R.id.slideHorizontalView);
        slideGestureAllView = view.findViewById(R.id.slideGestureAllView);
        touchUpTutorialView = view.findViewById(R.id.tutorialTouchUp);
        reset();
    }

    /**
     * Default mode ignores isActive here and draws from currentState alone. Any other mode shows
     * only the touch-up hint, and only while active.
     */
    private void notifyStateChanged() {
        if (this.mode == MODE_DEFAULT) {
            touchUpTutorialView.setVisibility(View.GONE);
            switch (currentState) {
                case STATE_DONE:
                    hideAll();
                    break;
                case STATE_STEP_1:
                    hideAll();
                    slideVerticalView.setVisibility(View.VISIBLE);
                    addToHandler(slideVerticalView);
                    break;
                case STATE_STEP_2:
                    hideAll();
                    slideHorizontalView.setVisibility(View.VISIBLE);
                    addToHandler(slideHorizontalView);
                    break;
                case STATE_STEP_3:
                    hideAll();
                    slideGestureAllView.setVisibility(View.VISIBLE);
                    addToHandler(slideGestureAllView);
                    break;
                // Reached when next() moves past STATE_STEP_3 to 5. This deactivates the tutorial
                // and hides every hint.
                default:
                    setActive(false, TutorialView.MODE_DEFAULT);
                    hideAll();
                    break;
            }
        } else {
            if (isActive) {
                touchUpTutorialView.setVisibility(View.VISIBLE);
                addToHandler(touchUpTutorialView);
            } else {
                touchUpTutorialView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only views not already GONE are changed.
     */
    private void hideAll() {
        if (slideVerticalView.getVisibility() != View.GONE) {
            slideVerticalView.setVisibility(View.GONE);
        }
        if (slideHorizontalView.getVisibility() != View.GONE) {
            slideHorizontalView.setVisibility(View.GONE);
        }
        if (slideGestureAllView.getVisibility() != View.GONE) {
            slideGestureAllView.setVisibility(View.GONE);
        }
        if (touchUpTutorialView.getVisibility() != View.GONE) {
            touchUpTutorialView.setVisibility(View.GONE);
        }
    }

    /**
     * Also runs during construction, when mode is still 0. notifyStateChanged() therefore takes
     * the non-default branch and, with isActive false, just hides the touch-up hint.
     */
    public void reset() {
        this.currentState = STATE_DONE;
        isActive = false;
        notifyStateChanged();
    }

    public void pause(){
        hideAll();
    }

    public void next() {
        // Advances only while active. From STATE_DONE (1) the first call reaches step 1 (2). A
        // call at STATE_STEP_3 (4) moves to 5, which falls into the default case.
        if (currentState <= STATE_STEP_3 && isActive) {
            currentState++;
            notifyStateChanged();
        }
    }

    public void show() {
        notifyStateChanged();
    }

    /**
     * Returns this for chaining, e.g. setActive(true, MODE_DEFAULT).show(), since it does not
     * redraw by itself.
     */
    public TutorialView setActive(boolean isActive, int mode) {
        this.isActive = isActive;
        this.mode = mode;
        return  this;
    }

    public void addToHandler(View view) {
        // Clearing pending callbacks restarts the five-second timer, so only the latest hint's
        // hide remains scheduled.
        handlerShowingTime.removeCallbacksAndMessages(null);
        handlerShowingTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    TutorialView.this.pause();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }, 5000);
    }
}
