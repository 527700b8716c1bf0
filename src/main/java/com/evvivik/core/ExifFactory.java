/*
 * Creates an ExifInterface that reads from a stream; that constructor needs API level 24 (N), so
 * callers must check the SDK version first.
 */
package com.evvivik.core;

import android.media.ExifInterface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;

public final class ExifFactory {

    @RequiresApi(Build.VERSION_CODES.N)
    public static ExifInterface create(@NonNull InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

}
