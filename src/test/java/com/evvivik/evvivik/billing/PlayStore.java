/*
 * A BillingClient that tests hand to the app by swapping BillingClientFactory's client builder.
 * Every client built while it is installed answers at once with OK, reports the static owned list,
 * sells two monthly packs, and records acknowledgements and launched flows in static lists the
 * tests read. install clears that shared state before the swap. reset swaps back to the builder
 * captured when the class loaded and waits for a sync through it. home and settings walk the
 * splash-to-Home and Home-to-Settings paths that the billing tests check.
 */
package com.evvivik.evvivik.billing;

import static com.evvivik.evvivik.ui.main.HomeScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.rxBilling.RxBillingManager;
import com.evvivik.evvivik.billing.rxBilling.connection.BillingClientFactory;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.evvivik.evvivik.ui.settings.SettingsActivity;
import com.evvivik.evvivik.ui.splash.SplashScreen;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test-only Play Store: a BillingClient handed to the app through BillingClientFactory.clientBuilder that
 * sells the two packs and owns what a test says. {@link #reset()} puts the real client back and syncs
 * the app to its unpaid state.
 */
public final class PlayStore extends BillingClient {

    /**
     * Static initialization runs before install's body first does, so this holds the builder the
     * app had before any swap.
     */
    private static final Function2<Context, PurchasesUpdatedListener, BillingClient> REAL =
            BillingClientFactory.getClientBuilder();

    /** The store's state, shared by every client the app builds during a test. */
    public static final List<Purchase> owned = new ArrayList<>();
    /** The purchase tokens the app acknowledged. */
    public static final List<String> acknowledged = new ArrayList<>();
    /** The offer token of each purchase flow launched. */
    public static final List<String> offers = new ArrayList<>();
    /** The purchase a launched flow completes (then owned and reported to the app), or null. */
    public static Purchase nextPurchase;

    /**
     * The app's update listener from the builder call; launchBillingFlow reports a completed
     * purchase to it.
     */
    private final PurchasesUpdatedListener listener;

    private PlayStore(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Hands the app a store client that sells the packs and owns {@code purchases}. */
    public static void install(Purchase... purchases) {
        // The lists are static and outlive each test, so install starts from exactly the given
        // purchases and empty records.
        owned.clear();
        owned.addAll(Arrays.asList(purchases));
        acknowledged.clear();
        offers.clear();
        nextPurchase = null;
        // Each client the app builds from here on gets its own listener but shares the static
        // lists.
        BillingClientFactory.setClientBuilder((context, listener) -> new PlayStore(listener));
    }

    /** Puts the real client back and syncs, so that later tests start unpaid. */
    public static void reset() {
        BillingClientFactory.setClientBuilder(REAL);
        // A bare FragmentActivity is enough to give RxBillingManager an activity and the
        // Application without starting an app screen.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] done = {false};
        SubscriptionManager.getInstance()
                .sync(new RxBillingManager(activity, activity.getApplication()))
                .subscribe(() -> done[0] = true);
        // done turns true only in the sync's completion callback, so reset does not return before
        // the sync ends.
        waitFor(() -> done[0]);
    }

    /** Starts the app from its launcher as Android does and returns the Home that the splash's sync leads to. */
    public static HomeActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent[] next = {null};
        // The lambda stores the intent it polls for, so next[0] is the one the splash started.
        // Home is then built from it directly, without checking which class the intent names.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
    }

    /** Opens Settings from Home's toolbar and waits for its subscription sync. */
    public static SettingsActivity settings(HomeActivity home) {
        home.findViewById(R.id.settings_icon).performClick();
        // The next started activity is read right after the click, without waiting, and is built
        // as Settings.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The progress view being hidden is taken as the sign that Settings' sync has ended.
        waitFor(() -> settings.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        return settings;
    }

    /** A bought subscription as the store reports it. */
    public static Purchase purchase(String productId, boolean isAcknowledged) {
        try {
            // The token is token- plus the product id, so a test can predict it, for example
            // token-evvivik_mobile for evvivik_mobile.
            return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.evvivik.evvivik\",\"productId\":\""
                    + productId + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-"
                    + productId + "\",\"acknowledged\":" + isAcknowledged + ",\"autoRenewing\":true}", "signature");
        } catch (org.json.JSONException e) {
            // The unchecked wrapper spares callers a throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    /** A pack on sale: one base plan priced {@code micros} and offered under {@code offerToken}. */
    static ProductDetails product(String productId, long micros, String offerToken) {
        // Prices are in micros, millionths of the currency unit, so 4_990_000 is 4.99. The single
        // offer has one monthly pricing phase.
        String json = "{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"title\":\"" + productId
                + "\",\"name\":\"" + productId + "\",\"description\":\"\",\"skuDetailsToken\":\"sdt\","
                + "\"subscriptionOfferDetails\":[{\"offerIdToken\":\"" + offerToken + "\",\"basePlanId\":\"base\","
                + "\"offerTags\":[],\"pricingPhases\":[{\"priceAmountMicros\":" + micros
                + ",\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$\",\"billingPeriod\":\"P1M\","
                + "\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}";
        try {
            // ProductDetails(String) is package-private in billing 5.1.0.
            Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
            // This is needed because the constructor is not public. Without it newInstance throws
            // IllegalAccessException, which the catch below turns into IllegalStateException.
            constructor.setAccessible(true);
            return constructor.newInstance(json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        // Answers synchronously on the caller's thread, so the app sees the store as set up before
        // startConnection returns.
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        // Locks owned as launchBillingFlow does when adding, and hands over a copy so the app's
        // list does not change with later purchases.
        synchronized (owned) {
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(owned));
        }
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        // Both packs are returned whatever the params ask for.
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), Arrays.asList(
                product("evvivik_mobile", 4_990_000L, "offer-mobile"),
                product("evvivik_complete", 59_990_000L, "offer-complete")));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The flow is recorded before nextPurchase is checked, so a launch with nothing to buy
        // still counts. What is stored is the first product params' zzb().
        offers.add(((BillingFlowParams.ProductDetailsParams) params.zzf().get(0)).zzb());
        // nextPurchase is not cleared, so each further launch adds the same purchase to owned
        // again.
        Purchase bought = nextPurchase;
        if (bought != null) {
            synchronized (owned) {
                owned.add(bought);
            }
            // Posting to the main looper means the app hears of the purchase only after
            // launchBillingFlow has returned OK and the looper is idled.
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK), Arrays.asList(bought)));
        }
        return result(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // Only the token is recorded. The Purchase in owned keeps the acknowledged flag it was
        // built with, so later queries still report that flag.
        acknowledged.add(params.getPurchaseToken());
        responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    @Override
    public void endConnection() {
    }

    /**
     * With no real connection, the client is always ready and connected, and every feature query
     * answers OK.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    /**
     * These calls throw, so a test whose code reaches one fails instead of getting an invented
     * answer.
     */
    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) {
        throw new UnsupportedOperationException();
    }

    /**
     * The older string-typed query also throws; only the params form answers with owned.
     */
    @Override
    public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        throw new UnsupportedOperationException();
    }
}
