/*
 * A single no-argument, no-result callback for refreshing undo and redo state.
 */
package com.briravio.evvivik.project.edit;

public interface UndoRedoContract {
    void updateUndoRedoState();
}
