/*
 * Marker message without fields; receivers react to its type alone.
 */
package com.evvivik.evvivik.events;

public class ImageExploreNavigateResetEvent {
    public ImageExploreNavigateResetEvent(){}
}
