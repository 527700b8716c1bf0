/*
 * Gives the rest of the app static, typed access to settings kept in one private SharedPreferences
 * file named by Preferences.PrefNames, with a getter and setter per value and keys taken from
 * Preferences. Writes go through apply, so the in-memory value changes at once and the disk write
 * happens in the background. Facebook login state comes from the Facebook SDK access token, while
 * the Instagram and Google states only check whether a name is stored. Output quality and format
 * are not kept in this file but are read from and written back to SaveSettings.
 */
package com.evvivik.evvivik.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.briravio.evvivik.project.base.FileType;
import com.briravio.evvivik.project.base.SaveSettings;
import com.facebook.AccessToken;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.util.OutputFormat;

public abstract class PreferenceHandler {

    /**
     * Looked up on every call from the application instance, so nothing is cached here and the
     * application must already exist.
     */
    private static SharedPreferences getPreferences() {
        return EvvivikApplication.getInstance().getSharedPreferences(Preferences.PrefNames.PREFS_NAME_TAG, Context.MODE_PRIVATE);
    }

    // region facebook
    public static void setFacebookLogin(String email) {
        getPreferences().edit().putString(Preferences.PrefKeys.PREF_FACEBOOK_EMAIL, email).apply();
    }

    public static String getFacebookLogin() {
        return getPreferences().getString(Preferences.PrefKeys.PREF_FACEBOOK_EMAIL, null);
    }

    public static boolean isLoggedOnFacebook() {
        // Only a current token that has not expired counts as logged in; the stored email plays no
        // part.
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
    }
    // endregion

    // region instagram
    public static void setInstagramLogin(String user) {
        getPreferences().edit().putString(Preferences.PrefKeys.PREF_INSTAGRAM_USER, user).apply();
    }

    public static String getInstagramLogin() {
        return getPreferences().getString(Preferences.PrefKeys.PREF_INSTAGRAM_USER, null);
    }

    public static boolean isLoggedOnInstagram() {
        // Any stored name counts, including the fallback name written when the self request fails.
        return PreferenceHandler.getInstagramLogin() != null;
    }
    // endregion

    // region google
    public static void setGoogleLogin(String email) {
        getPreferences().edit().putString(Preferences.PrefKeys.PREF_GOOGLE_EMAIL, email).apply();
    }

    public static String getGoogleLogin() {
        return getPreferences().getString(Preferences.PrefKeys.PREF_GOOGLE_EMAIL, null);
    }

    public static boolean isLoggedOnGoogle() {
        return PreferenceHandler.getGoogleLogin() != null;
    }
    // endregion

    // region tutorials and assets
    public static int noTimesTutorialWasShown() {
        // Returns 0 until the first tutorialWasShown call.
        return getPreferences().getInt(Preferences.TutorialState.NO_TIMES_TUTORIAL_WAS_SHOWN, 0);
    }

    public static int noTimesTouchUpTutorialWasShown() {
        return getPreferences().getInt(Preferences.TutorialState.NO_TIMES_TUTORIAL_WAS_SHOWN_TOUCH_UP, 0);
    }

    public static String getPrepareAssetsVersion() {
        return getPreferences().getString(Preferences.PrepareAssets.PREPAREASSETS_VERSION, null);
    }

    public static void tutorialWasShown() {
        // Reads the count and writes it back plus one: the first call stores 1, the next 2.
        int noTimes = PreferenceHandler.noTimesTutorialWasShown();
        getPreferences().edit().putInt(Preferences.TutorialState.NO_TIMES_TUTORIAL_WAS_SHOWN, noTimes + 1).apply();
    }

    public static void tutorialTouchUpWasShown() {
        int noTimes = PreferenceHandler.noTimesTouchUpTutorialWasShown();
        getPreferences().edit().putInt(Preferences.TutorialState.NO_TIMES_TUTORIAL_WAS_SHOWN_TOUCH_UP, noTimes + 1).apply();
    }

    public static void setPrepareAssetsVersion(String version) {
        getPreferences().edit().putString(Preferences.PrepareAssets.PREPAREASSETS_VERSION, version).apply();
    }
    // endregion

    // region other stuff

    // region URI of SD card
    public static void setInternalUriSdCard(String uri) {
        getPreferences().edit().putString(Preferences.PrefKeys.PREFS_INTERNAL_URI_SDCARD, uri).apply();
    }

