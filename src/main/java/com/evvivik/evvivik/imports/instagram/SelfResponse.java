/*
 * Gson fills id and username from the answer of getSelf; a field missing there stays null.
 */
package com.evvivik.evvivik.imports.instagram;

/**
 * The signed-in Instagram user (me?fields=id,username).
 */
public class SelfResponse {

    private String id;
    private String username;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
