/*
 * Keeps one lazily created shared instance that holds an application Context and the current
 * account email, with static methods forwarding to it: setEMail logs and stores the email, and
 * logout clears it.
 */
package push;

import android.content.Context;

import org.cocos2dx.javascript.SDKWrapper;

public class N7Push {
	private static N7Push instance;
	private String _email_ = null;
	private Context context = null;
	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static N7Push instance() {
		if (instance == null) {
			instance = new N7Push();
		}
		return instance;
	}
	public static void vinit(Context context){
		instance()._vinit(context);
	}
	/**
	 * The stored context stays null until vinit runs.
	 */
	private void _vinit(Context context){
		this.context = context;
	}

	//输入email地址
	public static void setEMail(String email){
		SDKWrapper.n7jlog("N7Push account email:"+email);
		instance()._email_ = email;
	}
	public static void set(String email){

	}
	public static void logined(String email){
		instance()._logined(email);
	}
	//注销登录，清除当前email
	public static void logout(){
		instance()._email_ = null;
	}
	public static void cancel(String email){

	}
	private void _logined(String email){
	}
}