    public static String getInternalUriSdCard() {
        return getPreferences().getString(Preferences.PrefKeys.PREFS_INTERNAL_URI_SDCARD, null);
    }
    // endregion

    // region SD Card path
    public static void setSdCardPath(String path) {
        getPreferences().edit().putString(Preferences.PrefKeys.PREFS_SD_CARD_PATH, path).apply();
    }

    public static String getSdCardPath() {
        return getPreferences().getString(Preferences.PrefKeys.PREFS_SD_CARD_PATH, null);
    }
    // endregion

    // region account type
    public static void setAccountType(boolean isFacebook) {
        // The flag is stored as given; when never set it reads as false.
        getPreferences().edit().putBoolean(Preferences.PrefKeys.PREFS_ACCOUNT_TYPE, isFacebook).apply();
    }

    public static boolean getAccountType() {
        return getPreferences().getBoolean(Preferences.PrefKeys.PREFS_ACCOUNT_TYPE, false);
    }
    // endregion

    // region Output quality
    public static int getOutputQuality() {
        SaveSettings settings = SaveSettings.fromSharedPreferences(EvvivikApplication.getInstance());
        // Converts the JPEG quality to a smaller scale with integer division: a jpgQuality of 95
        // gives (95 - 5) / 5 = 18, and 97 also gives 18.
        return (settings.jpgQuality - 5) / 5;
    }

    public static void setOutputQuality(int quality) {
        SaveSettings settings = SaveSettings.fromSharedPreferences(EvvivikApplication.getInstance());
        // Stores the given value plus 5 as the JPEG quality, so a quality of 90 stores 95.
        settings.jpgQuality = quality + 5;

        // The settings object is freshly loaded on each call, so a change only counts once it is
        // written back here.
        settings.saveToSharedPreferences(EvvivikApplication.getInstance());
    }
    // endregion

    // region Output Format
    public static void setOutputFormat(OutputFormat format) {
        SaveSettings settings = SaveSettings.fromSharedPreferences(EvvivikApplication.getInstance());
        // Any format other than JPEG is saved as PNG.
        settings.fileType = format == OutputFormat.JPEG ? FileType.JPG : FileType.PNG;

        settings.saveToSharedPreferences(EvvivikApplication.getInstance());
    }

    public static OutputFormat getOutputFormat() {
        SaveSettings settings = SaveSettings.fromSharedPreferences(EvvivikApplication.getInstance());
        // Any stored file type other than JPG is reported as PNG.
        return settings.fileType == FileType.JPG ? OutputFormat.JPEG : OutputFormat.PNG;
    }
    // endregion

    // region instagram access token
    public static void saveInstagramAccessToken(String accessToken) {
        getPreferences().edit().putString(Preferences.PrefKeys.PREF_INSTAGRAM_ACCESS_TOKEN, accessToken).apply();
    }

    public static String getInstagramAccessToken() {
        // Unlike the other string getters, the default here is not null, so callers always get a
        // non-null token to pass to the Instagram client, even before one is saved.
        return getPreferences().getString(Preferences.PrefKeys.PREF_INSTAGRAM_ACCESS_TOKEN, "");
    }
    // endregion

    // region no thanks
    public static void saveDontShowNoThanks() {
        // Only ever sets true; nothing here resets it.
        getPreferences().edit().putBoolean(Preferences.PrefKeys.PREF_SHOULD_NOT_SHOW_NO_THANKS, true).apply();
    }

    public static boolean shouldNotShowNoThanks() {
        return getPreferences().getBoolean(Preferences.PrefKeys.PREF_SHOULD_NOT_SHOW_NO_THANKS, false);
    }
    // endregion

    public static boolean didShowUpgradeScreen() {
        return getPreferences().getBoolean(Preferences.PrefKeys.PREF_SHOW_UPGRADE, false);
    }

    public static void setUpgradeScreenShown() {
        // Same one-way flag as the no thanks setting: once set, didShowUpgradeScreen stays true.
        getPreferences().edit().putBoolean(Preferences.PrefKeys.PREF_SHOW_UPGRADE, true).apply();
    }

    public static void setPrefX(String prefX) {
        getPreferences().edit().putString(Preferences.PrefKeys.PREF_X, prefX).apply();
    }

    public static String getPrefX() {
        // Returns null until setPrefX has stored a value.
        return getPreferences().getString(Preferences.PrefKeys.PREF_X, null);
    }
    // endregion
}
