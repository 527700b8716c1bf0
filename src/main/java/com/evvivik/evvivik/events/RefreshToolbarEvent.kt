/*
 * Payload-free event. Its delivery alone is the signal.
 */
package com.evvivik.evvivik.events

class RefreshToolbarEvent
