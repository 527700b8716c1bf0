/*
 * Wraps the Firebase Analytics instance for a context and turns app actions into named events with
 * parameter bundles. Each public log method builds a fresh Bundle under fixed keys and hands it to
 * one private logEvent, which writes a debug log line and forwards the event, printing rather than
 * rethrowing any exception. The constructor also reports the current screen when the context is
 * the settings or image-editing activity. The nested classes hold event names, the screen
 * parameter key, and string values for screens, purchase types and photo sources.
 */
package com.evvivik.evvivik.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;
import com.evvivik.evvivik.ui.settings.SettingsActivity;

public class AnalyticsManager {
    private static final String TAG = "ANALYTICS_MANAGER";
    /**
     * Obtained once in the constructor and shared by every log and screen call on this instance.
     */
    private final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsManager(final Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Only these two activity types set a screen during construction; any other context leaves
        // the screen unset until setScreen is called.
        if (context instanceof SettingsActivity) {
            setScreen((SettingsActivity) context, Screens.SETTINGS);
        } else if (context instanceof EditImageActivity) {
            setScreen((EditImageActivity) context, Screens.EDIT_IMAGE);
        }
    }

    /**
     * The event names are private, so callers reach them only through the typed log methods, which
     * fix each event's parameter keys; logTestEvent is the one path that takes a free-form name.
     */
    public static class Events {
        private static final String PURCHASE = "in_app_purchase";
        private static final String UPGRADE_CANCELLED = "upgrade_cancelled";
        private static final String PREMIUM_WALKTHROUGH_OPENED = "premium_walkthrough_opened";
        private static final String PREMIUM_WALKTHROUGH_CANCELLED = "premium_walkthrough_cancelled";
        private static final String PHOTO_SOURCE_SELECTED = "photo_source_selected";
        private static final String PHOTO_OPENED = "photo_opened";
        private static final String EDIT_CATEGORY_SELECTED = "edit_category_selected";
        private static final String EDIT_SUBCATEGORY_SELECTEd = "edit_subcategory_selected";
        private static final String EDIT_EFFECT_OPENED = "edit_effect_opened";
        private static final String PREMIUM_PURCHASE_TYPE = "premium_purchase_type";
    }

    public static class Screens {
        /**
         * Parameter key under which every screen-taking log method stores its screen argument; the
         * public constants beside it are values for that parameter, not keys.
         */
        private static final String key = "screen";
        public static final String FRAGMENT_EDIT = "Gallery";
        public static final String FRAGMENT_ABOUT = "About";
        public static final String FRAGMENT_PROJECTS = "Projects";
        public static final String FRAGMENT_BLANK = "Blank";
        public static final String FRAGMENT_COLLAGE = "Collage";
        public static final String OUTPUT = "Output";
        public static final String EDIT_IMAGE = "Edit Image";
        public static final String SETTINGS = "Settings";
    }

    public static class PurchaseType {
        public static final String MOBILE = "Mobile-only";
        public static final String COMPLETE = "Complete";
    }

    public static class PhotoSource {
        public static final String CAMERA = "Camera";
        public static final String DRIVE = "Google Drive";
        public static final String BLANK = "Blank";
        public static final String INSTAGRAM = "Instagram";
        public static final String FACEBOOK = "Facebook";
        public static final String GALLERY = "Gallery";
    }

    /**
     * Passes the caller's event name and bundle straight through, with no check against the Events
     * names.
     */
    public void logTestEvent(final String key, final Bundle bundle) {
        logEvent(key, bundle);
    }

    private void logEvent(final String event, final Bundle bundle) {
        Log.d(TAG, "UIEvent: " + event + " , " + bundle.toString());
        try {
            // An exception from the analytics call is printed and swallowed here, so it does not
            // reach the code that logged the event.
            firebaseAnalytics.logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logPremiumWalkthroughOpened(final String screen) {
        final Bundle bundle = new Bundle();
        bundle.putString(Screens.key, screen);
        logEvent(Events.PREMIUM_WALKTHROUGH_OPENED, bundle);
    }

    public void logPremiumWalkthroughCancelled(final String screen) {
        final Bundle bundle = new Bundle();
        bundle.putString(Screens.key, screen);
        logEvent(Events.PREMIUM_WALKTHROUGH_CANCELLED, bundle);
    }

    /**
     * Stores the option under "type" next to the screen, the same pair of keys the purchase-type
     * events use.
     */
    public void logUpgradeCancelled(final String screen, final String option) {
        final Bundle bundle = new Bundle();
        bundle.putString("type", option);
        bundle.putString(Screens.key, screen);
        logEvent(Events.UPGRADE_CANCELLED, bundle);
    }

    public void logPhotoSourceSelected(final String sourceName) {
        final Bundle bundle = new Bundle();
        bundle.putString("source", sourceName);
        logEvent(Events.PHOTO_SOURCE_SELECTED, bundle);
    }

    public void logCategorySelected(final String categoryName) {
        final Bundle bundle = new Bundle();
        bundle.putString("category", categoryName);
        logEvent(Events.EDIT_CATEGORY_SELECTED, bundle);
    }

    public void logSubcategorySelected(final String subcategoryName) {
        final Bundle bundle = new Bundle();
        bundle.putString("subcategory", subcategoryName);
        logEvent(Events.EDIT_SUBCATEGORY_SELECTEd, bundle);
    }

    public void logPurchase(final String screen, final boolean mobileOnly, final String name, final String expectedMatch) {
        final Bundle bundle = new Bundle();
        bundle.putString(Screens.key, screen);
        bundle.putBoolean("is_mobile_only", mobileOnly);
        bundle.putString("value", name);
        bundle.putString("currency", expectedMatch);
        logEvent(Events.PURCHASE, bundle);
    }

    /**
     * Records the size as int parameters beside the source, for example source "Camera" with width
     * 4000 and height 3000.
     */
    public void logPhotoOpened(final String openSource, final int width, final int height) {
        final Bundle bundle = new Bundle();
        bundle.putString("source", openSource);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        logEvent(Events.PHOTO_OPENED, bundle);
    }

    public void logEffectOpened(final String effectName, final boolean isPremium) {
        final Bundle bundle = new Bundle();
        bundle.putString("effect", effectName);
        bundle.putBoolean("premium", isPremium);
        logEvent(Events.EDIT_EFFECT_OPENED, bundle);
    }

    /**
     * Passes the title both as the screen name and as the screen class; exceptions are printed and
     * swallowed as in logEvent.
     */
    public void setScreen(final AppCompatActivity activity, final String title) {
        try {
            firebaseAnalytics.setCurrentScreen(activity, title, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type string is logged as given, with no check against the PurchaseType values.
     */
    public void logPurchaseEvent(final String screen, final String type) {
        Bundle bundle = new Bundle();
        bundle.putString(Screens.key, screen);
        bundle.putString("type", type);
        logEvent(Events.PREMIUM_PURCHASE_TYPE, bundle);
    }

    public void logPurchaseCancelledEvent(final String screen, final String type) {
        Bundle bundle = new Bundle();
        bundle.putString(Screens.key, screen);
        bundle.putString("type", type);
        logEvent(Events.PREMIUM_PURCHASE_TYPE, bundle);
    }
}
