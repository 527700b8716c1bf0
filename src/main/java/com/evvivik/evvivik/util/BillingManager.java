/*
 * Wraps a Play Billing BillingClient. init builds the client with this object as both its purchase
 * listener and its connection listener, then starts the connection; the setup callback marks it
 * connected and runs the connected listener. queryAllSubscriptions and queryPurchases load
 * subscription SKU details and owned subscriptions into fields, and every purchase update re-runs
 * queryPurchases. subscribeWith launches the purchase flow for given SKU details. init must run
 * first, because every client call goes through billingClient.
 */
package com.evvivik.evvivik.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Held in billingResponseCode until onBillingSetupFinished stores a real response code.
     */
    public static int NOT_INITIALIZED = -10;
    public static String TAG = "BillingManagerLog";

    public static final String MONTHLY_SUB_ID = "evvivik_monthly_sub";

    /**
     * Null until init runs.
     */
    private BillingClient billingClient;
    private List<Purchase> purchases;

    private List<SkuDetails> subscriptions;

    private boolean connected = false;

    private int billingResponseCode = NOT_INITIALIZED;

    private Runnable onConnectedListener;
    private Runnable onDisconnectedListener;

    public final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";


    public enum BillingType {
        MONTHLY_MOBILE_ONLY, EVVIVIK_COMPLETE_YEARLY, EVVIVIK_COMPLETE_MONTHLY
    }

    public BillingManager() {

    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchaseList) {
        Timber.tag(TAG).d("Service purchase update with responseCode " + responseCode + " purchaseHolders : " + new Gson().toJson(purchaseList));
        // The passed list is only logged; purchases is reloaded from a fresh query, so it holds
        // all current subscription purchases rather than just this update's.
        queryPurchases();
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        Timber.tag(TAG).d("Service setup finished with responseCode %s", responseCode);
        // Only an OK setup marks the manager connected. Any other code leaves connected unchanged
        // but is still recorded below.
        if(responseCode == BillingClient.BillingResponse.OK) {
            setConnected(true);
        }
        billingResponseCode = responseCode;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Timber.tag(TAG).d("Service Disconnected");
        setConnected(false);
    }

    public void subscribe(BillingType billingType) {
    }

    public void subscribeWith(SkuDetails skuDetails, AppCompatActivity activity) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    public void init(Context context) {
        billingClient = BillingClient.newBuilder(context).setListener(this).build();
        billingClient.startConnection(this);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Only a true value runs onConnectedListener, and it runs on every such call. A false value
     * just clears the flag.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
        if(this.connected && onConnectedListener != null) {
            onConnectedListener.run();
        }
    }

    public Runnable getOnConnectedListener() {
        return onConnectedListener;
    }

    /**
     * Returns this so calls can chain. A listener set after setup has finished does not run until
     * the next successful connection.
     */
    public BillingManager setOnConnectedListener(Runnable onConnectedListener) {
        this.onConnectedListener = onConnectedListener;
        return this;
    }

    public Runnable getOnDisconnectedListener() {
        return onDisconnectedListener;
    }

    public boolean isSubscriptionSupported() {
        int response = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if(response != BillingClient.BillingResponse.OK) {
            Timber.tag(TAG).d("Subscriptions are not supported, go error response %s", response);
        } else {
            Timber.tag(TAG).d("Subscriptions are supported");
        }
        return response == BillingClient.BillingResponse.OK;
    }

    public boolean isSubscriptionAvailable() {
        return false;
    }

    public void queryAllSubscriptions() {
        List<String> skuList = new ArrayList<>();
        skuList.add(MONTHLY_SUB_ID);
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        // On OK the result replaces subscriptions. Any other response starts the same query again,
        // so it repeats until an OK arrives.
        billingClient.querySkuDetailsAsync(builder.build(), (responseCode, skuDetailsList) -> {
            if(responseCode == BillingClient.BillingResponse.OK) subscriptions = skuDetailsList;
            else queryAllSubscriptions();
        });
    }

    public void queryPurchases() {
        // Synchronous query of owned subscriptions. A non-OK result re-enters this method at once,
        // repeating until the result is OK.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if(result.getResponseCode() == BillingClient.BillingResponse.OK) {
            purchases = result.getPurchasesList();
        } else {
            queryPurchases();
        }
    }

    public void checkSubscription() {
    }

    public List<SkuDetails> getSubscriptions() {
        return subscriptions;
    }

    public SkuDetails getMonthlySubscriptionDetails() {
        // Returns null while subscriptions has not been loaded, or when no entry has the monthly
        // SKU.
        if(subscriptions != null)
            for(SkuDetails skuDetails : subscriptions) {
                if(MONTHLY_SUB_ID.equals(skuDetails.getSku())) {
                    return skuDetails;
                }
            }
        return null;
    }

}
