/*
 * Shows a subscription offer dialog that loads store products, lets the user start a purchase, and
 * reacts to purchase results. onCreate builds the billing manager and picks a dialog style,
 * onViewCreated syncs products and reveals or dismisses the dialog, and the start button launches
 * a purchase whose outcome arrives later through the update stream watched between onStart and
 * onStop. On a successful purchase the subscription state is re-synced, analytics are logged, the
 * host activity and onResultListener are notified, and the dialog dismisses itself. startFragment
 * locks the host's orientation and dismiss or onDismiss unlocks it, while every analytics call
 * picks its source label from the host activity type.
 */
package com.evvivik.evvivik.ui.premium_module.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.evvivik.auth.home.AuthActivity
import com.evvivik.auth.home.data.UserCache
import com.evvivik.core.EvvivikConnectivityManager
import com.evvivik.evvivik.R
import com.evvivik.evvivik.billing.PackModel
import com.evvivik.evvivik.billing.SubscriptionManager
import com.evvivik.evvivik.billing.rxBilling.RxBillingManager
import com.evvivik.evvivik.billing.rxBilling.exception.BillingException
import com.evvivik.evvivik.databinding.ActivityPremiumBinding
import com.evvivik.evvivik.ui.base.EvvivikApplication
import com.evvivik.evvivik.ui.base.gone
import com.evvivik.evvivik.ui.base.viewBinding
import com.evvivik.evvivik.ui.base.visible
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.ui.main.HomeActivity
import com.evvivik.evvivik.ui.settings.SettingsActivity

import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import org.greenrobot.eventbus.Subscribe

import evvivik.loadingindicator.ProgressEvent

class EvvivikSubscribeFragment : DialogFragment(R.layout.activity_premium) {

