/*
 * Returns the payload from getPayLoad only while the event is unconsumed.
 */
package com.evvivik.core.base

class UIEventData<TYPE>(private val payload: TYPE) : UIEvent() {

    fun getPayLoad(): TYPE? {
        return if (!consumed) {
            payload
        } else null
    }
}
