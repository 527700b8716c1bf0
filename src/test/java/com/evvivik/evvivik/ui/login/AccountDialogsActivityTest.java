/*
 * Drives the account dialogs opened from Settings: changing the email and changing the password of
 * a signed-in user. signedIn seeds an account with the password secret1, opens Settings, signs in
 * through the auth screen and returns to Settings, so every test starts there; the user cache is
 * cleared before and after each test. Each test fills the dialog's fields and clicks its button.
 * It then polls with Accounts.waitUntil until the user cache shows the change, checks with
 * Accounts.serverAccepts which credentials the server takes, and waits for the dialog to finish.
 */
package com.evvivik.evvivik.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.evvivik.apis.services.ApiClient;
import com.evvivik.auth.home.Accounts;
import com.evvivik.auth.home.AuthActivity;
import com.evvivik.auth.home.data.UserCache;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.login.views.EvvivikHeaderLogoutView;
import com.evvivik.evvivik.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AccountDialogsActivityTest {

    private String email;
    /**
     * Settings as signedIn leaves it in front; the tests open the dialogs from it and come back to
     * it.
     */
    private ActivityController<SettingsActivity> settings;

    @Before
    public void signedIn() throws Exception {
        UserCache.getInstance().clear();
        email = Accounts.seedAccount("secret1");
        settings = Accounts.openSettings();
        AuthActivity auth = Accounts.signIn(settings, email, "secret1");
        // Waits for the auth screen to finish before going back, so no test starts while sign-in
        // is still open.
        Accounts.waitUntil(auth::isFinishing);
        Accounts.back(settings);
    }

    @After
    public void signedOut() {
        UserCache.getInstance().clear();
    }

    @Test
    public void changeEmailChecksThePasswordAndSavesTheNewEmail() throws Exception {
        // nanoTime gives each run an address of its own, so a run never asks for an address an
        // earlier run moved to.
        String newEmail = "moved" + System.nanoTime() + "@mail.example";
        AccountDialogsActivity dialog = Accounts.tapAndFollow(settings, "Change email");
        this.<EditText>view(dialog, R.id.et_email).setText(newEmail);
        this.<EditText>view(dialog, R.id.et_password).setText("secret1");
        view(dialog, R.id.btn_change_email).performClick();

        // Polled rather than read once, because the change reaches the cached login response some
        // time after the click.
        Accounts.waitUntil(() -> newEmail.equals(UserCache.getInstance().getLoginResponse().getAttributes().getEmail()));
        assertTrue(Accounts.serverAccepts(newEmail, "secret1"));
        Accounts.waitUntil(dialog::isFinishing);
        Accounts.back(settings);
        EvvivikHeaderLogoutView header = settings.get().findViewById(R.id.evvivik_header_logout);
        assertEquals(newEmail, header.getBinding().tvEmailAddress.getText().toString());
    }

    @Test
    public void changePasswordChecksTheCurrentPasswordAndSavesTheNewOne() throws Exception {
        AccountDialogsActivity dialog = Accounts.tapAndFollow(settings, "Change password");
        this.<EditText>view(dialog, R.id.et_current_password).setText("wrong1");
        this.<EditText>view(dialog, R.id.et_new_password).setText("newpass1");
        this.<EditText>view(dialog, R.id.et_new_password_again).setText("newpass1");
        view(dialog, R.id.btn_change_password).performClick();
        Accounts.waitUntil(() -> Accounts.viewWithText(dialog.getWindow().getDecorView(), "Wrong password") != null);
        // After the refusal the old password still signs in, so nothing was changed.
        assertTrue(Accounts.serverAccepts(email, "secret1"));

        // Tapping the message closes it, as the user does before trying again.
        this.<ViewGroup>view(dialog, R.id.status_container).getChildAt(0).performClick();
        this.<EditText>view(dialog, R.id.et_current_password).setText("secret1");
        view(dialog, R.id.btn_change_password).performClick();

        // The cache keeps the MD5 digest of the password, so the new password is compared in that
        // form.
        Accounts.waitUntil(() -> ApiClient.md5("newpass1").equals(UserCache.getInstance().getPassword()));
        assertTrue(Accounts.serverAccepts(email, "newpass1"));
        assertFalse(Accounts.serverAccepts(email, "secret1"));
        Accounts.waitUntil(dialog::isFinishing);
    }

    @SuppressWarnings("unchecked")
    private <T extends android.view.View> T view(AccountDialogsActivity dialog, int id) {
        // The cast is unchecked: a view of another type fails only where the caller uses it as T,
        // while a missing id fails at assertNotNull.
        T view = (T) dialog.findViewById(id);
        assertNotNull(view);
        return view;
    }
}
