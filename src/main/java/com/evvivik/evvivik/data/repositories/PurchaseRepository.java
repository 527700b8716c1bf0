/*
 * Repository over a list of PurchaseHolder values whose update completes at once without touching
 * the cache, so getCache stays null.
 */
package com.evvivik.evvivik.data.repositories;

import com.evvivik.evvivik.billing.PurchaseHolder;

import io.reactivex.Completable;

import java.util.List;

public class PurchaseRepository extends BaseRepository<List<PurchaseHolder>> {

	@Override
	public Completable update() {
		return Completable.complete();
	}
}
