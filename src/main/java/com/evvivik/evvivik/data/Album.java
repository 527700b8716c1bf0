/*
 * Read-only contract for an album whose identifiers have type T, exposing its photos along with
 * display metadata such as name, thumbnail, count and modification time.
 */
package com.evvivik.evvivik.data;

import java.util.List;

public interface Album<T> {

    List<Photo> getPhotos();
    int getType();
    T getAlbumId();
    T getId();
    String getName();
    String getThumbnail();
    int getCount();
    long getLastModified();
}
