/*
 * Relays lifecycle events to its BillingConnectionManager. ON_START calls connect() and ON_STOP
 * calls disconnect(), each only when the optional MethodCallsLogger approves that call. Every
 * other event does nothing.
 */
package com.evvivik.evvivik.billing.rxBilling.lifecycle.arch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BillingConnectionManager_LifecycleAdapter implements GeneratedAdapter {
  final BillingConnectionManager mReceiver;

  BillingConnectionManager_LifecycleAdapter(BillingConnectionManager mReceiver) {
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
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("connect", 1)) {
        mReceiver.connect();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("disconnect", 1)) {
        mReceiver.disconnect();
      }
      return;
    }
  }
}
