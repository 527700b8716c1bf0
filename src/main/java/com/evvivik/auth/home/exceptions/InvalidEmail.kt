/*
 * Marker exception for an invalid email; it carries no message or cause.
 */
package com.evvivik.auth.home.exceptions

class InvalidEmail : Exception()
