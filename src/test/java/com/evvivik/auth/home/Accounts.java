package com.evvivik.auth.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivik.apis.services.ApiClient;
import com.evvivik.auth.R;
import com.evvivik.auth.home.data.UserCache;
import com.evvivik.auth.home.views.AuthHomeView;
import com.evvivik.auth.home.views.AuthInputView;
import com.evvivik.auth.home.views.AuthLoginView;
import com.evvivik.core.ui.SuccessLayout;
import com.evvivik.evvivik.ui.settings.SettingsActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the account tests: open screens as the app does, type, wait, seed accounts. */
public final class Accounts {

    private static final AtomicInteger counter = new AtomicInteger();

    private Accounts() {
    }

    /**
     * Runs the main looper, 50 ms of its clock at a time, until the condition holds (Rx io work
     * runs on real threads).
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Settings, opened by the intent Home's settings icon starts. */
    public static ActivityController<SettingsActivity> openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Starts the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the visible button with this text on the screen and starts the screen it opens. */
    public static <T extends Activity> T tapAndFollow(ActivityController<? extends Activity> from, String button) throws ClassNotFoundException {
        click(from.get(), button);
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        from.pause().stop();
        return start(next);
    }

    /** Back on a screen the user returns to. */
    public static void back(ActivityController<? extends Activity> to) {
        to.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view showing exactly this text, or null. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View stateView(AuthActivity auth) {
        return ((ViewGroup) auth.findViewById(R.id.mainContainer)).getChildAt(0);
    }

    public static void type(AuthInputView input, String text) {
        input.getBinding().etText.setText(text);
    }

    /** The error line under the field, or null while hidden. */
    public static String error(AuthInputView input) {
        TextView error = input.getBinding().tvError;
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    /** Text of the auth screen's status layout, or null while it is hidden. */
    public static String status(AuthActivity auth) {
        SuccessLayout layout = auth.findViewById(R.id.successLayout);
        return layout.getVisibility() == View.VISIBLE ? layout.getBinding().tvMessage.getText().toString() : null;
    }

    /** Types into the first step and continues; waits for the next step's view. */
    public static void enterEmailOrName(AuthActivity auth, String text, Class<? extends View> next) throws InterruptedException {
        AuthHomeView home = (AuthHomeView) stateView(auth);
        type(home.getBinding().etEmail, text);
        home.getBinding().btnAction.performClick();
        waitUntil(() -> next.isInstance(stateView(auth)));
    }

    public static void enterPassword(AuthActivity auth, String password) {
        AuthLoginView login = (AuthLoginView) stateView(auth);
        type(login.getBinding().etPassword, password);
        login.getBinding().btnAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings → Log in → email → password, through the auth screens; returns the auth screen. */
    public static AuthActivity signIn(ActivityController<SettingsActivity> settings, String email, String password) throws Exception {
        AuthActivity auth = tapAndFollow(settings, "Log in");
        enterEmailOrName(auth, email, AuthLoginView.class);
        enterPassword(auth, password);
        waitUntil(() -> UserCache.getInstance().isLoggedIn());
        return auth;
    }

    /** A new account on the account server, registered as the app registers one; returns its email. */
    public static String seedAccount(String password) throws Exception {
        String email = "user" + counter.incrementAndGet() + "x" + System.nanoTime() + "@mail.example";
        post("amf/user.webregister", "{\"email\":\"" + email + "\",\"md5pass\":\"" + ApiClient.md5(password)
                + "\",\"firstName\":\"Anna\",\"lastName\":\"Berg\"}");
        return email;
    }

    /** Whether the account server signs in with this email and password. */
    public static boolean serverAccepts(String email, String password) throws Exception {
        return post("amf/user.login", "{\"credentials\":[{\"authtype\":\"picnik\",\"email\":\"" + email
                + "\",\"password\":\"" + ApiClient.md5(password) + "\"}]}").contains("\"error\":0");
    }

    private static String post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(ApiClient.BASE_URL + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
