/*
 * Event carrying a callback that a handler invokes with a LifecycleObserver.
 */
package com.evvivik.evvivik.events

import androidx.lifecycle.LifecycleObserver

class ClearYourselfEvent(val callback: (LifecycleObserver) -> Unit)
