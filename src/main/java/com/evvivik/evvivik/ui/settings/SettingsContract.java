/*
 * Declares the two halves of the settings screen: Presenter takes user actions such as login,
 * output format choice and subscription taps, and View carries out the resulting navigation,
 * sign-in, sign-out and rebinding.
 */
package com.evvivik.evvivik.ui.settings;

import com.evvivik.evvivik.ui.base.BaseView;
import com.evvivik.evvivik.util.OutputFormat;

public class SettingsContract {

    public interface Presenter {
        void onLoginClick();

        void onFormatClick(OutputFormat outputFormat);

        void onLogoutClick();

        void onChangePassword();

        void onChangeEmail();

        void onFacebookClick();

        void onInstagramClick();

        void onGoogleClick();

        void onUpgradeClick();

        void onRestoreSubscriptionClick();
    }

    /**
     * SettingsActivity implements this and receives its presenter through setPresenter, declared
     * by BaseView.
     */
    public interface View extends BaseView<Presenter> {

        void accountLogin();

        void accountLogOut();

        void changeEmail();

        void changePassword();

        void invalidateBinding();

        void facebookLogin();

        void facebookLogout();

        void instagramLogin();

        void instagramLogout();

        void googleLogin();

        void googleLogout();

        void onUpgradeClick();

        void onRestoreSubscriptionClick();
    }
}
