/*
 * Bridges Google sign-in and Google Play in-app billing (through IabHelper) to the JavaScript game
 * layer through one shared instance. vinit must run first: it stores the context, builds the
 * sign-in client and starts billing setup. The context is cast to Activity, so it must be one. The
 * static login, logout and pay entry points forward to that instance. Results arrive later through
 * listeners or through onActivityResult, which the host must forward. They reach JavaScript as
 * sdk_gp.logined, logout, onerror or payed, with comma-joined text.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.trivialdrive.util.IabHelper;
import com.google.android.trivialdrive.util.IabHelper.IabAsyncInProgressException;
import com.google.android.trivialdrive.util.IabHelper.OnConsumeFinishedListener;
import com.google.android.trivialdrive.util.IabHelper.OnIabPurchaseFinishedListener;
import com.google.android.trivialdrive.util.IabHelper.OnIabSetupFinishedListener;
import com.google.android.trivialdrive.util.IabHelper.QueryInventoryFinishedListener;
import com.google.android.trivialdrive.util.IabResult;
import com.google.android.trivialdrive.util.Inventory;
import com.google.android.trivialdrive.util.Purchase;
import com.note7g.townftpz.gp.R;

import org.json.JSONObject;

public class JGooglePlay implements pf_interface {
	private static JGooglePlay mInstance = null;
	/**
	 * Every static entry point goes through this one instance, so they all see the context and
	 * clients stored by vinit.
	 */
	public static JGooglePlay getInstance(){
		if(mInstance == null){
			mInstance = new JGooglePlay();
		}
		return mInstance;
	}

	private Context context = null;
	private GoogleSignInClient mGoogleSignInClient = null;
	/**
	 * Differs from REQUEST_CODE (10001), so onActivityResult can tell a sign-in result apart from
	 * a purchase result.
	 */
	private static final int RC_SIGN_IN = 10000;

	private void onCreate(Context _context){
		context = _context;
		_msg_("onCreate");

		// Configure sign-in to request the user's ID, ID token, email address, and basic
		// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(_context.getString(R.string.default_web_client_id))
				.requestEmail()
				.build();

		
		// Build a GoogleSignInClient with the options specified by gso.
		mGoogleSignInClient = GoogleSignIn.getClient(_context, gso);
		
		// Billing setup needs the context assigned above, so it must come after that assignment.
		__initPay();
	}
	@Override
	public void vinit(Context c){
		onCreate(c);
	}
	
	static public void login(String _param){
		_msg_("login");
		JGooglePlay.getInstance().__login();
	}
	
	private void __login(){
	    // A cached account skips the sign-in screen and is reported at once. Otherwise the result
	    // comes back later through onActivityResult with RC_SIGN_IN.
	    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
	    if(account != null ){
	    	__Account(account);
	    	return;
	    }
	    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
	    ((Activity)(context)).startActivityForResult(signInIntent, RC_SIGN_IN);
	}
	
	static public void logout(String _param){
		JGooglePlay.getInstance().__signout();
	}
	
	private void __signout(){
		_msg_("signout");
		// Sign-out is asynchronous, and JavaScript receives logout with "1" only once the task
		// completes, whether or not it succeeded. Binding the listener to the Activity ties it to
		// that Activity's lifecycle.
		mGoogleSignInClient.signOut()
		        .addOnCompleteListener((Activity)context, new OnCompleteListener<Void>() {
		          @Override
		          public void onComplete(@NonNull Task<Void> task) {
		              _msg_("signOut OK!");
		              JGooglePlay.__n7calltojs("logout","1");
		          }
		        });	}
	
	public static void __n7calltojs(String name,String json){
		// For example, name "payed" calls sdk_gp.payed with the given text.
		SDKWrapper.n7calltojs(_CBJSFILE_+"."+name,json);
	}
	@Override
	public void onDestroy(){
		if(mHelper != null){
			try{
				// dispose can throw while an async billing call is still running. The exception is
				// only printed, so the rest of onDestroy still runs.
				mHelper.dispose();
			}catch(IabAsyncInProgressException ex){
				ex.printStackTrace();
			}
		}		
		_msg_("onDestroy");
	}
	
	@Override
	public void onActivityResult(Context c,int requestCode, int resultCode, Intent data){
		_msg_("onActivityResult:"+requestCode+","+resultCode);
		if (requestCode == RC_SIGN_IN) {
		    // The Task returned from this call is always completed, no need to attach
		    // a listener.
		    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
		    handleSignInResult(task);
		}
		// Every activity result is also passed to the billing helper, which uses it to finish a
		// purchase started with REQUEST_CODE.
		if(mHelper!= null){
			mHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Reports a signed-in account to JavaScript as "id,idToken,displayName,photoUrl".
	 */
	private void __Account(GoogleSignInAccount acct){
		String _name = acct.getDisplayName();
		String _openid = acct.getId();
		String _token = acct.getIdToken();		
		String _photo;
		Uri _face_uri = acct.getPhotoUrl();
		try{
			// getPhotoUrl returns null when the account has no photo. The resulting exception is
			// caught, and "1" is sent in the photo field instead.
			_photo = _face_uri.toString();
		}catch(Exception ex){
			_photo = "1";
			_msg_("Exception:"+ex.getMessage());
		}
		_msg_(_openid+"-"+_token+"-"+_name+"-"+_photo);

		String info = _openid+","+_token+","+_name+","+_photo;

		__n7calltojs( "logined", info);
	}
	
	private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
	    try {
	        GoogleSignInAccount account = completedTask.getResult(ApiException.class);
	        __Account(account);
	    } catch (ApiException e) {
	        // The ApiException status code indicates the detailed failure reason.
	        // Please refer to the GoogleSignInStatusCodes class reference for more information.
	    	
	    	 String statusText = GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode());
	    	 
	    	 // Only an internal error shows a toast to the user. Every failure code is logged and
	    	 // sent to JavaScript as onerror in the form "code,statusText".
	    	 if(e.getStatusCode() == GoogleSignInStatusCodes.INTERNAL_ERROR){
		    	 Toast.makeText(context, "Please check google play sevices", Toast.LENGTH_LONG).show();
	    	 }
	        _msg_("signInResult:failed code=" + e.getStatusCode() + ","+statusText);
	        
	        __n7calltojs("onerror", e.getStatusCode()+","+statusText);
	    }
	}
	
	private IabHelper mHelper = null;
	
	private boolean isGooglePlaySetup = false;
	private static final int REQUEST_CODE = 10001;//自定义的requestCode
	
	/**
	 * Reads the Base64 public key from resources and constructs IabHelper with it. Setup then runs
	 * asynchronously, and its outcome is only logged, never sent to JavaScript.
	 */
	public void __initPay(){
		
        String base64EncodedPublicKey =  this.context.getResources().getString(R.string.gp_public_key);
        _msg_("base64EncodedPublicKey:"+base64EncodedPublicKey);

        try{
			mHelper = new IabHelper(this.context, base64EncodedPublicKey);
	        mHelper.enableDebugLogging(true);
		}catch(Exception ex){
			_msg_("__initPay error:"+ex.getMessage());
		}

		QueryInventoryFinishedListener mGotInventoryListener = new QueryInventoryFinishedListener() {


	        @Override

	        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

	        	
	        	_msg_("Query inventory finished.");

	            // Is it a failure?

	            if (result.isFailure()) {
	            	_msg_("JGoogle:"+"Failed to query inventory: " + result);	            	
	            	return;
	            }
	            _msg_("Query inventory was successful.");

	          Purchase gasPurchase = inventory.getPurchase("");

	          // Check for gas delivery -- if we own gas, we should fill up the tank immediately

	          if (gasPurchase != null) {
	        	  _msg_("We have gas. Consuming it.");
	        	  try{
			        mHelper.consumeAsync(gasPurchase, new OnConsumeFinishedListener() {
								  				    	  
				    	  public void onConsumeFinished(Purchase purchase, IabResult result) {

				              if (result.isSuccess()) {

				                  // Uses the same "0,sku,token,orderId,payload" layout that a
				                  // successful payed callback sends.
				                  String info = ("0")+","+(purchase.getSku())+","+(purchase.getToken())+","+(purchase.getOrderId())+","+(purchase.getDeveloperPayload());
				                  _msg_("consumeAsync:OK:"+info);
				                  
				                  __n7calltojs( "consume",info );
				                  
				              } else {

				            	  _msg_("consumeAsync:error:"+result);
				                  
				              }

				          }

				          
				    });
	        	  }catch(Exception ex){	        		  
	        		  _msg_("consumeAsync:error."+ex.getMessage());
	        	  }

	          }
	        }

	    };
		
		
		
		// Billing setup finishes in this callback, and a failed setup is logged only.
		mHelper.startSetup(new OnIabSetupFinishedListener() {
		    public void onIabSetupFinished(IabResult result){
		        if (!result.isSuccess()){
		        	_msg_("__initPay Problem setting up In-app Billing:" + result);
		            return;
		        }else{
		        	_msg_("__initPay:Success");
		        	isGooglePlaySetup = true;
		        	
		        	if(mHelper==null){
		        		_msg_("__initPay:mHelper == null");
		        		return;
		        	}
		        	String _param = "";
		            if (_param.length() < 1) return;

		            try {

		            	mHelper.queryInventoryAsync(mGotInventoryListener);

		            } catch (Exception e) {

		            	_msg_("queryInventoryAsync error:"+e.getMessage());

		            }
		        }
		    }
		});
        
		if(mHelper == null){
			_msg_("__initPay:error");
		}
	}
	
	

	/**
	 * _param is JSON such as {"sku":"gem_1","attach":"x"}; sku is the product id and attach goes
	 * to the purchase as its extra data. The codes sent as payed are: -5 for bad JSON or a missing
	 * key, -3 when another billing call is in progress, -2 when the purchase fails and -1 when
	 * consumption fails. A message follows each code. A success sends text that starts with "0".
	 */
	static public void pay(String _param){
		try{
			JSONObject json = new JSONObject(_param);
			String pid = json.getString("sku");
			String fpid = json.getString("attach");

			_msg_("pay:param:"+pid+","+fpid);

			JGooglePlay.getInstance().buyProduct(pid,fpid);
		}catch(Exception ex){
			_msg_("pay:ERROR:"+ex.getMessage());
			__n7calltojs("payed","-5,"+ex.getMessage());
		}
	}
	
	private void buyProduct(final String pid,String log_param){
		try{
			_msg_("buyProduct:"+pid+","+log_param);
			// When billing was never set up, the method returns without telling JavaScript.
			if(mHelper==null){
				_msg_("buyProduct:error:mHelper is null");
				return;
			}

			// Clears the helper's in-progress flag so an earlier async call that never finished
			// does not block this purchase. If the helper still raises
			// IabAsyncInProgressException, JavaScript receives -3.
			mHelper.flagEndAsync();

			mHelper.launchPurchaseFlow((Activity)(this.context), pid, REQUEST_CODE,
					new OnIabPurchaseFinishedListener() {
						@Override
						public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
							_msg_("onIabPurchaseFinished");
							if (!result.isFailure()) {
								_msg_("Purchase successful:"+pid);
								// The purchase is consumed only when the returned sku matches the
								// requested one; in any other case nothing is sent to JavaScript.
								if (purchase.getSku().equals(pid)) {
									_msg_("Purchase is gas. Starting gas consumption.");
									consumeProduct(purchase);
								}
							}else{
								_msg_("onIabPurchaseFinished Error purchasing:" + result);
								__n7calltojs("payed", "-2,"+result.getMessage());
							}
						}
					}, log_param);
		}catch(IabAsyncInProgressException e){
			_msg_("pay:exception:"+e.getMessage());
			__n7calltojs("payed", "-3,"+e.getMessage());
		}
	}
	
	private static final String _TAG_="JGooglePlay:";
    /**
     * Every log line carries the "JGooglePlay:" prefix so the bridge's output can be filtered.
     */
    private static void _msg_(String str){
    	SDKWrapper.n7jlog(_TAG_+str);
    }

    private static final boolean _GM_ = false;
    
    /**
     * Name of the JavaScript object that receives every callback sent by __n7calltojs.
     */
    private static final String _CBJSFILE_ = "sdk_gp";
	
	/**
	 * Consuming the purchase makes the product buyable again. The purchase is reported as payed
	 * with a leading "0" only after consumption succeeds.
	 */
	private void consumeProduct(Purchase gasPurchase){

        try {
			mHelper.consumeAsync(gasPurchase, new OnConsumeFinishedListener() {
			    public void onConsumeFinished(Purchase purchase, IabResult result) {
			    	// If the helper is gone when the callback runs, the result is logged and
			    	// nothing is reported.
			    	if(mHelper == null){
        				_msg_("consumeProduct mHelper = null");
        				return;
        			}
			    	if (result.isSuccess()) {
			    		String info = ("0")+","+(purchase.getSku())+","+(purchase.getToken())+","+(purchase.getOrderId())+","+(purchase.getDeveloperPayload());
			    		_msg_("Problem setting up In-app Billing:"+info );
						__n7calltojs("payed",info);
						
			        }else{
			        	
	    				__n7calltojs("payed","-1,billing fail!");
	    				_msg_("billing fail!");
	    				
			        }
			    }
			});
		} catch (IabAsyncInProgressException e) {
			// A consume call refused because another async call is running is only logged, so
			// JavaScript gets no payed callback for this purchase.
			_msg_("billing exception "+e.getMessage());
		}
	}

}
