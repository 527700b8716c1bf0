/*
 * Message carrying one int exploreType, fixed once constructed because no setter exists.
 */
package com.evvivik.evvivik.events;

public class ShowProgressEvent {
    private int exploreType;
    public ShowProgressEvent(int exploreType){
        this.exploreType = exploreType;
    }

    public int getExploreType() {
        return exploreType;
    }
}
