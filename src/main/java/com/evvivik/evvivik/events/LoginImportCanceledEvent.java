/*
 * Marker message without fields; its type alone is the signal it carries.
 */
package com.evvivik.evvivik.events;

public class LoginImportCanceledEvent {
    public LoginImportCanceledEvent(){
    }
}
