/*
 * Locks every subclass to portrait and enables keyboard dismissal in onCreate. It then runs
 * initViews before bindObservers, passing the lazily obtained view model to bindObservers.
 */
package com.evvivik.core.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.evvivik.core.keyboard.KeyboardDismisser

abstract class BaseActivity<VIEWMODEL : BaseViewModel>(val viewmodelClass: Class<VIEWMODEL>) : AppCompatActivity() {

    /**
     * Lazy initialize viewmodel for activity
     */
    val viewmodel: VIEWMODEL by lazy {
        // The provider is scoped to this activity, so it returns the same instance across
        // configuration changes; the first access normally happens in onCreate through
        // bindObservers.
        ViewModelProvider(this)[viewmodelClass]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        KeyboardDismisser.useWith(this)

        initViews()

        bindObservers(viewmodel)
    }

    /**
     * Initializes view data and add view listeners
     */
    abstract fun initViews()

    /**
     * Bind more obeservables if needed
     */
    abstract fun bindObservers(viewmodel: VIEWMODEL)
}
