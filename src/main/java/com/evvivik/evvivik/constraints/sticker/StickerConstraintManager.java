/*
 * Builds the sticker constraint list from a string-array resource, creating one StickerConstraint
 * per entry in resource order.
 */
package com.evvivik.evvivik.constraints.sticker;

import android.content.res.Resources;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.constraints.ConstraintManager;
import com.evvivik.evvivik.ui.base.EvvivikApplication;

import java.util.ArrayList;
import java.util.List;

public class StickerConstraintManager extends ConstraintManager<StickerConstraint> {

	@Override
	public List<StickerConstraint> initConstraints() {
		List<StickerConstraint> list = new ArrayList<>();
		// Resources come from the application singleton, so EvvivikApplication.getInstance must
		// already return a live instance when this runs.
		Resources resources = EvvivikApplication.getInstance().getResources();
		String[] stickerConstraints = resources.getStringArray(R.array.sticker_constraints);

		// An empty array yields an empty list, and duplicate entries are kept as separate
		// constraints.
		for (int i = 0; i < stickerConstraints.length; i++) {
			list.add(new StickerConstraint(stickerConstraints[i]));
		}

		return list;
	}

}
