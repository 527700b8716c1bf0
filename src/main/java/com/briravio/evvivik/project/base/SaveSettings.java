/*
 * Holds the user's choice of output format, JPEG quality and save destinations, persisted as a
 * Gson JSON string under one key in a private SharedPreferences file. fromSharedPreferences reads
 * it, falling back to defaults that it also writes back. The copy constructor and field-wise
 * equals allow two instances to be compared.
 */
package com.briravio.evvivik.project.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SaveSettings {

    public FileType fileType;
    public int jpgQuality;
    public boolean saveToProjects;
    public boolean saveToGallery;

    private static final String PREF_SAVESETTINGS = "savesettings";
    /**
     * The name of the preferences file, which happens to equal the key name.
     */
    private static final String PREFS_SAVESETTINGS = "savesettings";

    public static SaveSettings fromSharedPreferences(Context context) {
        // Init user preference
        String json = sp(context).getString(PREF_SAVESETTINGS, null);
        SaveSettings ss;
        // On first run nothing is stored yet, so the defaults are written immediately and later
        // reads find them.
        if(json == null) {
            ss = defaultSS();
            ss.saveToSharedPreferences(context);
        } else {
            ss = new Gson().fromJson(json, SaveSettings.class);
        }
        // Gson returns null for a stored JSON null literal, which is handled like a missing value.
        if(ss == null) {
            ss = defaultSS();
            ss.saveToSharedPreferences(context);
        }
        // JSON lacking fileType deserializes with null here; JPG is substituted but not written
        // back.
        if(ss.fileType == null) ss.fileType = FileType.JPG;
        return ss;
    }

    private static SaveSettings defaultSS() {
        SaveSettings ss = new SaveSettings();
        ss.fileType = FileType.JPG;
        ss.jpgQuality = 80;
        ss.saveToProjects = true;
        ss.saveToGallery = true;
        return ss;
    }

    public SaveSettings() {

    }

    public SaveSettings(SaveSettings ss) {
        this.fileType = ss.fileType;
        this.jpgQuality = ss.jpgQuality;
        this.saveToGallery = ss.saveToGallery;
        this.saveToProjects = ss.saveToProjects;
    }

    public void saveToSharedPreferences(Context context) {
        sp(context).edit().putString(PREF_SAVESETTINGS, new Gson().toJson(this)).apply();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SaveSettings that = (SaveSettings) o;
        return fileType == that.fileType &&
                jpgQuality == that.jpgQuality &&
                saveToGallery == that.saveToGallery &&
                saveToProjects == that.saveToProjects;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS_SAVESETTINGS, Context.MODE_PRIVATE);
    }

}
