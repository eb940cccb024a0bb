// Stand-in for the Facebook SDK's settings: every call is written with its arguments as one line to
// the Android log under the tag "Facebook".
package com.facebook;

import android.util.Log;

public class FacebookSdk {
    public static void setIsDebugEnabled(boolean enabled) {
        Log.i("Facebook", "setIsDebugEnabled " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i("Facebook", "addLoggingBehavior " + behavior);
    }
}
