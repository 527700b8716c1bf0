/*
 * View model for the premium screen, whose init hook does nothing.
 */
package com.evvivik.evvivik.ui.premium_module

import com.evvivik.evvivik.ui.mvvm.BaseViewModel

class PremiumPacksViewModel : BaseViewModel() {
    override fun init() {

    }
}
