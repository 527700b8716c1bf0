/*
 * Base for repositories that keep the last loaded RESULT in a single cache field and refresh it
 * through an asynchronous update Completable.
 */
package com.evvivik.evvivik.data.repositories;

import io.reactivex.Completable;

public abstract class BaseRepository<RESULT> {

	/**
	 * Null until a subclass calls updateCache.
	 */
	private RESULT cache;

	protected void updateCache(RESULT model) {
		this.cache = model;
	}

	public RESULT getCache() {
		return cache;
	}

	public abstract Completable update();
}
