/*
 * Maps numeric authentication result codes to error kinds with user-facing messages.
 * createFromCode turns a code into its constant, and any code without a case, such as -1 or 12,
 * becomes UNKNOWN_ERROR.
 */
package com.evvivik.core;

public enum AuthError {

    /**
     * NO_ERROR is the only constant whose message is null.
     */
    NO_ERROR(0, null),
    ERROR_AUTHFAILED(8, "Authentication failed"),
    UNKNOWN_ACCOUNT(9, "Wrong password"),
    /**
     * Codes 10 and 11 produce the same message text.
     */
    ERROR_USERNAME_EXISTS(10, "This email is taken"),
    ERROR_EMAIL_EXISTS(11, "This email is taken"),
    ERROR_EMAIL_INVALID(13, "Email invalid"),
    UNKNOWN_ERROR(-1, "Unknown error"),
    NO_LOGGED_IN_USER(99, "User not logged in");

    public final int error;
    public final String message;

    /**
     * The cases are written out by value instead of being read from the error field, so a new
     * constant needs its own case here or it comes back as UNKNOWN_ERROR.
     */
    public static AuthError createFromCode(int error) {
        switch (error) {
            case 0:
                return AuthError.NO_ERROR;
            case 99:
                return AuthError.NO_LOGGED_IN_USER;
            case 8:
                return AuthError.ERROR_AUTHFAILED;
            case 9:
                return AuthError.UNKNOWN_ACCOUNT;
            case 10:
                return AuthError.ERROR_USERNAME_EXISTS;
            case 11:
                return AuthError.ERROR_EMAIL_EXISTS;
            case 13:
                return AuthError.ERROR_EMAIL_INVALID;

            default:
                return AuthError.UNKNOWN_ERROR;
        }
    }

    private AuthError(int error, String message) {
        this.error = error;
        this.message = message;
    }

}
