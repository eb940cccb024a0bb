// Stand-in for TalkingData game analytics: every call of the TalkingData stand-ins is written with
// its arguments as one line to the Android log under the tag "TalkingData".
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    static void log(String line) {
        Log.i("TalkingData", line);
    }

    public static void init(Context context, String appId, String channelId) {
        log("init " + appId + "," + channelId);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        log("onEvent " + eventId + " " + eventData);
    }
}
