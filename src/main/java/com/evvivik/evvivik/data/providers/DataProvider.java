/*
 * Lazily creates a single DataProvider whose constructor fills three static fields: a
 * favorite-effects repository, an Amazon drive repository and an EvvivikService API client. Other
 * code reads these fields directly, and they stay null until init has run once.
 */
package com.evvivik.evvivik.data.providers;

import com.evvivik.apis.services.ApiClient;
import com.evvivik.evvivik.data.shared_preferences.AmazonDriveRepo;
import com.evvivik.evvivik.data.shared_preferences.FavoriteEffectsRepo;
import com.evvivik.evvivik.data.web_clients.EvvivikService;
import com.evvivik.evvivik.ui.base.EvvivikApplication;

public class DataProvider {

    private static DataProvider instance;

    public static EvvivikService apiClient;
    public static FavoriteEffectsRepo favoriteEffectsRepo;
    public static AmazonDriveRepo amazonDriveRepo;

    /**
     * The constructor is private and is the only place that assigns the static fields, so init is
     * the way to populate them. The application singleton must already be available when it runs.
     */
    private DataProvider() {
        favoriteEffectsRepo = new FavoriteEffectsRepo(EvvivikApplication.getInstance());
        amazonDriveRepo = new AmazonDriveRepo(EvvivikApplication.getInstance());
        apiClient = ApiClient.getInstance().createService(EvvivikService.class);
    }

    public static DataProvider init() {
        // Later calls return the existing instance and do not rebuild the repositories or the
        // client.
        if (instance == null) {
            instance = new DataProvider();
        }
        return instance;
    }
}
