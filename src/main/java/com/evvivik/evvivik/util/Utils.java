package com.evvivik.evvivik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Miscellaneous helpers: app settings, sharing, tab fonts, device facts.
 */
public class Utils {
    private static final String TAG = "Utils";
    /** Request code of the share chooser; callers end the share in onActivityResult. */
    public static final int REQUEST_SHARE = 10101;

    /** Opens the system settings page of this app (e.g. to grant a denied permission). */
    public static void goToAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Offers the image files at paths to other apps, through the FileProvider authority
     * "<package>.fileprovider". The chooser is started for result with REQUEST_SHARE.
     */
    public static void shareImages(Activity activity, ArrayList<String> paths) {
        if (activity == null || paths == null || paths.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        }

        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_SHARE);
    }

    /** Sets the app's regular font on the titles of all tabs present. */
    public static void changeTabsFont(TabLayout tabLayout) {
        for (TextView title : tabTitles(tabLayout)) {
            title.setTypeface(TextTypeface.AVENIR_NEXT_LRPO_REGULAR.getName());
        }
    }

    /** Sets the text size (sp) of the titles of all tabs present. */
    public static void changeTabsFontSize(TabLayout tabLayout, int sizeSp) {
        for (TextView title : tabTitles(tabLayout)) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    private static ArrayList<TextView> tabTitles(TabLayout tabLayout) {
        ArrayList<TextView> titles = new ArrayList<>();
        // TabLayout holds one strip whose children are the tab views.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (tab instanceof ViewGroup) {
                ViewGroup tabView = (ViewGroup) tab;
                for (int j = 0; j < tabView.getChildCount(); j++) {
                    if (tabView.getChildAt(j) instanceof TextView) {
                        titles.add((TextView) tabView.getChildAt(j));
                    }
                }
            }
        }
        return titles;
    }

    /** Manufacturer and model, e.g. "Google Pixel 7" (the model alone when it starts with the maker). */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String name = model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? model : manufacturer + " " + model;
        name = name.trim();
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Logs the Base64 SHA-1 hash of the app's signing key (the key hash Facebook login asks for). */
    public static void prinHashKey() {
        Context context = EvvivikApplication.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return;
            }
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            Log.e(TAG, "Key hash not available", e);
        }
    }
}
