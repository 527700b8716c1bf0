/*
 * Reply to the lookup; fExists stays nullable, so check for null.
 */
package com.evvivik.auth.home.api.model

data class FindNameOrEmailResponse(val fExists: Boolean?)
