/*
 * Stores an AmazonGoogleIdVerifier.Result through the PreferenceRepoImpl base class, whose hooks
 * are overridden here so that encryptData always answers true and encryptionKey returns a fixed
 * string.
 */
package com.evvivik.evvivik.data.shared_preferences

import android.content.Context
import com.anax.preferencerhythm.PreferenceRepoImpl
import com.evvivik.auth.home.amazon.AmazonGoogleIdVerifier

class AmazonDriveRepo(context: Context) :
    PreferenceRepoImpl<AmazonGoogleIdVerifier.Result>(context, AmazonGoogleIdVerifier.Result::class.java) {

    override fun encryptData(): Boolean {
        return true
    }

    override fun encryptionKey(): String {
        return "YOUR_ENCRYPTION_KEY"
    }

}
