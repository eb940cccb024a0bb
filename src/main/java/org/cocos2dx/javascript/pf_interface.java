package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;

/**
 * A platform module that AppActivity sets going and hands its destroy and activity results on to.
 */
public interface pf_interface {
	public void vinit(Context c);
	public void onDestroy();
	public void onActivityResult(Context c,int requestCode, int resultCode, Intent data);
}
