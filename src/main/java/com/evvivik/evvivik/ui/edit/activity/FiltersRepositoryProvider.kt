/*
 * Declares an empty singleton object that has no members and no behavior.
 */
package com.evvivik.evvivik.ui.edit.activity

object FiltersRepositoryProvider
