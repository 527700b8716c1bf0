/*
 * Persists the set of favorite effects as an unencrypted preference-backed object. A toggle reads
 * the set, adds or removes the effect's EffectInfo and saves the whole set back. Reads go through
 * getFavoriteEffects, which stores an empty set on first use and returns typed entries whose order
 * comes from EditMenuItem positions.
 */
package com.evvivik.evvivik.data.shared_preferences;

import android.content.Context;

import com.anax.preferencerhythm.PreferenceRepoImpl;
import com.briravio.evvivik.graphics.implementation.EffectInfo;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvivik.evvivik.ui.edit.activity.EditMenuItem;

import java.util.HashSet;

public class FavoriteEffectsRepo extends PreferenceRepoImpl<HashSet<EffectInfo>>
{
	public FavoriteEffectsRepo(Context context)
	{
		super(context, new TypeToken<HashSet<EffectInfo>>(){}.getRawType());
	}

	@Override
	public boolean encryptData()
	{
		return false;
	}

	@Override
	public String encryptionKey()
	{
		return null;
	}

	/**
	 * Returns the new state: false after removing an existing favorite, true after adding one.
	 * Each call writes the full set back.
	 */
	public boolean onEffectFavoriteStateChanged(EffectMetadata data)
	{
		HashSet<EffectInfo> cacheData = getFavoriteEffects();
		// Membership depends on EffectInfo equality, because a fresh instance built from the same
		// metadata is compared against the stored ones.
		if (cacheData.contains(EffectInfo.from(data)))
		{
			cacheData.remove(EffectInfo.from(data));
			saveObject(cacheData);
			return false;
		}
		else
		{
			cacheData.add(EffectInfo.from(data));
			cacheData.add(EffectInfo.from(data));
			saveObject(cacheData);
			return true;
		}
	}

	public HashSet<EffectInfo> getFavoriteEffects()
	{
		// The stored value may be null on first read; saving an empty set makes the later
		// getObject call return a set.
		HashSet cacheData = getObject();

		if (cacheData == null)
		{
			this.saveObject(new HashSet<EffectInfo>());
		}


		// Round-trips the stored object through Gson with the full generic type so that each
		// element comes back as an EffectInfo.
		HashSet<EffectInfo> newData = new Gson().fromJson(new Gson().toJson(getObject()), new TypeToken<HashSet<EffectInfo>>(){}.getType());
		if (newData != null && newData.size() > 0)
		{
			for (EffectInfo effect : newData)
			{
				// Effects whose names match an EditMenuItem take its ordinal as their order, so
				// the third constant gives order 2; other effects keep their stored order.
				EditMenuItem menuItem = EditMenuItem.byName(effect.getName());
				if (menuItem != null)
				{
					effect.setOrder(menuItem.ordinal());
				}
			}
		}
		return newData;
	}

	/**
	 * Uses the same equality check as the toggle but does not change stored data.
	 */
	public boolean isFavoriteEffect(EffectMetadata data)
	{
		HashSet<EffectInfo> cacheData = getFavoriteEffects();
		if (cacheData.contains(EffectInfo.from(data)))
		{
			return true;
		}
		return false;
	}
}
