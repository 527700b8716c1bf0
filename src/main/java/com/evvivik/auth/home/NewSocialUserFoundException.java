/*
 * Checked exception that carries a SocialAuthUser, so a caller catching it can read that user back
 * through getSocialAuthUser.
 */
package com.evvivik.auth.home;

import com.evvivik.auth.home.social.SocialAuthUser;

public class NewSocialUserFoundException extends Exception {
    private final SocialAuthUser socialAuthUser;

    public NewSocialUserFoundException(final SocialAuthUser socialAuthUser) {
        this.socialAuthUser = socialAuthUser;
    }

    public SocialAuthUser getSocialAuthUser() {
        return socialAuthUser;
    }
}
