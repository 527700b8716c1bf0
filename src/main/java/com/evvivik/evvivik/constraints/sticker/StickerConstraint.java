/*
 * A constraint subtype that adds nothing beyond the name it passes up to Constraint.
 */
package com.evvivik.evvivik.constraints.sticker;

import com.evvivik.evvivik.constraints.Constraint;

public class StickerConstraint extends Constraint {

	protected StickerConstraint(final String name) {
		super(name);
	}
}
