/*
 * Preference-backed repository that stores a UserCache object using a Context; its overrides
 * report no encryption key and turn data encryption off.
 */
package com.evvivik.auth.home.data;

import android.content.Context;

import com.anax.preferencerhythm.PreferenceRepoImpl;

public class UserAccountRepo extends PreferenceRepoImpl<UserCache> {

    public UserAccountRepo(final Context context) {
        super(context, UserCache.class);
    }

    @Override
    public String encryptionKey() {
        return null;
    }

    @Override
    public boolean encryptData() {
        return false;
    }
}
