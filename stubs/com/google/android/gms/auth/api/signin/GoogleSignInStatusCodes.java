// Stand-in for Google sign-in's status codes and their names.
package com.google.android.gms.auth.api.signin;

/**
 * Names only three codes; Play services names more, which read as unknown here.
 */
public class GoogleSignInStatusCodes {
    public static final int INTERNAL_ERROR = 8;
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case INTERNAL_ERROR: return "INTERNAL_ERROR";
            case SIGN_IN_FAILED: return "SIGN_IN_FAILED";
            case SIGN_IN_CANCELLED: return "SIGN_IN_CANCELLED";
            default: return "unknown status code: " + statusCode;
        }
    }
}
