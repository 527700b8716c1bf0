/*
 * Callback contracts: TouchUp reports mode changes, and Clone adds tap changes.
 */
package com.evvivik.evvivik.ui.edit.model;

public abstract class Actions {
    public interface TouchUp {
        void onModeChanged();
    }

    public interface Clone extends TouchUp {
        void onTapChanged();
    }
}
