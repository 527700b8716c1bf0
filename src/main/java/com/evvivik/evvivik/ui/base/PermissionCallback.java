/*
 * Receives one permission outcome: granted, denied, or denied with no further prompts.
 */
package com.evvivik.evvivik.ui.base;

public interface PermissionCallback {
    void onDecision(Type type);

    enum Type {
        Success,
        Deny,
        Never
    }
}
