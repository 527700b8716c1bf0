/*
 * Message carrying a navigation level and an explore type; the no-argument constructor leaves both
 * at 0, the default for int fields.
 */
package com.evvivik.evvivik.events;

public class NavigateForwardEvent {

    private int navigationLevel;
    private int exploreType;

    public NavigateForwardEvent(int navigationLevel, int exploreType){
        this.navigationLevel = navigationLevel;
        this.exploreType = exploreType;
    }

    public NavigateForwardEvent(){}

    public int getNavigationLevel() {
        return navigationLevel;
    }

    public int getExploreType() {
        return exploreType;
    }
}
