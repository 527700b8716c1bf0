/*
 * Gives the rate prompt a view model whose init does nothing.
 */
package com.evvivik.evvivik.ui.rate_us

import com.evvivik.evvivik.ui.mvvm.BaseViewModel

class RateUsViewModel : BaseViewModel() {
    override fun init() {}
}
