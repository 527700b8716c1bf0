/*
 * Builds, on the first getInstance call, two Retrofit instances that convert JSON with one shared
 * Gson and return RxJava 2 types: one for BASE_URL and one for CALLBACK_URL. Both use clients
 * built from the same OkHttp builder, so they share a cookie jar persisted through
 * SharedPreferences and the same logging and Stetho interceptors. ModuleApiProvider.init must run
 * before the first getInstance call, because the cookie store needs its Context. createService and
 * createCallbackService turn interface classes into callable services, and md5 is a standalone
 * hex-digest helper.
 */
package com.evvivik.apis.services;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvivik.apis.ModuleApiProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Read only when the constructor builds the Retrofit instances, so changing it after the first
     * getInstance call does not affect services already created from them.
     */
    public static String BASE_URL = "https://www.photo-app.example/api/";
    public static String CALLBACK_URL = "https://api.photo-app-callbacks.example/";

    private static ApiClient instance;
    /**
     * Created lazily by getGsonInstance and reused by both converter factories.
     */
    private static Gson gsonInstance;

    private Retrofit evvivikRetrofit;
    private Retrofit callbackRetrofit;
    /**
     * Kept as a field so clearCookieSession can reach the jar that both clients share.
     */
    private PersistentCookieJar cookieJar;

    private ApiClient() {
        initRetrofit();
    }
    public static Gson getGsonInstance() {
        if (gsonInstance == null) {
            gsonInstance = new GsonBuilder().create();
        }
        return gsonInstance;
    }

    /**
     * Does nothing if no jar was assigned; otherwise the cookies are dropped from the one jar used
     * by both clients, so requests to both base URLs lose them.
     */
    public void clearCookieSession() {
        if (cookieJar != null) {
            cookieJar.clear();
            cookieJar.clearSession();
        }
    }

    private synchronized void initRetrofit() {
        // ModuleApiProvider.getInstance() returns null until init has run, so this line throws if
        // ApiClient is created before that.
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(ModuleApiProvider.getInstance().getContext()));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cookieJar(cookieJar);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Only request/response lines are logged, so credentials and cookies stay out of the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logging);
        // As a network interceptor it runs for each request actually sent, including redirects and
        // retries, whereas the logger above runs once per call.
        httpClient.addNetworkInterceptor(new StethoInterceptor());

        evvivikRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(getGsonInstance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build();

        // Built from the same builder as the client above, so this client shares the cookie jar
        // and interceptors but targets CALLBACK_URL.
        callbackRetrofit = new Retrofit.Builder()
                .baseUrl(CALLBACK_URL)
                .addConverterFactory(GsonConverterFactory.create(getGsonInstance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    /**
     * Returns an implementation of the given Retrofit service interface bound to BASE_URL;
     * createCallbackService does the same for CALLBACK_URL.
     */
    public synchronized <T> T createService(Class<T> cls) {
        return evvivikRetrofit.create(cls);
    }

    public synchronized <T> T createCallbackService(Class<T> cls) {
        return callbackRetrofit.create(cls);
    }

    /**
     * Returns 32 lowercase hex characters, or null for null input or when the MD5 algorithm is
     * unavailable; the string is turned into bytes with the platform default charset before
     * hashing.
     */
    public static String md5(String s) {
        if (s == null) {
            return null;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer MD5Hash = new StringBuffer();
            // Example: byte -1 becomes 0xff, then 0x1ff, hex "1ff", kept as "ff"; byte 0x0a
            // becomes 0x10a and yields "0a".
            for (int i = 0; i < messageDigest.length; i++) {
                // Setting bit 8 keeps a leading zero, which substring(1, 3) then cuts back to two hex digits.
                MD5Hash.append(Integer.toHexString(messageDigest[i] & 0xff | 0x100).substring(1, 3));
            }
            return MD5Hash.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
