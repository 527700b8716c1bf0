/*
 * Holds album state: a current album, a hidden flag, the list of albums on display and a static
 * backup file name.
 */
package com.evvivik.evvivik.data;

import java.util.ArrayList;

public class HandlingAlbums {

    private Album currentAlbum;
    private boolean hidden;

    public ArrayList<Album> dispAlbums = new ArrayList<>(); /** Albums currently on display */
    private static String backupFile = "albums.dat";

}