    /**
     * Binds the inflated activity_premium layout through the viewBinding helper, so it can only be
     * read while the fragment's view exists.
     */
    val binding: ActivityPremiumBinding by viewBinding {
        ActivityPremiumBinding.bind(it)
    }
    /**
     * Created in onCreate with this fragment; onViewCreated and onStart both depend on it being
     * set first.
     */
    lateinit var rxBillingManager: RxBillingManager
    /**
     * Collects the product sync, purchase and update subscriptions; onStop clears it, so a product
     * sync still running when the fragment stops is dropped as well.
     */
    val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Assigned in onViewCreated; the lateinit read in the update and progress handlers throws if
     * one of them runs before the view is created.
     */
    lateinit var progressView: View
    /**
     * Set by startFragment; the shown code invokes it only with Result.SUBSCRIBED.
     */
    var onResultListener: ((Int) -> Unit)? = null
    /**
     * Remembered on the purchase click so a later cancellation can be logged against the pack the
     * user picked.
     */
    var lastPackModel: PackModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager is built per fragment instance, so each shown dialog gets its own billing
        // connection object.
        rxBillingManager = RxBillingManager(this, EvvivikApplication.getInstance())
        context?.let {
            // setStyle must run before the dialog is created, which is why it lives here; tablets
            // get a frameless style and phones a portrait style.
            if (it.resources.getBoolean(R.bool.isTablet)) {
                setStyle(STYLE_NO_FRAME, R.style.SubscribeFragmentStyle)
            } else {
                setStyle(STYLE_NORMAL, R.style.SubscribeFragmentPortraitStyle)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole layout stays hidden until the product list arrives, so an empty selector is
        // never shown.
        binding.root.gone()
        progressView = binding.root.findViewById(R.id.progress)
        // The Complete pack starts selected, matching the "Complete" default used for purchase
        // analytics.
        binding.ppSelectorView.binding.ppsComplete.checkBox?.isChecked = true
        com.evvivik.evvivik.billing.SubscriptionManager.getInstance().syncStoreProducts(rxBillingManager)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onComplete() {
                    activity?.let {
                        // The completion callback is posted back to the UI thread before any view
                        // is touched.
                        it.runOnUiThread {
                            // An empty product list closes the dialog silently; a null list makes
                            // the comparison false and falls through to showing the selector.
                            if (com.evvivik.evvivik.billing.SubscriptionManager.getInstance().subscriptionHolders?.isEmpty() == true) {
                                progressView.gone()
                                dismiss()
                            } else {
                                progressView.gone()
                                binding.ppSelectorView.refresh()
                                binding.root.visible()
                            }
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    progressView.visible()
                    compositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    // When offline the dialog closes without a message; only online failures get a
                    // toast, chosen by the billing exception type.
                    if (!EvvivikConnectivityManager.getInstance().isConnected(true)) {
                        dismiss()
                    } else {
                        when (e) {
                            is BillingException.BillingUnavailableException,
                            is BillingException.ServiceUnavailableException -> {
                                Toast.makeText(requireContext(), "Billing not available on this device.", Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                Toast.makeText(requireContext(), "Unknown error", Toast.LENGTH_SHORT).show()
                            }
                        }
                        progressView.gone()
                        dismiss()
                    }
                }
            })
        binding.ivClose.setOnClickListener { dismiss() }
        binding.ppSelectorView.binding.btnStartTrial.setOnClickListener {
            // Without a selected pack the click does nothing and lastPackModel keeps its previous
            // value.
            val packModel = binding.ppSelectorView.getSelectedPack() ?: return@setOnClickListener
            lastPackModel = packModel
            if (activity != null) {
                val activity1 = activity
                if (activity1 != null) {
                    var isMobSelect: String = "Complete"
                    val lastsub = lastPackModel
                    if (lastsub != null) {
                        // Position 0 is labelled Mobile-only and any other position Complete, the
                        // same mapping used later for cancellation events.
                        isMobSelect = if (lastsub.position == 0) "Mobile-only" else "Complete"
                    }
                    // Hosts other than these three activities start the purchase without a
                    // purchase event being logged.
                    if (activity1 is SettingsActivity) {
                        activity1.analyticsManager.logPurchaseEvent("Settings", isMobSelect)
                    } else if (activity1 is EditImageActivity) {
                        activity1.analyticsManager.logPurchaseEvent("Edit Image", isMobSelect)
                    } else if (activity1 is HomeActivity) {
                        activity1.analyticsManager.logPurchaseEvent("Gallery", isMobSelect)
                    }
                }
                // The purchase result is not read here; it arrives as a billing update handled in
                // onStart, so both subscribe callbacks are left empty.
                compositeDisposable.add(
                    com.evvivik.evvivik.billing.SubscriptionManager.getInstance().initiatePurchase(
                        rxBillingManager, activity as Activity, packModel.subscriptionHolder
                    ).subscribe({

                    }, {})
                )
            }
        }
        binding.ppSelectorView.binding.tvSignIn.setOnClickListener {
            //Open Auth activity
            context?.let {
                // Opening sign-in closes the offer; nothing here reopens it afterwards.
                AuthActivity.startActivity(it)
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The update stream is added on every start and removed by clear in onStop, so purchase
        // results are only handled while the fragment is started.
        compositeDisposable.add(
            rxBillingManager.observeUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 0: purchase succeeded
                    if (it.responseCode == 0) {
                        // Progress stays visible while the subscription state is re-synced after
                        // the store reports success.
                        progressView.visible()
                        compositeDisposable.add(
                            SubscriptionManager.getInstance().sync(rxBillingManager)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    progressView?.let { it.gone() }
                                    // Analytics and the result callback only fire if the re-sync
                                    // confirms a subscription; the dialog is dismissed either way.
                                    if (SubscriptionManager.isSubscribed()) {
                                        // A Complete purchase logs false with the price of
                                        // models[1], while the mobile branch logs true with the
                                        // price of models[0].
                                        if (SubscriptionManager.getInstance()
                                                .isCompletePurchasedOnStore
                                        ) {
                                            activity?.let { activity1 ->
                                                if (activity1 is SettingsActivity) {
                                                    (activity1).analyticsManager.logPurchase(
                                                        "Settings",
                                                        false,
                                                        PackModel.models[1].subscriptionPrice,
                                                        PackModel.models[1].skuSymbol
                                                    )
                                                } else if (activity1 is EditImageActivity) {
                                                    (activity1).analyticsManager.logPurchase(
                                                        "Edit Image",
                                                        false,
                                                        PackModel.models[1].subscriptionPrice,
                                                        PackModel.models[1].skuSymbol
                                                    )
                                                } else if (activity1 is HomeActivity) {
                                                    activity1.analyticsManager.logPurchase(
                                                        "Gallery",
                                                        false,
                                                        PackModel.models[1].subscriptionPrice,
                                                        PackModel.models[1].skuSymbol
                                                    )
                                                }
                                            }
                                        } else if (SubscriptionManager.getInstance().isMobile) {
                                            activity?.let { activity1 ->
                                                if (activity1 is SettingsActivity) {
                                                    activity1.analyticsManager.logPurchase(
                                                        "Settings",
                                                        true,
                                                        PackModel.models[0].subscriptionPrice,
                                                        PackModel.models[1].skuSymbol
                                                    )
                                                } else if (activity1 is EditImageActivity) {
                                                    activity1.analyticsManager.logPurchase(
                                                        "Edit Image",
                                                        true,
                                                        PackModel.models[0].subscriptionPrice,
                                                        PackModel.models[1].skuSymbol
                                                    )
                                                } else if (activity1 is HomeActivity) {
                                                    activity1.analyticsManager.logPurchase(
                                                        "Gallery",
                                                        true,
                                                        PackModel.models[0].subscriptionPrice,
                                                        PackModel.models[1].skuSymbol
                                                    )
                                                }
                                            }
                                        }
                                        // A Complete purchase made while not logged in sends the
                                        // user to sign-in after the purchase is logged.
                                        if (!UserCache.getInstance().isLoggedIn && SubscriptionManager.getInstance()
                                                .isCompletePurchasedOnStore
                                        ) {
                                            context?.let { AuthActivity.startActivity(it) }
                                        }
                                        onResultListener?.invoke(Result.SUBSCRIBED)
                                    }
                                    // The host is told about the dismissal with a null dialog
                                    // before dismiss runs, if it implements the dismiss listener.
                                    if (activity is DialogInterface.OnDismissListener) (activity as DialogInterface.OnDismissListener).onDismiss(
                                        null
                                    )
                                    dismiss()
                                }, { throwable ->
                                    throwable.printStackTrace()
                                    // A failed re-sync only hides progress and leaves the dialog
                                    // open so the user can retry or close it.
                                    progressView?.let { it.gone() }
                                })
                        )
                    } else {
                        // 1: user cancelled the purchase
                        if (it.responseCode == 1) {
                            activity?.let { activity1 ->
                                val lastsub = lastPackModel
                                if (lastsub != null) {
                                    val isMobSelect =
                                        if (lastsub.position == 0) "Mobile-only" else "Complete"
                                    if (activity1 is SettingsActivity) {
                                        activity1.analyticsManager.logUpgradeCancelled(
                                            "Settings",
                                            isMobSelect
                                        )
                                    } else if (activity1 is EditImageActivity) {
                                        activity1.analyticsManager.logUpgradeCancelled(
                                            "Edit Image",
                                            isMobSelect
                                        )
                                    } else if (activity1 is HomeActivity) {
                                        activity1.analyticsManager.logUpgradeCancelled(
                                            "Gallery",
                                            isMobSelect
                                        )
                                    }
                                }
                            }
                        }
                        // Progress is hidden for every non-success response, whether or not it was
                        // logged.
                        progressView.gone()
                    }
                }, { throwable -> throwable.printStackTrace() })
        )
    }

