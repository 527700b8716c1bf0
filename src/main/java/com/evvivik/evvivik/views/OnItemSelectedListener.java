/*
 * A callback that receives the index of a chosen item.
 */
package com.evvivik.evvivik.views;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
