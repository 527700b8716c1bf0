/*
 * Bundles a list of albums on display and a list of photos into one public holder.
 */
package com.evvivik.evvivik.data.providers;

import com.evvivik.evvivik.data.Album;
import com.evvivik.evvivik.data.Photo;

import java.util.List;

public class BackStackNavigationData {
    public List<Album> dispAlbums;
    public List<Photo> photos;

    /**
     * The constructor keeps the given list references rather than copying them, so later changes
     * to those lists show through.
     */
    public BackStackNavigationData(List<Album> dispAlbums, List<Photo> photos) {
        this.dispAlbums = dispAlbums;
        this.photos = photos;
    }
}
