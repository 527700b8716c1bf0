/*
 * Declares Permissions as a class with no members or behavior.
 */
package com.evvivik.evvivik.util

class Permissions
