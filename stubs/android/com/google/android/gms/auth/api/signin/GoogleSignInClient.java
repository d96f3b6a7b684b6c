/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In,
 * play-services-auth), which the registry here does not serve. Only the members the app calls.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * The intent of the host's sign-in activity, which the stand-in has not: it resolves to
     * nothing, and GoogleSignIn.resultFor gives the result the activity would return.
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
    }

    public Task<Void> signOut() {
        // The task here is complete already, whereas the library's sign-out finishes
        // asynchronously through Play services.
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}
