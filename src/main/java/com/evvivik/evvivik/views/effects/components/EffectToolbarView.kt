/*
 * Provides a toolbar fixed at 48dp high, with a cancel button, a flexible centre container and an
 * apply button, and reports button taps to an ActionListener. Views added by anyone else are
 * redirected into the centre container; the toolbar's own three views are recognised by their tag.
 * The apply icon switches to a premium variant when the bound menu item is premium and the user is
 * not subscribed. EventBus registration follows the activity's start and stop, so refresh events
 * can re-evaluate that icon and clear events can detach the view.
 */
package com.evvivik.evvivik.views.effects.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.databinding.BindingAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.briravio.evvivik.util.ConfigUtils
import com.evvivik.evvivik.R
import com.evvivik.evvivik.billing.SubscriptionManager
import com.evvivik.evvivik.events.ClearYourselfEvent
import com.evvivik.evvivik.events.RefreshToolbarEvent
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity
import com.evvivik.evvivik.ui.edit.activity.EditMenuItem

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Must be created with an EditImageActivity as its context, because setup, attach, detach and
 * clear events all cast context to it.
 */
class EffectToolbarView : LinearLayout, LifecycleObserver {
    /**
     * Marker placed on ivCancel, innerContainer and ivApply. The addView overrides add only views
     * carrying it to this layout itself.
     */
    private val componentTag = "componentTag"
    private var editMenuItem: EditMenuItem? = null

    companion object{
        /**
         * Lets data binding layouts set a menuItem attribute. A null view is ignored, and a null
         * item shows the regular apply icon.
         */
        @JvmStatic
        @BindingAdapter("menuItem")
        fun setMenuItem(toolbarView: EffectToolbarView?, menuItem: EditMenuItem?) {
            toolbarView?.bindMenuItem(menuItem)
        }
    }

    lateinit var innerContainer: LinearLayout
    lateinit var ivCancel: ImageView
    lateinit var ivApply: ImageView
    private var actionListener: ActionListener? = null

    fun getActionListener(): ActionListener? = actionListener

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView()
    }

    /**
     * Apply and cancel must be built before configureInnerContainer, which tags and adds both
     * lateinit image views and would throw if either were still unset.
     */
    private fun setupView(){
        (context as EditImageActivity).lifecycle.addObserver(this)
        configureApplyButton()
        configureCancelButton()
        configureInnerContainer()
        setBackgroundColor(Color.parseColor("#99101010"))
    }

    private fun configureInnerContainer() {
        innerContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
        }

        // The buttons wrap their width, while the weight of 1 on innerParams makes the centre
        // container take all the remaining width between them.
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        val innerParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            weight = 1f
        }

        innerContainer.gravity = Gravity.CENTER

        with(ivCancel){ this.tag = componentTag }
        with(innerContainer){ this.tag = componentTag }
        with(ivApply){ this.tag = componentTag }


        // These calls go through the addView overrides, so the tags must already be set; otherwise
        // the buttons would end up inside innerContainer.
        addView(ivCancel, params)
        addView(innerContainer, innerParams)
        addView(ivApply, params)

        // The toolbar shows the premium icon until bindMenuItem decides otherwise.
        enablePremium()
    }

    private fun configureCancelButton(){
        ivCancel = ImageView(context).apply {
            setImageResource(R.drawable.ic_close)
            val padding = ConfigUtils.dpTopx(context, 12)
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                actionListener?.onCancel()
            }
        }
    }

    private fun configureApplyButton(){
        ivApply = ImageView(context).apply {
            setImageResource(R.drawable.ic_done)
            val padding = ConfigUtils.dpTopx(context, 12)
            setPadding(padding, padding, padding, padding)


            val params = FrameLayout.LayoutParams(ConfigUtils.dpTopx(context, 12), ConfigUtils.dpTopx(context, 12))
            params.gravity = Gravity.CENTER

            setOnClickListener {
                actionListener?.onApply()
            }
        }
    }


    // Views without the component tag are placed inside the inner container
    override fun addView(child: View) {
        if(componentTag == child.tag){
            super.addView(child)
        }else {
            innerContainer.addView(child)
        }
    }

    /**
     * Every addView overload repeats the same routing, so a child lands in the same place
     * whichever overload adds it. For untagged views, the index counts positions within
     * innerContainer.
     */
    override fun addView(child: View, index: Int) {
        if(componentTag == child.tag){
            super.addView(child, index)
        }else {
            innerContainer.addView(child, index)
        }
    }

    override fun addView(child: View, width: Int, height: Int) {
        if(componentTag == child.tag){
            super.addView(child, width, height)
        }else {
            innerContainer.addView(child, width, height)
        }
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        if(componentTag == child.tag){
            super.addView(child, params)
        }else {
            innerContainer.addView(child, params)
        }
    }

    /**
     * Height is forced to exactly 48dp whatever the parent asks for, while width still follows the
     * parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(ConfigUtils.dpTopx(context, 48), MeasureSpec.EXACTLY)
        )
    }

    fun enablePremium(){
        ivApply.setImageResource(R.drawable.ic_done_premium)
    }

    fun disablePremium(){
        ivApply.setImageResource(R.drawable.ic_done)
    }

    /**
     * Stores the item so that refreshPremiumState can re-evaluate it later. A premium item with no
     * subscription gives ic_done_premium; every other case, including null, gives ic_done.
     */
    fun bindMenuItem(editMenuItem: EditMenuItem?) {
        this.editMenuItem = editMenuItem
        if(editMenuItem != null && editMenuItem.isPremium() && !SubscriptionManager.isSubscribed()) {
            enablePremium()
        } else {
            disablePremium()
        }
    }

    fun refreshPremiumState() {
        bindMenuItem(editMenuItem)
    }

    /**
     * Runs the apply click listener from code, so actionListener.onApply is called if a listener
     * is set.
     */
    fun performApply() {
        ivApply.performClick()
    }

    /**
     * Registering only between ON_START and ON_STOP means refresh and clear events arrive only
     * while the activity is started.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityResumed() {
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityPaused() {
        EventBus.getDefault().unregister(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as EditImageActivity).lifecycle.addObserver(this)
    }

    /**
     * The isRegistered check skips unregistering when ON_STOP or a clear event has already done
     * it.
     */
    override fun onDetachedFromWindow() {
        (context as EditImageActivity).lifecycle.removeObserver(this)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Delivered on the main thread, so the icon change touches the view from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshToolbar(event: RefreshToolbarEvent) {
        refreshPremiumState()
    }

    /**
     * Stops receiving events and activity lifecycle callbacks, then hands this view to the event's
     * callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearEvent(event: ClearYourselfEvent) {
        EventBus.getDefault().unregister(this)
        (context as EditImageActivity).lifecycle.removeObserver(this)
        event.callback.invoke(this)
    }

    /**
     * Receives taps on the cancel and apply buttons. A tap is dropped if no listener has been set.
     */
    interface ActionListener{
        fun onCancel()
        fun onApply()
        fun isTouchUpActive(): Boolean
    }

}
