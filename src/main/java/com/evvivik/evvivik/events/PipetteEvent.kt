/*
 * Groups pipette event types. Only OnNewColor carries data, an Int color.
 */
package com.evvivik.evvivik.events

class PipetteEvent {
    class OnActivated
    class OnNewColor(val color: Int)
    class OnDeactivated
    class OnDestroyed
}
