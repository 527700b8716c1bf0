/*
 * Wraps the optional id token produced by a login flow.
 */
package com.evvivik.auth.home.social

class AmazonGoogleLoginResult(val idToken: String?)
