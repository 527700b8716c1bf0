/*
 * Wraps nullable AccessTokenData as the data field of a token response.
 */
package com.evvivik.evvivik.imports.instagram

data class AccessTokenResponse(val data: AccessTokenData?)
