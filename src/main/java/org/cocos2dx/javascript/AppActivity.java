/*
 * Starts the game's modules when the activity is created and passes each later lifecycle step on
 * to them, always after the engine's own handler has run. Resume and pause reach only N7Ad and
 * JLog, while destroy and activity results also reach JGooglePlay.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import ad.N7Ad;
import log.JLog;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it sets the modules going and hands its lifecycle on to them.
 */
public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKWrapper.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		N7Ad.onResume();
		JLog.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		N7Ad.onPause();
		JLog.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		N7Ad.onDestroy();
		JLog.onDestroy();
		JGooglePlay.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sign-in and purchase screens report back through here, so JGooglePlay only sees their
		// results if this forwarding stays.
		JGooglePlay.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
}
