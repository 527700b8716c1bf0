package com.evvivik.core.base;

public class UIEvent {
    protected boolean consumed = false;

    public UIEvent() {
    }

    /**
     * Marks this event as consumed. No other consumer should treat it as
     * active.
     */
    public void setConsumed() {
        if (! consumed) {
            consumed = true;
        }
    }

    /**
     * @return null if already consumed; non-null if active
     */
    public Boolean isConsumed() {
        // Returns null once consumed and false while active. It never returns true.
        return consumed ? null : consumed;
    }
}
