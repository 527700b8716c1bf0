/*
 * Marker exception for an invalid name; it carries no message or cause.
 */
package com.evvivik.auth.home.exceptions

class InvalidName : Exception()
