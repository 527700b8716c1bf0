package com.evvivik.auth.home.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.shadows.ShadowDialog;

/**
 * Stands in for Instagram's authorize page in the sign-in dialog's web view, which shows no page
 * under Robolectric: answers as the page does, with the redirect the dialog watches for.
 */
public final class InstagramAuthorizePage {

    private InstagramAuthorizePage() {
    }

    /**
     * The user signs in and allows the app: the page the web view loaded (the Instagram stand-in's
     * oauth/authorize) redirects to the app's callback with a code.
     */
    public static void allow() throws Exception {
        WebView page = page();
        HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        authorize.setInstanceFollowRedirects(false);
        assertEquals(302, authorize.getResponseCode());
        redirect(page, authorize.getHeaderField("Location"));
    }

    /** The user refuses: the page redirects to the app's callback with Instagram's access_denied. */
    public static void refuse() {
        WebView page = page();
        String callback = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("redirect_uri");
        redirect(page, callback + "?error=access_denied&error_reason=user_denied&error_description=The+user+denied+your+request.");
    }

    /** The web view of the dialog shown last. */
    private static WebView page() {
        WebView page = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("no sign-in page", page != null);
        return page;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the web view does with a redirect: offers it to the dialog's client, which takes it. */
    private static void redirect(WebView page, String url) {
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
