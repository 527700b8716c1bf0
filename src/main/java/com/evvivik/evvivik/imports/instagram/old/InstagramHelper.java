/*
 * Connects the Instagram import source to the stored access token and to the login state kept in
 * PreferenceHandler. getUserName asks the REST client for the current user in the background and
 * records the name as the login, while getAlbumsAndPhotos fetches recent photos on the calling
 * thread. logoutInternally clears the stored name, which is what isLoggedOnInstagram checks.
 */
package com.evvivik.evvivik.imports.instagram.old;

import com.evvivik.evvivik.imports.Import;
import com.evvivik.evvivik.imports.instagram.InstagramResponse;
import com.evvivik.evvivik.imports.instagram.InstagramRestClient;
import com.evvivik.evvivik.imports.instagram.SelfResponse;
import com.evvivik.evvivik.preferences.PreferenceHandler;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstagramHelper extends Import {

    /**
     * Last username received from the self request; it stays null until a response carrying a
     * username arrives.
     */
    private String username;

    @Override
    public int getType() {
        return 3;
    }

    public void getUserName(final UserNameCallback userNameCallback) {

        String accessToken = PreferenceHandler.getInstagramAccessToken();
        Call<SelfResponse> self = InstagramRestClient.getInstance().getSelf(accessToken);
        // enqueue runs the request in the background and delivers the result to these callbacks.
        self.enqueue(new Callback<SelfResponse>() {

            @Override
            public void onResponse(Call<SelfResponse> call, Response<SelfResponse> response) {

                // When the body or its username is missing, nothing is stored and ready is not
                // called.
                if (response.body() != null && response.body().getUsername() != null) {

                    username = response.body().getUsername();
                    PreferenceHandler.setInstagramLogin(username);
                    userNameCallback.ready();
                }
            }

            @Override
            public void onFailure(Call<SelfResponse> call, Throwable t) {

                // Fall back to a generic name so the login still counts
                PreferenceHandler.setInstagramLogin("instagram user");
                userNameCallback.ready();
            }
        });
    }

    @Override
    protected void getAlbumsAndPhotos(String token) {

        String accessToken = PreferenceHandler.getInstagramAccessToken();
        Call<InstagramResponse> recentPhotos = InstagramRestClient.getInstance().getRecentPhotos(accessToken);

        try {
            // execute blocks until the reply arrives, so this must run off the main thread; a
            // network error lands in the catch below.
            Response<InstagramResponse> response = recentPhotos.execute();

            if (response.isSuccessful()) {

                InstagramResponse instagramResponse = response.body();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void logoutInternally() {
        // A null value removes the key, so getInstagramLogin returns null and isLoggedOnInstagram
        // reports false.
        PreferenceHandler.setInstagramLogin(null);
    }

    public interface UserNameCallback {
        void ready();
    }
}
