/*
 * Toggles a progress view between VISIBLE and GONE in response to sticky ProgressEvents. It
 * subscribes to the default EventBus only between the owner's resume and pause. Because the
 * subscription is sticky, the latest event posted while paused is delivered on resume.
 */
package evvivik.loadingindicator;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventProgressDelegate implements LifecycleObserver {

    private View view;

    public EventProgressDelegate(View view, Lifecycle lifecycle) {
        this.view = view;

        // Registering as an observer is what triggers onResume and onPause, so no manual calls are
        // needed.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        try {
            // Registration errors, such as registering twice, are printed instead of thrown.
            EventBus.getDefault().register(this);
        } catch (EventBusException ebe) {
            ebe.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (EventBusException ebe) {
            ebe.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void progress(ProgressEvent event) {
        if (view == null) {
            return;
        }

        // The sticky event is consumed here, so it is not delivered again on the next resume.
        EventBus.getDefault().removeStickyEvent(ProgressEvent.class);

        if (event.isVisible()) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    public void hideProgress() {
        // The visibility is changed only when it differs from the current one.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
