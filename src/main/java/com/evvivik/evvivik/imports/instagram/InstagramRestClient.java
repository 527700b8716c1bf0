package com.evvivik.evvivik.imports.instagram;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Calls of the Instagram Graph API (Basic Display): the user, the user's media, the children of a
 * carousel album and further pages. Calls are returned unexecuted.
 */
public class InstagramRestClient {

    /**
     * Base URL of the Graph API, ending with a slash; settable so a stand-in server can be used.
     * getInstance builds a new client when it changed.
     */
    public static String BASE_URL = "https://graph.instagram.com/";

    private static final String MEDIA_FIELDS = "id,media_type,media_url";

    private static InstagramRestClient instance;

    private final String baseUrl;
    private final InstagramService service;

    private InstagramRestClient(String baseUrl) {
        this.baseUrl = baseUrl;
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(InstagramService.class);
    }

    public static synchronized InstagramRestClient getInstance() {
        if (instance == null || !instance.baseUrl.equals(BASE_URL)) {
            instance = new InstagramRestClient(BASE_URL);
        }
        return instance;
    }

    public Call<SelfResponse> getSelf(String accessToken) {
        return service.getSelf("id,username", accessToken);
    }

    public Call<InstagramResponse> getRecentPhotos(String accessToken) {
        return service.getMedia(MEDIA_FIELDS, accessToken);
    }

    public Call<InstagramResponse> getAlbumPhotos(String albumId, String accessToken) {
        return service.getChildren(albumId, MEDIA_FIELDS, accessToken);
    }

    /**
     * nextUrl is paging.next of the previous page, which already holds the token.
     */
    public Call<InstagramResponse> getNextRecentPhotos(String nextUrl) {
        return service.getPage(nextUrl);
    }

    /**
     * Fetches the OAuth redirect URL (with its code) from the app's callback server, which answers
     * with the access token it traded the code for.
     */
    public Call<AccessTokenResponse> getAccessToken(String redirectUrl) {
        return service.getAccessToken(redirectUrl);
    }

    interface InstagramService {
        @GET("me")
        Call<SelfResponse> getSelf(@Query("fields") String fields, @Query("access_token") String accessToken);

        @GET("me/media")
        Call<InstagramResponse> getMedia(@Query("fields") String fields, @Query("access_token") String accessToken);

        @GET("{id}/children")
        Call<InstagramResponse> getChildren(@Path("id") String id, @Query("fields") String fields, @Query("access_token") String accessToken);

        @GET
        Call<InstagramResponse> getPage(@Url String url);

        @GET
        Call<AccessTokenResponse> getAccessToken(@Url String url);
    }
}
