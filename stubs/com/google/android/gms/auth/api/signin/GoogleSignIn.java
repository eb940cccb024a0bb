// Stand-in for Google sign-in. The sign-in screen's result Intent carries the account as the
// extras id, idToken, displayName and photoUrl; without them the sign-in fails with the extra
// "status", else 12501 (cancelled). The account keeps its idToken only when the client's options
// asked for one with requestIdToken. A successful sign-in is remembered as the last account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount lastAccount;
    private static String serverClientId;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        serverClientId = options.serverClientId;
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra("id")) {
            int status = (data == null) ? GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                    : data.getIntExtra("status", GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
            return new Task<GoogleSignInAccount>(null, new ApiException(status));
        }
        String photo = data.getStringExtra("photoUrl");
        lastAccount = new GoogleSignInAccount(data.getStringExtra("id"),
                (serverClientId == null) ? null : data.getStringExtra("idToken"),
                data.getStringExtra("displayName"), (photo == null) ? null : Uri.parse(photo));
        return new Task<GoogleSignInAccount>(lastAccount, null);
    }
}
