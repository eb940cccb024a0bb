// Stand-in for the Cocos2d-x JS engine: a script handed to JS is written to the Android log under
// this class's name, which is where a run sees what reached JS.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
