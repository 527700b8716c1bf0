/*
 * Two empty marker classes name login and logout events; only their type carries meaning.
 */
package com.evvivik.evvivik.ui.explorers.events;

/**
 * Instagram's login events.
 */

public class InstagramEvents {

	public static class Login {

	}

	public static class Logout {

	}
}
