package com.evvivik.evvivik.imports.google;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stands in for Play services' token service behind GoogleAuthUtil.getToken, which these machines
 * lack: it hands out the OAuth token that the test granted to an account (and gave the stand-in
 * Drive server), and refuses other accounts as the service does. Enable it on a test class with
 * {@code @Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth")}.
 */
@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {

    private static String account;
    private static String token;

    /** Lets accountName obtain token. */
    public static void grant(String accountName, String accessToken) {
        account = accountName;
        token = accessToken;
    }

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (token == null || !accountName.equals(account)) {
            throw new GoogleAuthException("BadUsername");
        }
        return token;
    }

    @Resetter
    public static void reset() {
        account = null;
        token = null;
    }
}
