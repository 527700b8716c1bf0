/*
 * Gives empty defaults for both ActionHandler callbacks, so a subclass overrides only the ones it
 * needs.
 */
package com.evvivik.evvivik.views.recycler;

public abstract class AbstractActionHandler<T> implements ActionHandler<T> {

    @Override
    public void onItemClick(T obj, int position) {}

    @Override
    public void onItemLongClick(T obj,int position) {}
}
