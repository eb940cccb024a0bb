// Stand-in for Facebook app events: every call is written with its arguments as one line to the
// Android log under the tag "Facebook".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "Facebook";

    public static AppEventsLogger newLogger(Context context) {
        Log.i(TAG, "newLogger");
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "logEvent " + eventName);
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.i(TAG, "logEvent " + eventName + " " + valueToSum);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "logEvent " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i(TAG, "logEvent " + eventName + " " + valueToSum + " " + parameters);
    }
}
