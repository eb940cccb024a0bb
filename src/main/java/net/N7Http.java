/*
 * Sends blocking HTTP GET and form-encoded POST requests with OkHttp. Each call returns the
 * response body as text, or a string starting with "ERROR Unexpected:" that echoes the request
 * parameters and the failure reason. Each call builds its own OkHttpClient. thread_get runs get on
 * a new thread and passes the result to the JavaScript side as N7HttpToJava.java_get_response.
 */
package net;

import android.util.Base64;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.javascript.SDKWrapper;

public class N7Http{

    /**
     * The result goes back only through the JavaScript callback, never to the caller; even an
     * error string is delivered the same way.
     */
    public static void thread_get(final String _url , final String _params){
        new Thread(new Runnable() {
            public void run() {
                String _ret = get( _url , _params);
                SDKWrapper.n7jlog("response:"+_ret);
                // The text is Base64-encoded with no line breaks, so the JavaScript side must
                // decode it. getBytes uses the platform charset, which is UTF-8 on Android.
                SDKWrapper.n7calltojs("N7HttpToJava.java_get_response" , Base64.encodeToString( _ret.getBytes() ,Base64.NO_WRAP));
            }
        }).start();
    }

    public static String get(String url , String params) {
        OkHttpClient mOkHttpClient = new OkHttpClient();

        if(params != null && params.length()>0 ){
            url += "?"+params;
        }
        SDKWrapper.n7jlog("n7http:url:"+url);
        final Request request = new Request.Builder()
                .url(url)
                .build();
        // _ret starts as params so the error text names the request; with params "a=1" and an
        // exception message "timeout" the result is "ERROR Unexpected:a=1|timeout".
        String _ret = params;
        try{
            Response response = mOkHttpClient.newCall(request).execute();
            // Only 2xx status codes count as success; any other status appends the response
            // summary line to the error text.
            if (response.isSuccessful()) {
                return response.body().string();
            } else {
                _ret = _ret+"|"+response.toString();
                response.close();
            }
        }catch(Exception ex){
           _ret = _ret+"|"+ex.getMessage();
        }
        return "ERROR Unexpected:"+_ret;
    }

    public static String post( String _url,String content) {
        OkHttpClient client = new OkHttpClient();        
        try{
            FormBody.Builder _formBody = new FormBody.Builder();

            // content is read as "k1=v1&k2=v2". Each pair is split on "=", and only the first two
            // pieces are used as key and value; a pair with no value sends an empty one.
            String[] _items=content.split("&");
            for(int i=0;i<_items.length;i++){
                String _kvs[]=_items[i].split("=",-1);
                _formBody.add(_kvs[0],_kvs.length>1?_kvs[1]:"");
            }
            FormBody formBody = _formBody.build();

            Request request = new Request.Builder()
                    .post(formBody)
                    .url(_url)
                    .build();


            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            } else {  
                content = content + "|" + response.toString();
                response.close();
            }
        } catch(Exception ex){
            content = content +"|"+ ex.getMessage();
        }
        // As in get, the error text echoes the original form string followed by "|" and the
        // reason.
        return "ERROR Unexpected:"+content;
    }
    
}
