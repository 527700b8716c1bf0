/*
 * Context helpers for checking permissions, resolving colors and building a rounded solid
 * drawable. Both permission checks accept a null receiver and return false for it.
 */
package com.evvivik.evvivik.ui.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.evvivik.core.dpToPx

fun Context?.checkStoragePermissions(): Boolean {
    this?.let {
        // On API 33 and above only READ_MEDIA_IMAGES is needed. Below that, both read and write
        // external storage must be granted, so a device with read granted but write denied gets
        // false.
        return if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            val read = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            val write = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            read && write
        }
    }
    return false
}

fun Context?.checkCameraPermissions(): Boolean {
    this?.let {
        val camera = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        return camera
    }
    return false
}

fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * Both gradient stops are the same color, so the result is a flat fill and the orientation makes
 * no visible difference.
 */
fun Context.toGradientDrawable(@ColorInt color: Int): Drawable {
    val colors = intArrayOf(
        color,
        color
    )
    val drawable = GradientDrawable(
        GradientDrawable.Orientation.RIGHT_LEFT,
        colors
    )
    // The radius is 4 passed through dpToPx.
    drawable.cornerRadius = 4f.dpToPx()
    return drawable
}
