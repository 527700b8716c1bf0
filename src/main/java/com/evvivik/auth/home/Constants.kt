package com.evvivik.auth.home

object Constants {

    /**
     * Audience that AmazonGoogleIdVerifier checks tokens against; must match the issuing client.
     */
    val AMAZON_CLIENT_ID = "YOUR_AMAZON_CLIENT_ID.apps.googleusercontent.com"
    val ANDROID_CLIENT_ID = "YOUR_ANDROID_CLIENT_ID.apps.googleusercontent.com"

    /**
     * Instagram app id sent to the authorize page by InstagramLoginDialogFragment.
     */
    val INSTAGRAM_CLIENT_ID = "YOUR_INSTAGRAM_CLIENT_ID"
}
