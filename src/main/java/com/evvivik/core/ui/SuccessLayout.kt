/*
 * Full-screen translucent overlay that starts hidden and shows a success or failure title, icon
 * and message. Each show schedules a hide after 2000 ms on the given Handler and cancels any hide
 * still pending from an earlier call. The optional callback runs once the view has been hidden.
 */
package com.evvivik.core.ui

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.evvivik.core.databinding.LayoutCoreSuccessBinding
import com.evvivik.core.hide
import com.evvivik.core.show
import com.evvivik.core.R

class SuccessLayout : RelativeLayout {
    val binding : LayoutCoreSuccessBinding
    /**
     * The handler and task of the last scheduled hide are kept so that a later show can remove the
     * task from the handler it was posted to.
     */
    private var pendingHandler: Handler? = null
    private var pendingHide: Runnable? = null

    constructor(context: Context) : super(context) {
        binding = LayoutCoreSuccessBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = LayoutCoreSuccessBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    private fun setupView() {
        setBackgroundColor(Color.parseColor("#80000000"))

        hide(this)
    }

    fun show(message: String, isSuccess: Boolean, handler: Handler, callback: Runnable?) {
        binding.tvMessage.text = message

        if (isSuccess) {
            binding.tvStatusTitle.text = "Success"
            binding.ivIcon.setImageResource(R.drawable.icon_success)
        } else {
            binding.tvStatusTitle.text = "Failed"
            binding.ivIcon.setImageResource(R.drawable.icon_failed)
        }

        show(this)

        // Hides after 2000 ms, then runs callback. A new call replaces any pending timer
        // from an earlier call.
        pendingHide?.let { pendingHandler?.removeCallbacks(it) }
        val hideTask = Runnable {
            hide(this)

            // The callback runs only when this timer fires, so a call replaced by a newer one
            // never runs its callback.
            callback?.run()
        }
        pendingHandler = handler
        pendingHide = hideTask
        handler.postDelayed(hideTask, 2000)
    }
}
