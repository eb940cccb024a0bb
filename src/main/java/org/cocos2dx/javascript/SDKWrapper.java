package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import ad.N7Ad;
import log.JLog;
import push.N7Push;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Keeps the game's activity, sets the modules going and carries calls from Java to the game's JS.
 */
public class SDKWrapper {
	private static final String _TAG_ = "SDKWrapper";
	private static Cocos2dxActivity mActivity = null;

	public static void init(Cocos2dxActivity activity){
		mActivity = activity;
		JLog.vinit(activity.getApplicationContext());
		N7Ad.vinit(activity);
		N7Push.vinit(activity);
		JGooglePlay.getInstance().vinit(activity);
	}

	public static Activity getAppActivity(){
		return mActivity;
	}

	public static void n7jlog(String str){
		Log.d(_TAG_, str);
	}

	/**
	 * Runs name("arg") in JS on the engine's GL thread; callable from any thread.
	 */
	public static void n7calltojs(String name, String arg){
		final String script = name + "(" + JSONObject.quote(arg) + ")";
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}
}
