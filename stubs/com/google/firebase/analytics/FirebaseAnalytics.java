// Stand-in for Firebase Analytics: every call is written with its arguments as one line to the
// Android log under the tag "Firebase".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "Firebase";

    public static FirebaseAnalytics getInstance(Context context) {
        Log.i(TAG, "getInstance");
        return new FirebaseAnalytics();
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId " + id);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "setUserProperty " + name + "=" + value);
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + " " + params);
    }
}
