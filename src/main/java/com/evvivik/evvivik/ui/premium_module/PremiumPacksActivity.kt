/*
 * Screen that hosts the pack selector and is built on BaseActivity with PremiumPacksViewModel.
 * initViews sets the content through view binding, preselects the mobile pack, and wires close to
 * finish and sign-in to result 1 followed by finish. Between onStart and onStop the activity is
 * registered on the default EventBus, where purchase updates close it once SubscriptionManager
 * reports a subscription and progress events show or hide progressView. On tablets it is locked to
 * landscape and uses the static bitmap stored by setBackground as its backdrop.
 */
package com.evvivik.evvivik.ui.premium_module

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.Purchase
import com.evvivik.evvivik.R
import com.evvivik.evvivik.billing.SubscriptionManager
import com.evvivik.evvivik.databinding.ActivityPremiumBinding
import com.evvivik.evvivik.ui.mvvm.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import evvivik.loadingindicator.ProgressEvent

class PremiumPacksActivity : BaseActivity<PremiumPacksViewModel>() {

    /**
     * Both views are set in initViews and stay null before it runs.
     */
    var ivClose: View? = null
    var progressView: View? = null

    /**
     * Cleared in both onStart and onStop, and this class adds nothing to it.
     */
    val compositeDisposable = CompositeDisposable()

    override fun getViewModelType(): Class<PremiumPacksViewModel> {
        return PremiumPacksViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews() {
        val binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressView = binding.root.findViewById(R.id.progressView)
        // Only the last bitmap stored by setBackground is used, so that snapshot must be taken
        // before this screen opens.
        if(resources.getBoolean(R.bool.isTablet)) {
            findViewById<View>(android.R.id.content).background = BitmapDrawable(resources, background)
        }
        // Set from code, so no onPackSelected fires, and getSelectedPack returns models[0] until
        // the user taps the other row.
        binding.ppSelectorView.binding.ppsMobile.checkBox?.isChecked = true
        ivClose = findViewById(R.id.iv_close)
        ivClose?.setOnClickListener {
            finish()
        }
        binding.ppSelectorView.binding.tvSignIn.setOnClickListener {
            // Result 1 tells the caller that sign-in was chosen
            setResult(1)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets are forced to landscape and phones below Android O to portrait, while phones on
        // O or later keep the manifest's default orientation.
        if (resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onStart() {
        super.onStart()
        compositeDisposable.clear()
        // Registration must stay paired with the unregister in onStop, because EventBus throws
        // when a subscriber that is already registered registers again.
        EventBus.getDefault().register(this)
    }


    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, and the purchase list itself is ignored because only
     * SubscriptionManager decides whether the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseUpdate(purchases: List<Purchase>){
        if(SubscriptionManager.isSubscribed()){
            finish()
        }
    }

    @Subscribe
    fun onProgressChanged(event: ProgressEvent) {
        // The visibility is written only when it differs from the requested state, so repeated
        // events with the same state change nothing.
        if (event.isVisible && progressView?.visibility != View.VISIBLE) {
            progressView?.visibility = View.VISIBLE
        } else if (!event.isVisible) {
            if (progressView?.visibility != View.GONE) {
                progressView?.visibility = View.GONE
            }
        }
    }
    companion object {
        @JvmField
        var background: Bitmap? = null

        // Snapshots the view for the tablet backdrop, turning portrait captures to landscape
        @JvmStatic
        fun setBackground(view: View) {
            if (background != null && background!!.isRecycled) {
                background?.recycle()
            }
            // The view must already be laid out, since createBitmap throws on a zero width or
            // height.
            var bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // A 1080x1920 portrait capture is rotated by -90 degrees into a 1920x1080 landscape
            // bitmap.
            if (bitmap.width < bitmap.height) {
                val matrix = Matrix()
                matrix.postRotate(-90f)
                bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
            }
            // The bitmap is held in a static field, so it outlives each activity instance until
            // the next call replaces it.
            background = bitmap
        }
    }
}
