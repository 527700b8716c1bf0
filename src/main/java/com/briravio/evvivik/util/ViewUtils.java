/*
 * Sums layout offsets up the parent chain to give a view's left-top position inside an ancestor.
 */
package com.briravio.evvivik.util;

import android.graphics.Point;
import android.view.View;

public class ViewUtils {
	/**
	 * root must be an ancestor of v. Only getLeft and getTop are added, so scroll and translation
	 * are not included.
	 */
	public static Point getRelativeLeftTop(View v, View root) {
		if (v.getParent() == root) {
			return new Point(v.getLeft(), v.getTop());
		} else {
			Point p = getRelativeLeftTop((View) v.getParent(), root);
			p.x += v.getLeft();
			p.y += v.getTop();
			return p;
		}
	}
}
