/*
 * Marker exception for an empty input string; it carries no message or cause.
 */
package com.evvivik.auth.home.exceptions

class EmptyString : Exception()
