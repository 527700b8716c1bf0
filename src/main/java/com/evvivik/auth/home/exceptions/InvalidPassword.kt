/*
 * Marker exception for an invalid password; it carries no message or cause.
 */
package com.evvivik.auth.home.exceptions

class InvalidPassword : Exception()
