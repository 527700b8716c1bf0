/*
 * Two empty marker classes name login and logout events; only their type carries meaning.
 */
package com.evvivik.evvivik.ui.explorers.events;

/**
 * GoogleDrive login's events.
 */

public class GoogleDriveEvents {

	public static class Login {

	}

	public static class LogOut {
	}

}
