/*
 * Message carrying one int exploreType, set at construction and only read afterwards.
 */
package com.evvivik.evvivik.events;

public class CloseFolderEvent {
    private int exploreType;
    public CloseFolderEvent(int exploreType){
        this.exploreType = exploreType;
    }

    public int getExploreType() {
        return exploreType;
    }
}
