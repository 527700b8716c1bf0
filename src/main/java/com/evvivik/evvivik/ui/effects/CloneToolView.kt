/*
 * A clone-tool toggle built as a RelativeLayout around an inflated layout holding ctv. It listens
 * on the default EventBus between ON_RESUME and ON_PAUSE of whichever lifecycle observes it.
 * CloneSourceOffsetChanged sets the checked state and label, with checked meaning an offset point
 * exists. ClearYourselfEvent unregisters the view and hands it to the event's callback. Clicks
 * made while checked notify onCheckedChangeListener with true.
 */
package com.evvivik.evvivik.ui.effects

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.evvivik.evvivik.R
import com.evvivik.evvivik.databinding.LayoutCloneSourceOffsetBinding
import com.evvivik.evvivik.events.ClearYourselfEvent
import com.evvivik.evvivik.events.CloneSourceOffsetChanged
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloneToolView(context: Context) : RelativeLayout(context), LifecycleObserver {
    /**
     * Passing this as the parent attaches the inflated layout directly inside the RelativeLayout.
     */
    val binding: LayoutCloneSourceOffsetBinding = LayoutCloneSourceOffsetBinding.inflate(LayoutInflater.from(context), this)

    var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    init {
        setupView()
    }

    fun setupView() {
        // isChecked is read when the click is handled; clicks that find it unchecked produce no
        // callback.
        binding.ctv.setOnClickListener {
            if (binding.ctv.isChecked) {
                onCheckedChangeListener?.invoke(true)
            }
        }
    }

    /**
     * The text follows the state: checked shows txt_paint_clone, unchecked shows txt_tap_clone.
     */
    fun setCheckedTool(isChecked: Boolean) {
        binding.ctv.isChecked = isChecked
        if (binding.ctv.isChecked) {
            binding.ctv.setText(R.string.txt_paint_clone)
        } else {
            binding.ctv.setText(R.string.txt_tap_clone)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResumed() {
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPaused() {
        EventBus.builder().build()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery keeps the view updates on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSourceOffsetStateChanged(event: CloneSourceOffsetChanged) {
        setCheckedTool(event.pointF != null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearEvent(event: ClearYourselfEvent) {
        // Unregistering before the callback stops further events from reaching a view that is
        // being removed.
        EventBus.getDefault().unregister(this)
        event.callback(this)
    }
}
