package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

/**
 * Stands in for Facebook's login screen (FacebookActivity, which signs in on Facebook's servers, absent
 * here): answers the login request the SDK started as the screen does once the user has signed in,
 * or once Facebook refused the login.
 */
public final class FacebookLoginScreen {

    private FacebookLoginScreen() {
    }

    /** The result of request: the user userId signed in and granted what was asked, with token. */
    public static Intent signedIn(Intent request, String userId, String token) {
        LoginClient.Request asked = request.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken accessToken = new AccessToken(token, asked.getApplicationId(), userId, asked.getPermissions(),
                null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(asked, accessToken));
        return new Intent().putExtras(result);
    }

    /** The result of request when Facebook refused the login, with its message. */
    public static Intent refused(Intent request, String message) {
        LoginClient.Request asked = request.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createErrorResult(asked, message, null));
        return new Intent().putExtras(result);
    }
}
