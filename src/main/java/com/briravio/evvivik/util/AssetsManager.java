/*
 * Loads font files from the app's assets and caches them by asset path, so each font is created
 * only once per process. A font can be asked for by path directly or through a view's custom
 * typeface attribute; both paths end in getCachedTypeface. The cache map is static and created on
 * first use.
 */
package com.briravio.evvivik.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.briravio.evvivik.graphics.R;

import java.util.HashMap;
import java.util.Map;

public class AssetsManager {
    private static final String TAG = "AssetsManager";

    private static Map<String, Typeface> mTypefaces;

    public static Typeface getTypeface(String fontAssetPath, Context context) {
        if (fontAssetPath == null || context == null) {
            return null;
        }
        return getCachedTypeface(context.getAssets(), fontAssetPath);
    }

    public static Typeface getTypeface(AttributeSet attrs, Context context) {
        if (attrs == null || context == null) {
            return null;
        }

        String typefacePath = getTypefaceAssetPath(attrs, context);
        if (typefacePath == null) {
            return null;
        }

        return getCachedTypeface(context.getAssets(), typefacePath);
    }

    public static String getTypefaceAssetPath(AttributeSet attrs, Context context) {
        // The returned path is null when the attribute is not set on the view, and the caller then
        // returns no typeface.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TypefaceWidget);
        if (attributes == null) {
            return null;
        }
        String typefaceAssetPath = attributes.getString(R.styleable.TypefaceWidget_customTypeface);
        // The TypedArray is recycled only after the string has been read out of it.
        attributes.recycle();
        return typefaceAssetPath;
    }

    public static Typeface getCachedTypeface(AssetManager assetManager, String typefaceAssetPath) {
        if (mTypefaces == null) {
            mTypefaces = new HashMap<>();
        }

        Typeface typeface;

        // containsKey lets a cached null value be returned as is instead of loading the font
        // again.
        if (mTypefaces.containsKey(typefaceAssetPath)) {
            typeface = mTypefaces.get(typefaceAssetPath);
        } else {
            typeface = Typeface.createFromAsset(assetManager, typefaceAssetPath);
            mTypefaces.put(typefaceAssetPath, typeface);
        }

        return typeface;
    }

}
