package com.evvivik.evvivik.imports;

/**
 * Base of the older import sources, which load the albums and photos of one online account.
 */
public abstract class Import {

    /** The ExploreType of the source. */
    public abstract int getType();

    protected abstract void getAlbumsAndPhotos(String parent);

    protected abstract void logoutInternally();

    /** Called once a login to the source has finished. */
    public interface OnLoginFinished {
        void run();
    }
}
