/*
 * Empty marker classes stand for login, cancel and logout outcomes; Error also holds the exception
 * it was built with.
 */
package com.evvivik.evvivik.ui.explorers.events;

/**
 * Facebook login's events.
 */

public class FacebookEvents {

	public static class Login {

	}

	public static class Error {

		private final Exception e;

		public Error(Exception e) {
			this.e = e;
		}
	}

	public static class Cancelled {
	}

	public static class LogOut {
	}
}
