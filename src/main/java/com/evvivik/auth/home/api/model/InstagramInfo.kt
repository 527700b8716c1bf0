/*
 * Instagram profile fields; all nullable, so callers must handle missing values.
 */
package com.evvivik.auth.home.api.model

data class InstagramInfo(val id: String?, val firstName: String?, val lastName: String?)
