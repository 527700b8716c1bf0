/*
 * Field-less element type for changePassword and changeEmail result lists.
 */
package com.evvivik.evvivik.data.web_clients.response

class EmptyResponse
