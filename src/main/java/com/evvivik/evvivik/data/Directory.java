package com.evvivik.evvivik.data;

import java.util.List;

/**
 * One folder level of a photo source: its sub-albums and its own photos.
 */
public class Directory {

    private final List<Album> albums;
    private final List<Photo> photos;

    @SuppressWarnings("unchecked")
    public Directory(List<? extends Album> albums, List<? extends Photo> photos) {
        this.albums = (List<Album>) albums;
        this.photos = (List<Photo>) photos;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
