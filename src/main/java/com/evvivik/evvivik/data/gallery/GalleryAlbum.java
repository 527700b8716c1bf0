/*
 * Holds one device folder as a mutable album bean. Each field is filled through its setter and
 * read back through the Album getters. At the root level, GalleryHelper fills it from the folder's
 * photos sorted newest first: the first photo gives the thumbnail and last-modified time, and the
 * list size gives the count.
 */
package com.evvivik.evvivik.data.gallery;

import com.evvivik.evvivik.data.Album;
import com.evvivik.evvivik.data.ExploreType;
import com.evvivik.evvivik.data.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * A device folder that holds images; its id and path are the folder's path.
 */
public class GalleryAlbum implements Album<String> {

    private String id;
    private String path;
    private String name;
    private String thumbnail;
    private int count;
    private long lastModified;
    /**
     * Starts as an empty list, so a freshly built album returns an empty list rather than null.
     * setPhotos replaces the list itself rather than its contents.
     */
    private List<Photo> photos = new ArrayList<>();

    @Override
    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    @Override
    public int getType() {
        return ExploreType.GALLERY;
    }

    /** Device folders are top-level albums. */
    @Override
    public String getAlbumId() {
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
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
