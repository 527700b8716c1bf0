/*
 * Mutable bean behind the Photo interface: each getter returns its field and each setter replaces
 * it, with no checks, so a new photo has null strings, type 0 and lastModified 0 until its setters
 * are called.
 */
package com.evvivik.evvivik.imports.models;

import com.evvivik.evvivik.data.Photo;

/**
 * A photo of an online source: path is its URL (Facebook, Instagram) or its Drive file id.
 */
public class ImportedPhoto implements Photo {

    /**
     * Holds the id of the album the photo was listed in; it is kept only here and is not checked
     * against any ImportedAlbum.
     */
    private String albumId;
    private int type;
    private String path;
    private String name;
    private String thumbnail;
    private long lastModified;
    /**
     * Starts false, so every new photo is unselected; nothing else in the class reads or resets
     * it.
     */
    private boolean selected;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
