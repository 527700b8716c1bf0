/*
 * Message carrying an int project state and a cancel flag; the one-argument constructor delegates
 * with cancel false, so only the two-argument form sets it.
 */
package com.evvivik.evvivik.events;

public class ProjectStateChangedEvent {
    private int projectState;
    private boolean cancel;
    
    public ProjectStateChangedEvent(int projectState){
        this(projectState, false);
    }

    public ProjectStateChangedEvent(int projectState, boolean cancel){
        this.projectState = projectState;
        this.cancel = cancel;
    }

    public int getProjectState() {
        return projectState;
    }

    public boolean isCancel() {
        return cancel;
    }
}
