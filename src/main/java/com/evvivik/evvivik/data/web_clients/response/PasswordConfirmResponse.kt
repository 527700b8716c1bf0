/*
 * Result of confirmPassword. Both fields are nullable, so callers must handle null.
 */
package com.evvivik.evvivik.data.web_clients.response

class PasswordConfirmResponse(val correct: Boolean?, val password: String?)
