/*
 * Holds the preference file name and every key string PreferenceHandler uses, grouped into nested
 * constant interfaces. The interface is package-private, so only the preferences package reads
 * these keys; changing a string leaves values saved under the old key unreachable.
 */
package com.evvivik.evvivik.preferences;

interface Preferences {

    interface PrefKeys {
        String PREFS_INTERNAL_URI_SDCARD = "uri_extsdcard_photo";
        String PREFS_SD_CARD_PATH = "sd_card_path";
        String PREFS_ACCOUNT_TYPE = "account_type";

        String PREF_FACEBOOK_EMAIL = "facebook_email";
        String PREF_PHOTO_RESOLUTION = "photo_resolution";
        String PREF_OUTPUT_QUALITY = "output_quality";
        String PREF_RESIZE_UNITTYPE = "resize_unittype";
        String PREF_OUTPUT_FORMAT = "output_format";
        String PREF_INSTAGRAM_ACCESS_TOKEN = "instagram_access_token";
        String PREF_X = "x_pref";
        String PREF_INSTAGRAM_USER = "instagram_user";
        String PREF_GOOGLE_EMAIL = "google_email";
        String PREF_SHOULD_NOT_SHOW_NO_THANKS = "SNS_NO_THANKS";
        String PREF_SHOW_UPGRADE = "SHOW_UPGRADE_SCREEN";
    }

    interface PrefNames {
        /**
         * Name of the single SharedPreferences file that every handler method opens.
         */
        String PREFS_NAME_TAG = "EvvivikPrefs";
    }

    interface TutorialState {
        /**
         * Keys for the integer counters that the tutorial methods increment.
         */
        String NO_TIMES_TUTORIAL_WAS_SHOWN = "no_of_times_tutorial_was_shown";
        String NO_TIMES_TUTORIAL_WAS_SHOWN_TOUCH_UP = "no_of_times_tutorial_was_shown_touch_up";
    }

    interface PrepareAssets {
        String PREPAREASSETS_VERSION = "prepareassets_version";
    }

}
