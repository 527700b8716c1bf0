/*
 * Sets up process-wide state when the app starts and exposes it through static accessors. onCreate
 * initialises the module providers, activity tracking, logging, font injection, the data provider,
 * screen metrics and the Facebook SDK, then hands the application context to the IO, config and
 * image helpers. Screen measurements are computed once into a static ScreenDetails, which module
 * code reads back through the provider passed to ModuleApp. The static methods that use mInstance
 * depend on onCreate having stored it first.
 */
package com.evvivik.evvivik.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.criations.bulldog_runtime.BulldogKt;
import com.briravio.evvivik.ModuleApp;
import com.briravio.evvivik.graphics.implementation.ImageRepository;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.util.ConfigUtils;
import com.briravio.evvivik.util.IOUtils;
import com.facebook.FacebookSdk;
import com.evvivik.apis.ModuleApiProvider;
import com.evvivik.auth.home.ModuleAppProvider;
import com.evvivik.core.EvvivikConnectivityManager;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.ScreenDetails;
import com.evvivik.evvivik.data.providers.DataProvider;
import com.evvivik.evvivik.util.Utils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.CompletableEmitter;

import timber.log.Timber;

public class EvvivikApplication extends Application {

    /**
     * Filled lazily by getScreenDetails and kept for the life of the process; it stays null until
     * the first call, which onCreate makes.
     */
    private static ScreenDetails screenDetails;
    /**
     * Assigned in onCreate. getInstance returns it, and getScreenDetails and hasSoftKeys
     * dereference it, so before that assignment getInstance yields null and the other two throw a
     * NullPointerException.
     */
    private static EvvivikApplication mInstance;
    /**
     * Written by both lifecycle callbacks registered during onCreate. It is set on create and
     * resume and cleared on pause, and it is cleared on destroy only if it still points at that
     * activity.
     */
    private Activity currentActivity;
    private ActivityLifecycleCallbacks activityLifecycleCallbacks;
    public static CompletableEmitter billingProviderEmitter;
    /**
     * Registers the callback kept in activityLifecycleCallbacks, which only follows creation and
     * destruction. The identity check on destroy stops a newer activity's reference from being
     * wiped when an older activity is destroyed.
     */
    private void bindLifecycleActivity(){
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                currentActivity=activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity=null;
                }
            }
            @Override
            public void onActivityPaused(final Activity activity) {

            }

            @Override
            public void onActivityResumed(final Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(final Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(final Activity activity) {

            }

            @Override
            public void onActivityStopped(final Activity activity) {

            }
        });
    }
    public Activity getCurrentActivity(){
        return currentActivity;
    }

    @Override
    public void onCreate() {
        Context context=getApplicationContext();

        ModuleAppProvider.init(this);
        ModuleApiProvider.init(this);
        // The provider reads the static screenDetails at call time and answers 0 while it is still
        // null, which is the case until getScreenDetails runs further down in onCreate.
        ModuleApp.init(this,new ModuleApp.ModuleAppProvider() {
            @Override
            public float getScreenWidth() {
                return screenDetails!=null ? (float)screenDetails.getAvailableDisplayWidth() : 0f;
            }

            @Override
            public float getScreenHeight() {
                return screenDetails!=null ? (float)screenDetails.getAvailableDisplayHeight() : 0f;
            }
        });

        super.onCreate();

        BulldogKt.bullDogCtx = this;
        bindLifecycleActivity();

        Log.d("Texture","Available memory "+Texture.getAvailableMemory()+", Texture size"+Texture.maxSize);

        // Together with the callback from bindLifecycleActivity, this one also follows pause and
        // resume: a paused activity leaves currentActivity null until another activity is created
        // or resumed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                currentActivity=activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {
                currentActivity=null;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity=activity;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}
        });

        EvvivikConnectivityManager.Companion.init(this);

        Timber.plant(new Timber.DebugTree());

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());

        // getScreenDetails and hasSoftKeys read mInstance, so this assignment has to come before
        // the getScreenDetails call below.
        mInstance = this;

        Utils.prinHashKey();
        DataProvider.init();
        // Called for its side effect of filling and caching screenDetails, which the ModuleApp
        // provider above then reports instead of 0.
        getScreenDetails();
        FacebookSdk.setClientToken("YOUR_FACEBOOK_CLIENT_TOKEN");
        FacebookSdk.sdkInitialize(this);


        IOUtils.ctx = context;
        ConfigUtils.ctx = context;
        ImageRepository.updateTemporaryDir(context);

    }

    public static EvvivikApplication getInstance() {
        return mInstance;
    }

    public static EvvivikApplication get(Context context) {
        return (EvvivikApplication) context.getApplicationContext();
    }

    /**
     * Builds the cached ScreenDetails on first use and refreshes only its orientation on later
     * calls, so the sizes and bar heights are measured once. In portrait the two metrics are
     * swapped, so the width stored is the side that runs horizontally in landscape: portrait
     * metrics of 1080x2340 give deviceWidth 2340 and deviceHeight 1080.
     */
    public static final ScreenDetails getScreenDetails() {

        if (screenDetails == null) {

            WindowManager wm = (WindowManager) mInstance.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int deviceWidth;
            int deviceHeight;
            if (mInstance.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                deviceHeight = metrics.heightPixels;
                deviceWidth = metrics.widthPixels;
            } else {
                deviceHeight = metrics.widthPixels;
                deviceWidth = metrics.heightPixels;
            }

            screenDetails = new ScreenDetails(deviceHeight, deviceWidth);

            screenDetails.setNavigationBarHeight(mInstance.getNavigationBarHeight());
            screenDetails.setStatusBarHeight(mInstance.getStatusBarHeight());

        }

        screenDetails.setOrientation(mInstance.getOrientation());

        return screenDetails;

    }

    private final int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    //determine the height of system status bar
    private int getStatusBarHeight() {
        // Stays 0 when the platform dimen is not found, because getIdentifier returns 0 for a
        // missing resource.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //determine the height of system bottom navigation bar
    private int getNavigationBarHeight() {
        // A height is reported only when hasSoftKeys sees display space taken by system bars;
        // otherwise, or when the dimen is missing, the result is 0.
        if (hasSoftKeys()) {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    //detect if device has button bar e.g. back button
    public static boolean hasSoftKeys() {

        WindowManager windowManager = (WindowManager) mInstance.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

}
