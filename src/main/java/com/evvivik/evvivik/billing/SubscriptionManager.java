package com.evvivik.evvivik.billing;

import android.app.Activity;
import android.util.Log;

import com.evvivik.auth.home.data.UserCache;
import com.evvivik.evvivik.billing.rxBilling.RxBillingManager;
import com.evvivik.evvivik.data.providers.DataProvider;
import com.evvivik.evvivik.data.web_clients.response.SubscriptionData;

import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Holds the licence state of the app. A sync asks the store for the owned subscriptions
 * (evvivik_mobile, evvivik_complete) and the account server for the signed-in user's subscription;
 * either source makes a pack owned. Until a sync finds one, nothing is owned.
 */
public class SubscriptionManager {

    private static final String TAG = "SubscriptionManager";
    static final String MOBILE = "evvivik_mobile";
    static final String COMPLETE = "evvivik_complete";

    private static SubscriptionManager instance;

    private final SubscriptionState subscriptionState = new SubscriptionState();
    private volatile List<SubscriptionHolder<Object>> subscriptionHolders;

    private SubscriptionManager() {
    }

    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    /**
     * The licence check: true while the last sync found the mobile or the complete pack owned.
     */
    public static boolean isSubscribed() {
        SubscriptionManager manager = getInstance();
        return manager.isMobile() || manager.isComplete();
    }

    /**
     * Store and account server are asked together. A source that fails counts as owning nothing,
     * so the sync itself completes and leaves the state the sources agree on.
     */
    public Completable sync(RxBillingManager rxBillingManager) {
        Single<List<PurchaseHolder<Object>>> storePurchases = rxBillingManager.getPurchasedSubscriptions()
                .onErrorReturn(throwable -> {
                    Log.w(TAG, "Store purchases unavailable: " + throwable);
                    return Collections.emptyList();
                });
        Single<SubscriptionData> accountSubscription = Single.defer(() -> {
            if (!UserCache.getInstance().isLoggedIn()) {
                return Single.just(SubscriptionData.NONE);
            }
            return DataProvider.apiClient.getUserSubscription()
                    .map(response -> response.isSuccess() && response.getData() != null
                            ? response.getData() : SubscriptionData.NONE);
        }).onErrorReturn(throwable -> {
            Log.w(TAG, "Account subscription unavailable: " + throwable);
            return SubscriptionData.NONE;
        });

        return Single.zip(storePurchases, accountSubscription, (purchases, account) -> {
            boolean mobileOnStore = RxBillingManager.isMobilePurchased(purchases);
            boolean completeOnStore = RxBillingManager.isCompletePurchased(purchases);
            boolean mobileOnAccount = account.isActive(MOBILE);
            boolean completeOnAccount = account.isActive(COMPLETE);
            subscriptionState.update(
                    mobileOnStore || mobileOnAccount,
                    completeOnStore || completeOnAccount,
                    completeOnStore,
                    Math.max(RxBillingManager.getMobileExprInMillis(purchases), mobileOnAccount ? account.getExpiryInMillis() : 0L),
                    Math.max(RxBillingManager.getCompleteExprInMillis(purchases), completeOnAccount ? account.getExpiryInMillis() : 0L));
            return true;
        }).ignoreElement();
    }

    /**
     * Loads the packs on sale from the store. Store errors reach the caller.
     */
    public Completable syncStoreProducts(RxBillingManager rxBillingManager) {
        return rxBillingManager.getStoreProducts()
                .doOnSuccess(holders -> subscriptionHolders = holders)
                .ignoreElement();
    }

    /**
     * Starts the store's purchase flow; its outcome arrives through RxBillingManager.observeUpdates().
     */
    public Completable initiatePurchase(RxBillingManager rxBillingManager, Activity activity, SubscriptionHolder<?> subscriptionHolder) {
        if (subscriptionHolder == null) {
            return Completable.error(new IllegalStateException("No store product to purchase"));
        }
        return rxBillingManager.initiatePurchase(activity, subscriptionHolder);
    }

    public List<SubscriptionHolder<Object>> getSubscriptionHolders() {
        return subscriptionHolders;
    }

    public SubscriptionState getSubscriptionState() {
        return subscriptionState;
    }

    public boolean isMobile() {
        return subscriptionState.isMobile();
    }

    public boolean isComplete() {
        return subscriptionState.isComplete();
    }

    public boolean isCompletePurchasedOnStore() {
        return subscriptionState.isCompletePurchasedOnStore();
    }

    public long getMobileExprInMillis() {
        return subscriptionState.getMobileExprInMillis();
    }

    public long getCompleteExprInMillis() {
        return subscriptionState.getCompleteExprInMillis();
    }
}
