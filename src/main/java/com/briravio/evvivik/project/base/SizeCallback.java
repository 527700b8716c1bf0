/*
 * Default size callbacks: onProjectSize does nothing and onGallerySize returns true, which lets
 * the size computation continue.
 */
package com.briravio.evvivik.project.base;

public class SizeCallback {

    public void onProjectSize(long bytesize, SaveSettings ss) {

    }

    public boolean onGallerySize(long bytesize, SaveSettings ss) {
        return true;
    }
}
