/*
 * Pairs a display title with one of nine integer source codes, numbered 0 through 8, held in
 * exploreType.
 */
package com.evvivik.evvivik.data;

public class ExploreType {

    public final static int CAMERA = 0;
    public final static int GALLERY = 1;
    public final static int FACEBOOK = 2;
    public final static int INSTAGRAM = 3;
    public final static int GOOGLE_DRIVE = 4;
    public final static int GOOGLE_PLUS = 5;
    public final static int DROPBOX = 6;
    public final static int FLICKR = 7;
    public final static int BLANK = 8;

    public static final String EXPLORE_TYPE = "ExploreType";
    public int exploreType;

    public String title;
    /**
     * The constructor does not set mode, so it stays 0 until some caller assigns it.
     */
    public int mode;

    public ExploreType(String title, int type) {
        this.title = title;
        this.exploreType = type;
    }
}
