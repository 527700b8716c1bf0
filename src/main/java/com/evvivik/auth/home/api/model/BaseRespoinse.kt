/*
 * Generic reply wrapper whose data and thedata share one type parameter.
 */
package com.evvivik.auth.home.api.model

data class BaseRespoinse<T>(val stat: String, val error: Int, val data: T, val thedata: T, val user: InstagramInfo?)
