/*
 * Preference-backed storage for a single UserCache object, with encryption switched off by
 * returning false and a null key.
 */
package com.evvivik.evvivik.data.shared_preferences;

import android.content.Context;

import com.anax.preferencerhythm.PreferenceRepoImpl;
import com.evvivik.auth.home.data.UserCache;

public class UserAccountRepo extends PreferenceRepoImpl<UserCache> {

	public UserAccountRepo(final Context context) {
		super(context, UserCache.class);
	}

	@Override
	public boolean encryptData() {
		return false;
	}

	@Override
	public String encryptionKey() {
		return null;
	}
}
