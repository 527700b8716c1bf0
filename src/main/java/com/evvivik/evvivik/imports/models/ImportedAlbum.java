/*
 * Mutable bean behind the Album interface with String ids: each getter returns its field unchanged
 * and each field has a setter, so an album is filled field by field after construction, with no
 * checks between fields.
 */
package com.evvivik.evvivik.imports.models;

import com.evvivik.evvivik.data.Album;
import com.evvivik.evvivik.data.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * An album of an online source (type 2 Facebook, 3 Instagram, 4 Google Drive); albumId is the
 * parent album's id, if any.
 */
public class ImportedAlbum implements Album<String> {

    private String id;
    private String albumId;
    private String name;
    private String thumbnail;
    private int count;
    /**
     * Stays 0 until setType is called, which is none of the source numbers 2, 3 or 4.
     */
    private int type;
    private long lastModified;
    /**
     * Starts as an empty mutable list, so getPhotos gives a list to add to until setPhotos
     * replaces it; setPhotos(null) leaves it null.
     */
    private List<Photo> photos = new ArrayList<>();

    @Override
    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        // Keeps the caller's list itself, so later changes to that list show through getPhotos.
        this.photos = photos;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // Stored as given and not tied to photos.size(): an album can report a count of 120 while
        // its list holds only 25 photos.
        this.count = count;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
