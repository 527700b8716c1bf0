/*
 * Shows a prompt that asks the user to rate the app or send feedback, and offers static helpers
 * that other screens call to open the prompt or to act on those choices directly. startFrom opens
 * the prompt only at certain project-save counts, and only while neither the rate flag nor the
 * feedback flag in RateUsInfo is set; startFromSettings opens it unconditionally. The two action
 * buttons check connectivity, set their flag, and then hand off to rateApp or sendFeedback, which
 * launch an external store app or email app. Every way of leaving the screen finishes it with the
 * same fade-out transition.
 */
package com.evvivik.evvivik.ui.rate_us

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.evvivik.core.EvvivikConnectivityManager
import com.evvivik.evvivik.R
import com.evvivik.evvivik.billing.StoreType
import com.evvivik.evvivik.billing.rxBilling.RxBillingManager
import com.evvivik.evvivik.data.shared_preferences.RateUsInfo
import com.evvivik.evvivik.databinding.ActivityRateUsBinding
import com.evvivik.evvivik.ui.mvvm.BaseActivity
import com.evvivik.evvivik.util.TextTypeface
import com.evvivik.evvivik.util.Utils

class RateUsActivity : BaseActivity<RateUsViewModel>() {

    override fun getViewModelType(): Class<RateUsViewModel> =
        RateUsViewModel::class.java
    /**
     * -1 is given as the layout id; the content view comes from the view binding inflated in
     * initViews.
     */
    override fun getLayoutId(): Int =
        -1

    public override fun initViews() {
        val binding = ActivityRateUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvLovingEvvivik.setTypeface(TextTypeface.AVENIR_NEXT_LRPO_BOLD.getName())
        binding.btnSendFeedback.setOnClickListener {
            if (EvvivikConnectivityManager.getInstance().isConnected(true)) {
                RateUsInfo().userTappedSendFeedback = true
                // There is no finish here because sendFeedback closes this screen itself when the
                // activity passed to it is a RateUsActivity.
                sendFeedback(this)
            }
        }
        binding.btnRateApp.setOnClickListener {
            if (EvvivikConnectivityManager.getInstance().isConnected(true)) {
                RateUsInfo().userTappedRate = true
                rateApp(this)
                // Finish runs right after the store intent is started, so the prompt is gone when
                // the user returns, even when no store app could be found.
                this@RateUsActivity.finish()
                this@RateUsActivity.overridePendingTransition(R.anim.no_change, R.anim.fade_out)
            }
        }
        binding.ivClose.setOnClickListener {
            this@RateUsActivity.finish()
            this@RateUsActivity.overridePendingTransition(R.anim.no_change, R.anim.fade_out)
        }
        binding.tvSkip.setOnClickListener {
            this@RateUsActivity.finish()
            this@RateUsActivity.overridePendingTransition(R.anim.no_change, R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun startFrom(source: Activity) {
            // show only after specific numbers of project saves
            val info = RateUsInfo()
            // Only the exact counts 1, 4, 10 and 20 match, so a count of 5 or 11 shows nothing;
            // once either button flag is set, this check no longer opens the prompt.
            if (!info.userTappedRate && !info.userTappedSendFeedback && (info.noOfProjectSaves == 1 || info.noOfProjectSaves == 4 || info.noOfProjectSaves == 10 || info.noOfProjectSaves == 20)) {
                source.startActivity(Intent(source, RateUsActivity::class.java))
                source.overridePendingTransition(R.anim.fade_in, R.anim.no_change)
            }
        }

        @JvmStatic
        fun startFromSettings(source: Activity) {
            // When opened from settings, the save count and the button flags are ignored.
            source.startActivity(Intent(source, RateUsActivity::class.java))
            source.overridePendingTransition(R.anim.fade_in, R.anim.no_change)
        }

        // open the app store to let the user rate the app
        @JvmStatic
        fun rateApp(activity: Activity) {
            // The link scheme follows the billing store type: an Amazon app store link for Amazon,
            // a market details link otherwise, and both carry this app's package name.
            if (RxBillingManager.type == StoreType.AMAZON) {
                val amazonUri = Uri.parse("amzn://apps/android?p=" + activity.packageName)
                val intent = Intent(Intent.ACTION_VIEW, amazonUri)
                // startActivity throws when no installed app handles the link, and the catch turns
                // that into a toast instead of a crash.
                try {
                    activity.startActivity(intent)
                } catch (t: Throwable) {
                    Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show()
                }
            } else {
                val uri = Uri.parse("market://details?id=" + activity.packageName)
                val launchGooglePlay = Intent(Intent.ACTION_VIEW, uri)
                try {
                    activity.startActivity(launchGooglePlay)
                } catch (t: Throwable) {
                    Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show()
                }
            }
        }

        @JvmStatic
        fun sendFeedback(activity: Activity) {
            // ACTION_SENDTO with a mailto URI targets email apps; the body filled in below carries
            // the Android SDK level, the device name and a fixed app version string.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.type = "plain/text"
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Evvivik for Android feedback")
            intent.putExtra(Intent.EXTRA_TEXT, "\n\nPlease do not delete the information below as it will help us with your feedback:\nAndroid Version: " + Build.VERSION.SDK_INT + "\nModel: " + Utils.getDeviceName() + "\nApp Version: 1.2.4-gplay build number: 42")
            // Wrapping the intent in a chooser lets the user pick the mail app.
            activity.startActivity(Intent.createChooser(intent, "Evvivik for Android feedback"))
            // Callers other than the prompt screen stay open; only the prompt closes itself, with
            // the fade-out.
            if (activity is RateUsActivity) {
                activity.finish()
                activity.overridePendingTransition(R.anim.no_change, R.anim.fade_out)
            }
        }
    }
}
