/*
 * A single empty marker class names a back navigation event; only its type carries meaning.
 */
package com.evvivik.evvivik.ui.explorers.events;

/**
 * Navigation events.
 */
public class Navigation {

	public static class Back {

	}
}
