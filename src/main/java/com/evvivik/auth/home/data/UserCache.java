/*
 * Keeps the signed-in user's login response and password as a singleton that is loaded from and
 * saved through UserAccountRepo. getInstance reads the stored object once, creating and saving an
 * empty one when nothing is stored, and later calls reuse it. logOut and clear both wipe the two
 * fields, clear the API cookie session and persist the result. Only logOut, refresh and
 * setOnUserCachedRefresh run the registered callback.
 */
package com.evvivik.auth.home.data;

import com.evvivik.apis.services.ApiClient;
import com.evvivik.auth.home.ModuleAppProvider;
import com.evvivik.auth.home.api.model.LoginResponse;
import com.evvivik.core.functional.functional.Procedure1;

public class UserCache {
    private static UserCache instance;
    /**
     * Created when the class loads, so ModuleAppProvider.init must already have run; otherwise
     * getInstance() returns null and calling getContext on it throws NullPointerException.
     */
    private static UserAccountRepo userAccountRepo = new UserAccountRepo(ModuleAppProvider.getInstance().getContext());

    /**
     * Registering a callback runs it at once with the current instance, so the listener starts
     * from the stored state.
     */
    public static void setOnUserCachedRefresh(final Procedure1<UserCache> onUserCachedRefresh) {
        UserCache.onUserCachedRefresh = onUserCachedRefresh;
        UserCache.refresh();
    }

    private static Procedure1<UserCache> onUserCachedRefresh;

    private LoginResponse loginResponse;
    private String password;

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public UserCache setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
        return this;
    }

    private UserCache() {

    }

    public static UserCache getInstance() {
        if (instance == null) {
            instance = userAccountRepo.getObject();

            if (instance == null) {
                instance = new UserCache();
                instance.save();
            }
        }
        return instance;
    }

    /**
     * Persists the singleton from getInstance rather than this object; the setters return this, so
     * changes can be chained before one save.
     */
    public void save() {
        userAccountRepo.saveObject(UserCache.getInstance());
    }

    /**
     * Unlike clear, this also calls refresh, so the listener sees the logged-out state.
     */
    public void logOut() {
        getInstance().loginResponse = null;
        getInstance().password = null;
        ApiClient.getInstance().clearCookieSession();
        save();
        refresh();
    }

    public void clear() {
        getInstance().loginResponse = null;
        getInstance().password = null;
        ApiClient.getInstance().clearCookieSession();
        save();
    }

    public static void refresh() {
        if (UserCache.onUserCachedRefresh != null) {
            UserCache.onUserCachedRefresh.run(getInstance());
        }
    }

    public String getPassword() {
        return password;
    }

    public UserCache setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Reads the singleton, not this object; the user counts as logged in only when a login
     * response exists, has attributes, and carries a non-empty email.
     */
    public boolean isLoggedIn() {
        final LoginResponse loginResponse = UserCache.getInstance().getLoginResponse();
        if (loginResponse == null) {
            return false;
        }
        if (loginResponse == null || loginResponse.getAttributes() == null) {
            return false;
        }
        if (loginResponse.getAttributes() == null) {
            return false;
        }
        if (loginResponse.getAttributes().getEmail() == null || loginResponse.getAttributes().getEmail().isEmpty()) {
            return false;
        }
        return true;
    }

}
