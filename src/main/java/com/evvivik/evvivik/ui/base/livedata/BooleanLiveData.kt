/*
 * LiveData of Boolean seeded with initState, so it never starts unset.
 */
package com.evvivik.evvivik.ui.base.livedata

import androidx.lifecycle.MutableLiveData

class BooleanLiveData(val initState: Boolean) : MutableLiveData<Boolean>() {
    init { value = initState }
}
