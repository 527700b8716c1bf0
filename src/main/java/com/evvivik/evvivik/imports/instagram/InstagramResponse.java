package com.evvivik.evvivik.imports.instagram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of media from the Instagram Graph API; paging.next is the full URL of the next page.
 */
public class InstagramResponse {

    private List<Media> data;
    private Paging paging;

    public List<Media> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    public static class Media {
        private String id;
        @SerializedName("media_type")
        private String mediaType;
        @SerializedName("media_url")
        private String mediaUrl;

        public String getId() {
            return id;
        }

        /**
         * IMAGE, VIDEO or CAROUSEL_ALBUM.
         */
        public String getMediaType() {
            return mediaType;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }
    }

    public static class Paging {
        private String next;

        public String getNext() {
            return next;
        }
    }
}
