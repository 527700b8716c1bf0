/*
 * Lookup request by name or email; hasPassword defaults to string "true".
 */
package com.evvivik.auth.home.api.model

data class FindNameOrEmailRequest(val name: String? = null, val email: String? = null, val hasPassword: String? = "true")
