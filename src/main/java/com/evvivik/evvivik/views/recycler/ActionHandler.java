/*
 * Callback contract for item click and long click. Each receives the bound item and its adapter
 * position.
 */
package com.evvivik.evvivik.views.recycler;

public interface ActionHandler<T> {
    void onItemClick(T obj,int position);
    void onItemLongClick(T obj,int position);
}
