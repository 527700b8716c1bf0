/*
 * Describes one image file by its absolute path and modification time, plus a selection flag kept
 * through setSelected. Both the name and the thumbnail are derived from the path, so setting the
 * path is all that makes a photo displayable.
 */
package com.evvivik.evvivik.data.gallery;

import com.evvivik.evvivik.data.ExploreType;
import com.evvivik.evvivik.data.Photo;

import java.io.File;

/**
 * An image file on the device; the file itself is its thumbnail.
 */
public class GalleryPhoto implements Photo {

    private String path;
    private long lastModified;
    private boolean selected;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getType() {
        return ExploreType.GALLERY;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getName() {
        // Takes the last path segment, e.g. /sdcard/DCIM/a.jpg gives a.jpg. The null check returns
        // null instead of letting new File(null) throw.
        return path == null ? null : new File(path).getName();
    }

    @Override
    public String getThumbnail() {
        return path;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
