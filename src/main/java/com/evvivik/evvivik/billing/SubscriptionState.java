/*
 * update writes all five values under the object's lock and only then notifies canUpgrade and
 * canRestore, so bound views recompute from the new values. Both flags are derived from mobile and
 * complete. The getters read the volatile fields without taking the lock.
 */
package com.evvivik.evvivik.billing;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvivik.evvivik.BR;

/**
 * The licence state found by the last SubscriptionManager sync. The settings headers bind to it:
 * Upgrade is enabled until the complete pack is owned, Restore while nothing is owned.
 */
public class SubscriptionState extends BaseObservable {

    private volatile boolean mobile;
    private volatile boolean complete;
    private volatile boolean completePurchasedOnStore;
    private volatile long mobileExprInMillis;
    private volatile long completeExprInMillis;

    synchronized void update(boolean mobile, boolean complete, boolean completePurchasedOnStore,
                             long mobileExprInMillis, long completeExprInMillis) {
        this.mobile = mobile;
        this.complete = complete;
        this.completePurchasedOnStore = completePurchasedOnStore;
        this.mobileExprInMillis = mobileExprInMillis;
        this.completeExprInMillis = completeExprInMillis;
        // Only these two properties are notified; the expiry times and the other flags have no
        // binding ids here.
        notifyPropertyChanged(BR.canUpgrade);
        notifyPropertyChanged(BR.canRestore);
    }

    @Bindable
    public boolean isCanUpgrade() {
        return !complete;
    }

    @Bindable
    public boolean isCanRestore() {
        // True only when neither pack is owned: with mobile owned and complete not, Upgrade stays
        // enabled but Restore is disabled.
        return !complete && !mobile;
    }

    public boolean isMobile() {
        return mobile;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isCompletePurchasedOnStore() {
        return completePurchasedOnStore;
    }

    public long getMobileExprInMillis() {
        return mobileExprInMillis;
    }

    public long getCompleteExprInMillis() {
        return completeExprInMillis;
    }
}
