/*
 * Observable model with no fields or bindable properties of its own.
 */
package com.evvivik.evvivik.ui.settings;

import androidx.databinding.BaseObservable;

public class SettingsViewModel extends BaseObservable {
}
