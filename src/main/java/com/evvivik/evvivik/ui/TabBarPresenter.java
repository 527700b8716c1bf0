/*
 * Declares five no-argument handlers for clicks on tab bar entries.
 */
package com.evvivik.evvivik.ui;

public interface TabBarPresenter {
    void onCollageClicked();
    void onProjectsClicked();
    void onLayoutsClicked();
    void onEditClicked();
    void onBlankClicked();
}
