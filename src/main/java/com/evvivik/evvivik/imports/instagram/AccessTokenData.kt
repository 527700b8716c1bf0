/*
 * Holds a nullable access token string, the payload of a token response.
 */
package com.evvivik.evvivik.imports.instagram

data class AccessTokenData(val access_token: String?)
