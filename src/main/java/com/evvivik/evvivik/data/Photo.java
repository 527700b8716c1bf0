/*
 * Serializable contract for a photo item, made of path, name, thumbnail and modification time plus
 * a selection flag.
 */
package com.evvivik.evvivik.data;

import java.io.Serializable;

public interface Photo extends Serializable {

    boolean isSelected();
    int getType();
    /**
     * setSelected is the only mutator here, so implementations carry selection state next to
     * otherwise read-only data.
     */
    void setSelected(boolean selected);

    String getPath();
    String getName();
    String getThumbnail();

    long getLastModified();
}
