/*
 * An AppGlideModule with no overrides, so it adds no custom Glide configuration.
 */
package com.evvivik.evvivik.util.bindable;

import com.bumptech.glide.module.AppGlideModule;

@SuppressWarnings("unused")
public class MyAppGlideModule extends AppGlideModule {}
