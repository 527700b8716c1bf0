/*
 * Runs the app's sign-in screens as a user would, through the shared Accounts steps, against the
 * account server whose URL the test setup puts into ApiClient. Email sign-in goes from the first
 * step to either the password step or the create-account step, depending on whether the server
 * knows the address. Google and Facebook sign-in are driven by handing the auth screen the results
 * their screens would return. Each test begins and ends signed out, and asserts on the screen's
 * state view, field errors and status text.
 */
package com.evvivik.auth.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evvivik.auth.home.amazon.AmazonGoogleIdVerifier;
import com.evvivik.auth.home.data.UserCache;
import com.evvivik.auth.home.social.AmazonGoogleActivityHandler;
import com.evvivik.auth.home.views.AuthCreateAccountView;
import com.evvivik.auth.home.views.AuthHomeView;
import com.evvivik.auth.home.views.AuthLoginView;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.imports.PhotoServer;
import com.evvivik.evvivik.imports.PhotoServerPlugin;
import com.evvivik.evvivik.ui.login.views.EvvivikHeaderLogoutView;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.evvivik.evvivik.ui.settings.SettingsActivity;
import com.facebook.FacebookActivity;
import com.facebook.login.FacebookLoginScreen;
import com.facebook.login.LoginManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every test gets Robolectric's native graphics and a 360 by 640 dp configuration.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AuthActivityTest {

    /**
     * Running both before and after each test clears the cached user, the account the Google
     * handler keeps and the Facebook session, so a sign-in never leaks into the next test.
     */
    @Before
    @After
    public void signedOut() {
        UserCache.getInstance().clear();
        AmazonGoogleActivityHandler.Companion.setAccount(null);
        LoginManager.getInstance().logOut();
    }

    @Test
    public void knownEmailAsksForThePasswordSignsInAndSettingsShowsTheUser() throws Exception {
        // Seeded emails carry a counter and nanoTime, so runs against the same server never
        // register one address twice.
        String email = Accounts.seedAccount("secret1");
        // Settings is built from the very intent Home's settings icon started, rather than opened
        // directly.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.settings_icon).performClick();
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        AuthActivity auth = Accounts.signIn(settings, email, "secret1");
        // The status line appears first and the auth screen finishes after it; settings is resumed
        // only then, so it shows the user as now signed in.
        Accounts.waitUntil(() -> "You are now signed in".equals(Accounts.status(auth)));
        Accounts.waitUntil(auth::isFinishing);
        Accounts.back(settings);

        assertEquals(email, UserCache.getInstance().getLoginResponse().getAttributes().getEmail());
        EvvivikHeaderLogoutView header = settings.get().findViewById(R.id.evvivik_header_logout);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(email, header.getBinding().tvEmailAddress.getText().toString());
    }

    @Test
    public void unknownEmailGoesToCreateAccountAndSignsTheNewUserIn() throws Exception {
        // A fresh nanoTime-based address is unknown to the server, so the first step must lead to
        // account creation.
        String email = "new" + System.nanoTime() + "@mail.example";
        AuthActivity auth = Accounts.tapAndFollow(Accounts.openSettings(), "Log in");
        Accounts.enterEmailOrName(auth, email, AuthCreateAccountView.class);

        AuthCreateAccountView create = (AuthCreateAccountView) Accounts.stateView(auth);
        // The email came from the first step, so the create form hides its own email field.
        assertEquals(View.GONE, create.getBinding().etEmailCreate.getVisibility());
        Accounts.type(create.getBinding().etFirstName, "Maria");
        Accounts.type(create.getBinding().etLastName, "Lopez");
        Accounts.type(create.getBinding().etPassword, "secret22");
        create.getBinding().btnCreateAccount.performClick();

        Accounts.waitUntil(() -> "You are now signed in".equals(Accounts.status(auth)));
        assertEquals(email, UserCache.getInstance().getLoginResponse().getAttributes().getEmail());
        // Asking the server directly proves the account was really registered with the typed
        // password.
        assertTrue(Accounts.serverAccepts(email, "secret22"));
    }

    @Test
    public void signInAnswersEmptyInvalidUnknownShortAndWrongInput() throws Exception {
        String email = Accounts.seedAccount("secret1");
        AuthActivity auth = Accounts.tapAndFollow(Accounts.openSettings(), "Log in");
        AuthHomeView home = (AuthHomeView) Accounts.stateView(auth);

        // Empty and malformed input fail locally with a field error and no server call, so the
        // errors are asserted at once.
        home.getBinding().btnAction.performClick();
        assertEquals("Empty email", Accounts.error(home.getBinding().etEmail));
        Accounts.type(home.getBinding().etEmail, "anna@mail");
        home.getBinding().btnAction.performClick();
        assertEquals("Invalid email", Accounts.error(home.getBinding().etEmail));
        // This input is looked up on the server, so its answer needs waitUntil, and the screen
        // stays on the same first-step view.
        Accounts.type(home.getBinding().etEmail, "nobody_here");
        home.getBinding().btnAction.performClick();
        Accounts.waitUntil(() -> "Username not found".equals(Accounts.status(auth)));
        assertSame(home, Accounts.stateView(auth));

        // A known user name asks for the password too.
        Accounts.enterEmailOrName(auth, email.substring(0, email.indexOf('@')), AuthLoginView.class);
        AuthLoginView login = (AuthLoginView) Accounts.stateView(auth);
        // An empty password and the three-letter abc are refused locally; only wrongpass reaches
        // the server, whose refusal shows as status text while the login view stays.
        Accounts.enterPassword(auth, "");
        assertEquals("Empty field", Accounts.error(login.getBinding().etPassword));
        Accounts.enterPassword(auth, "abc");
        assertEquals("Password too short", Accounts.error(login.getBinding().etPassword));
        Accounts.enterPassword(auth, "wrongpass");
        Accounts.waitUntil(() -> "Wrong password".equals(Accounts.status(auth)));
        assertSame(login, Accounts.stateView(auth));
        assertFalse(UserCache.getInstance().isLoggedIn());
    }

    @Test
    public void createAccountChecksTheNamesAndThePassword() throws Exception {
        String email = "new" + System.nanoTime() + "@mail.example";
        AuthActivity auth = Accounts.tapAndFollow(Accounts.openSettings(), "Log in");
        Accounts.enterEmailOrName(auth, email, AuthCreateAccountView.class);
        AuthCreateAccountView create = (AuthCreateAccountView) Accounts.stateView(auth);

        // The first name is checked in turn: empty, then Al as too short, then Mary Ann with a
        // space as invalid; only then is the password's length checked.
        create.getBinding().btnCreateAccount.performClick();
        assertEquals("Empty field", Accounts.error(create.getBinding().etFirstName));
        Accounts.type(create.getBinding().etFirstName, "Al");
        create.getBinding().btnCreateAccount.performClick();
        assertEquals("Too short", Accounts.error(create.getBinding().etFirstName));
        Accounts.type(create.getBinding().etFirstName, "Mary Ann");
        create.getBinding().btnCreateAccount.performClick();
        assertEquals("Invalid", Accounts.error(create.getBinding().etFirstName));
        Accounts.type(create.getBinding().etFirstName, "Maria");
        Accounts.type(create.getBinding().etLastName, "Lopez");
        Accounts.type(create.getBinding().etPassword, "abc");
        create.getBinding().btnCreateAccount.performClick();
        assertEquals("Password too short", Accounts.error(create.getBinding().etPassword));

        // Nothing signs in with this email and short password, so the refused form registered
        // nothing on the server.
        assertFalse(Accounts.serverAccepts(email, "abc"));
    }

    @Test
    public void unknownGoogleUserGoesToCreateAccountFilledFromTheProfile() throws Exception {
        String email = "lena" + System.nanoTime() + "@mail.example";
        String idToken = "google-id-token-" + System.nanoTime();
        AuthActivity auth = Accounts.tapAndFollow(Accounts.openSettings(), "Log in");
        // What the redirect handler keeps once Google's verifier accepted the id token; the custom
        // tab of the Google sign-in then returns to the auth screen.
        AmazonGoogleActivityHandler.Companion.setAccount(
                new AmazonGoogleIdVerifier.Result(true, "g-42", null, idToken, email, "Lena", "Schmidt"));
        // Delivering the OK result makes the auth screen act on the stored verifier result instead
        // of a real custom tab.
        shadowOf(auth).callOnActivityResult(333, Activity.RESULT_OK, null);

        Accounts.waitUntil(() -> Accounts.stateView(auth) instanceof AuthCreateAccountView);
        AuthCreateAccountView create = (AuthCreateAccountView) Accounts.stateView(auth);
        assertEquals("Lena", create.getBinding().etFirstName.getInputText());
        assertEquals("Schmidt", create.getBinding().etLastName.getInputText());
        assertEquals(email, create.getBinding().etEmailCreate.getInputText());
        // The password field stays hidden for a Google profile, so the form is submitted with
        // names and email only.
        assertEquals(View.GONE, create.getBinding().etPassword.getVisibility());
        create.getBinding().btnCreateAccount.performClick();
        Accounts.waitUntil(() -> UserCache.getInstance().isLoggedIn());
        assertEquals(email, UserCache.getInstance().getLoginResponse().getAttributes().getEmail());

        // The same Google sign-in now signs straight in.
        UserCache.getInstance().logOut();
        // Restarting the same intent with the same stored account now finds the created user, so
        // the status says signed in with no create step.
        AuthActivity again = Accounts.start(auth.getIntent());
        shadowOf(again).callOnActivityResult(333, Activity.RESULT_OK, null);
        Accounts.waitUntil(() -> "You are now signed in".equals(Accounts.status(again)));
        assertEquals(email, UserCache.getInstance().getLoginResponse().getAttributes().getEmail());
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void unknownFacebookUserGoesToCreateAccountFilledFromTheProfileAndNextTimeSignsStraightIn() throws Exception {
        File account = Files.createTempDirectory("fb").toFile();
        // The graph server answers for the temporary account directory with this token and these
        // names.
        PhotoServer graph = PhotoServerPlugin.graph();
        graph.serve(account, "fb-token-1", "Lena", "Schmidt");
        AuthActivity auth = Accounts.tapAndFollow(Accounts.openSettings(), "Log in");
        Intent login = tapFacebook(auth);
        // The OK result carries the signed-in user and token that the Facebook login screen would
        // return.
        shadowOf(auth).receiveResult(login, Activity.RESULT_OK, FacebookLoginScreen.signedIn(login, account.getName(), "fb-token-1"));

        Accounts.waitUntil(() -> Accounts.stateView(auth) instanceof AuthCreateAccountView);
        AuthCreateAccountView create = (AuthCreateAccountView) Accounts.stateView(auth);
        assertEquals("Lena", create.getBinding().etFirstName.getInputText());
        assertEquals("Schmidt", create.getBinding().etLastName.getInputText());
        String email = account.getName() + "@mail.localhost";
        assertEquals(email, create.getBinding().etEmailCreate.getInputText());
        create.getBinding().btnCreateAccount.performClick();
        Accounts.waitUntil(() -> UserCache.getInstance().isLoggedIn());

        // Facebook gives a new token at each sign-in; the same user now signs straight in.
        UserCache.getInstance().logOut();
        // The same directory is served with a new token, so the second sign-in must find the user
        // by profile and not by token.
        graph.serve(account, "fb-token-2", "Lena", "Schmidt");
        AuthActivity again = Accounts.start(auth.getIntent());
        Intent relogin = tapFacebook(again);
        shadowOf(again).receiveResult(relogin, Activity.RESULT_OK, FacebookLoginScreen.signedIn(relogin, account.getName(), "fb-token-2"));
        Accounts.waitUntil(() -> "You are now signed in".equals(Accounts.status(again)));
        assertEquals(email, UserCache.getInstance().getLoginResponse().getAttributes().getEmail());
    }

    @Test
    public void cancelledFacebookSignInLeavesTheFirstStepAndARefusedOneSaysItFailed() throws Exception {
        AuthActivity auth = Accounts.tapAndFollow(Accounts.openSettings(), "Log in");
        AuthHomeView home = (AuthHomeView) Accounts.stateView(auth);
        Intent login = tapFacebook(auth);
        // A cancelled result with no data leaves no status and keeps the same first-step view.
        shadowOf(auth).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertNull(Accounts.status(auth));
        assertSame(home, Accounts.stateView(auth));

        login = tapFacebook(auth);
        // An OK result that carries a refusal is reported as a failed login, and the user stays
        // signed out on the first step.
        shadowOf(auth).receiveResult(login, Activity.RESULT_OK, FacebookLoginScreen.refused(login, "Login failed"));
        Accounts.waitUntil(() -> "Failed to login".equals(Accounts.status(auth)));
        assertSame(home, Accounts.stateView(auth));
        assertFalse(UserCache.getInstance().isLoggedIn());
    }

    @Test
    public void googleSignInWithoutPlayServicesSaysItFailed() throws Exception {
        AuthActivity auth = Accounts.tapAndFollow(Accounts.openSettings(), "Log in");
        ((AuthHomeView) Accounts.stateView(auth)).getBinding().ivGoogle.performClick();
        // The sign-in request may be started after the click returns, so the test waits until one
        // is queued.
        Accounts.waitUntil(() -> shadowOf(auth).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadowOf(auth).getNextStartedActivityForResult();

        // Google's sign-in screen answers at once on a device without Play services.
        Activity hub = Accounts.start(signIn.intent);
        shadowOf(auth).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        Accounts.waitUntil(() -> "Failed to login".equals(Accounts.status(auth)));
        assertFalse(UserCache.getInstance().isLoggedIn());
    }

    @Test
    public void signOutClearsTheUserAndSettingsOffersLogInAgain() throws Exception {
        String email = Accounts.seedAccount("secret1");
        ActivityController<SettingsActivity> settings = Accounts.openSettings();
        AuthActivity auth = Accounts.signIn(settings, email, "secret1");
        Accounts.waitUntil(auth::isFinishing);
        Accounts.back(settings);

        // Log out asks for confirmation first, so the dialog's positive button does the sign-out.
        Accounts.click(settings.get(), "Log out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Accounts.waitUntil(() -> !UserCache.getInstance().isLoggedIn());

        assertNull(UserCache.getInstance().getLoginResponse());
        // Once signed out, settings hides the header with the email and shows the log-in header
        // instead.
        assertEquals(View.GONE, settings.get().findViewById(R.id.evvivik_header_logout).getVisibility());
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.evvivik_header_login).getVisibility());
    }

    /** Taps Facebook on the first step; returns the request for Facebook's login screen. */
    private static Intent tapFacebook(AuthActivity auth) {
        ((AuthHomeView) Accounts.stateView(auth)).getBinding().ivFacebook.performClick();
        // Taking the queued request removes it, so a later tap in the same test yields the new
        // request and not this one.
        Intent login = shadowOf(auth).getNextStartedActivityForResult().intent;
        // The click must open Facebook's own activity; its intent is then reused to deliver the
        // result.
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }
}