    override fun onStop() {
        super.onStop()
        // clear rather than dispose keeps the container usable, which onStart relies on when it
        // adds the update stream again.
        compositeDisposable.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // A user who subscribed in this dialog is not counted as having cancelled the walkthrough
        // when it detaches.
        if (!com.evvivik.evvivik.billing.SubscriptionManager.isSubscribed()) {
            activity?.let { activity1 ->
                if (activity1 is SettingsActivity) {
                    activity1.analyticsManager?.logPremiumWalkthroughCancelled("Settings")
                } else if (activity1 is EditImageActivity) {
                    activity1.analyticsManager?.logPremiumWalkthroughCancelled("Edit Image")
                } else if (activity1 is HomeActivity) {
                    activity1.analyticsManager?.logPremiumWalkthroughCancelled("Gallery")
                }
            }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The walkthrough-opened event is only logged for users not yet subscribed, mirroring the
        // check in onDetach.
        if (!com.evvivik.evvivik.billing.SubscriptionManager.isSubscribed()) {
            if (activity is SettingsActivity) {
                activity.analyticsManager?.logPremiumWalkthroughOpened("Settings")
            } else if (activity is EditImageActivity) {
                activity.analyticsManager?.logPremiumWalkthroughOpened("Edit Image")
            } else if (activity is HomeActivity) {
                activity.analyticsManager?.logPremiumWalkthroughOpened("Gallery")
            }
        }
    }

    /**
     * Progress events can show the spinner at any time, but hide it only while the user is not
     * subscribed; a hide event after a subscription leaves the view as it is.
     */
    @Subscribe
    fun onProgressChanged(event: ProgressEvent) {
        when {
            event.isVisible && progressView?.visibility != View.VISIBLE -> {
                progressView?.visibility = View.VISIBLE
            }
            !event.isVisible && progressView?.visibility != View.GONE && !com.evvivik.evvivik.billing.SubscriptionManager.isSubscribed() -> progressView?.visibility = View.GONE
            else -> Unit
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.invalidate()
    }

    override fun dismiss() {
        // Undoes the orientation lock set by startFragment; when the activity is null the safe
        // call makes the assignment a no-op.
        if (activity == null || activity!!.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Repeats the unlock because back presses and outside touches close the dialog through
        // onDismiss without calling dismiss.
        if (activity == null || activity!!.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        super.onDismiss(dialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The animation is applied once the dialog window exists, which is after onCreate has
        // chosen the style.
        dialog?.window?.attributes?.windowAnimations = R.style.SlideDialogAnimation
    }

    /**
     * Codes handed to onResultListener; REGISTER_USER is declared here but SUBSCRIBED is the only
     * one the shown code passes.
     */
    object Result {
        const val REGISTER_USER = 2
        const val SUBSCRIBED = 3
    }

    companion object {
        /**
         * Starts 1000 ms in the past so the first startFragment call already passes the 700 ms
         * check.
         */
        @JvmField
        var lastCall: Long = Date().time - 1000

        @JvmStatic
        fun startFragment(activity: FragmentActivity, listener: ((Int) -> Unit)?) {
            val d = Date().time
            // Debounces repeated taps: after a show at t=5000, a call at 5500 gives 500 and is
            // ignored, while a call at 5800 gives 800 and shows a new dialog.
            if (d - lastCall > 700) {
                lastCall = d
                val paymentFragment = EvvivikSubscribeFragment()
                // The lock matches the style chosen in onCreate, landscape for tablets and
                // portrait for phones, and stays until dismiss or onDismiss resets it.
                if (activity.resources.getBoolean(R.bool.isTablet)) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                // The listener is set before show, so it is in place before any purchase update
                // can arrive.
                paymentFragment.onResultListener = listener
                // Being cancelable lets back presses close the dialog, which still goes through
                // onDismiss and its orientation reset.
                paymentFragment.isCancelable = true
                paymentFragment.show(activity.supportFragmentManager, "Purchase")
            }
        }
    }
}
