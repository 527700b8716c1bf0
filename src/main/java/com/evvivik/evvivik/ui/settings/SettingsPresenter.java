/*
 * Turns settings-screen clicks into calls on the view, which does the actual login, logout,
 * upgrade and account work. A chosen format is saved to preferences before the view re-binds. The
 * three social account handlers check connectivity first, then choose login or logout from the
 * current login state.
 */
package com.evvivik.evvivik.ui.settings;

import com.evvivik.core.EvvivikConnectivityManager;
import com.evvivik.evvivik.imports.google.DriveHelper;
import com.evvivik.evvivik.preferences.PreferenceHandler;
import com.evvivik.evvivik.util.OutputFormat;

public class SettingsPresenter implements SettingsContract.Presenter {

	/**
	 * Set once in the constructor and used by every handler without a null check.
	 */
	private SettingsContract.View view;

	public SettingsPresenter(SettingsContract.View view) {
		this.view = view;
	}

	@Override
	public void onLoginClick() {
		view.accountLogin();
	}

	@Override
	public void onLogoutClick() {
		view.accountLogOut();
	}

	@Override
	public void onUpgradeClick() {
		view.onUpgradeClick();
	}

	@Override
	public void onRestoreSubscriptionClick() {
		view.onRestoreSubscriptionClick();
	}

	@Override
	public void onFormatClick(OutputFormat outputFormat) {
		// The format is stored before the re-bind so the refreshed binding reads the new value.
		PreferenceHandler.setOutputFormat(outputFormat);
		view.invalidateBinding();
	}

	@Override
	public void onFacebookClick() {
		if (EvvivikConnectivityManager.getInstance().isConnected( true)) {
			if (PreferenceHandler.isLoggedOnFacebook()) {
				view.facebookLogout();
				view.invalidateBinding();
			} else {
				view.facebookLogin();
			}
		}
	}

	@Override
	public void onInstagramClick() {
		if (EvvivikConnectivityManager.getInstance().isConnected( true)) {
			if (PreferenceHandler.isLoggedOnInstagram()) {
				view.instagramLogout();
				view.invalidateBinding();
			} else {
				view.instagramLogin();
			}
		}
	}

	@Override
	public void onGoogleClick() {
		if (EvvivikConnectivityManager.getInstance().isConnected( true)) {
			if (DriveHelper.isLoggedIn())
				view.googleLogout();
			else
				view.googleLogin();
		}
		// Unlike the Facebook and Instagram handlers, this re-bind runs even when the connectivity
		// check fails and after a login starts.
		view.invalidateBinding();
	}


	@Override
	public void onChangeEmail() {
		view.changeEmail();
	}

	@Override
	public void onChangePassword() {
		view.changePassword();
	}
}
