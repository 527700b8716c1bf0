/*
 * Holds the account fields returned by registration, all of them non-null strings.
 */
package com.evvivik.auth.home.api.model

data class RegisterResponse(
    val username: String,
    val userkey: String,
    val userid: String,
    val tokencookie: String,
    val email: String,
)
