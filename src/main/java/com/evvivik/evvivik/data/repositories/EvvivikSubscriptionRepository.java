/*
 * Fetches the user's subscription through the shared API client and stores its data in the base
 * cache.
 */
package com.evvivik.evvivik.data.repositories;

import com.evvivik.evvivik.data.providers.DataProvider;
import com.evvivik.evvivik.data.web_clients.response.SubscriptionData;

import io.reactivex.Completable;

public class EvvivikSubscriptionRepository extends BaseRepository<SubscriptionData> {

	@Override
	public Completable update() {
		// Clearing first means getCache returns null while the request runs, and it stays null if
		// the request errors.
		updateCache(null);
		// apiClient is static and set only by DataProvider.init, which must have run first.
		return DataProvider.apiClient
				.getUserSubscription()
				.flatMapCompletable(response -> {
					// A null or unsuccessful response also leaves the cache null; only a
					// successful response stores getData.
					if (response == null || !response.isSuccess()) {
						updateCache(null);
					} else {
						updateCache(response.getData());
					}

					return Completable.complete();
				});
	}
}
