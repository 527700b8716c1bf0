/*
 * Groups three payload-free erase-related event types under one name.
 */
package com.evvivik.evvivik.events

class TouchUpEvent {
    class ResetErasable
    class EndErase
    class StartErase
}
