/*
 * Builds a login request body: fixed values for merge, locale, privacy policy and version, a map
 * of client capabilities, and a one-element array holding one credentials map with the username
 * and a hashed password.
 */
package com.evvivik.evvivik.data.web_clients.request;

import com.evvivik.evvivik.data.web_clients.ApiClientServiceConverter;

import java.util.HashMap;

public class LoginRequest {
    private final boolean fMerge = true;
    private final String locale = "en_US";
    private final boolean privacypolicyrequired = true;
    private final int version = 2;

    private final HashMap<String, Object>[] credentials;

    @SuppressWarnings("SpellCheckingInspection")
    private final HashMap<String, Object> obCabapilities = new HashMap<>();

    public LoginRequest(String username, String password) {
        obCabapilities.put("flashVersion", "none");
        obCabapilities.put("os", "Android");
        obCabapilities.put("userAgent", "Android");
        credentials = new HashMap[1];
        credentials[0] = new HashMap<>();
        credentials[0].put("authtype", "picnik");
        // Only the md5 result of the password is stored, so the plain text never reaches a field.
        credentials[0].put("password", ApiClientServiceConverter.md5(password));
        credentials[0].put("username", username);
    }
}
