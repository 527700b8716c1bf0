/*
 * Relays lifecycle events to its ColorPickerView. ON_RESUME calls onActivityResumed() and ON_PAUSE
 * calls onActivityPaused(), each only when the optional MethodCallsLogger approves that call.
 * Every other event does nothing.
 */
package com.evvivik.evvivik.views;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ColorPickerView_LifecycleAdapter implements GeneratedAdapter {
  final ColorPickerView mReceiver;

  ColorPickerView_LifecycleAdapter(ColorPickerView mReceiver) {
    this.mReceiver = mReceiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The onAny pass has no handler to run for this receiver, so it returns before the event
    // checks; a null logger lets each handler run without approval.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onActivityResumed", 1)) {
        mReceiver.onActivityResumed();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onActivityPaused", 1)) {
        mReceiver.onActivityPaused();
      }
      return;
    }
  }
}
