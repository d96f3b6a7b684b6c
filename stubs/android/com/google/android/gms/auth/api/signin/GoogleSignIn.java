/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In,
 * play-services-auth), which the registry here does not serve. The sign-in activity is the
 * host's: here no account exists until a test's own resultFor call makes the result intent that
 * activity would return. The id token is an unsigned JWT, base64url({"alg":"none"}) + "." +
 * base64url({"email":...,"aud":<server client id>}) + ".". Only the members the app calls.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_ID_TOKEN = "idToken";
    private static final String EXTRA_STATUS = "status";
    // CommonStatusCodes.INTERNAL_ERROR: a result intent that carries neither account nor status.
    private static final int INTERNAL_ERROR = 8;

    /**
     * Held only in memory, so it is lost with the process, whereas the library keeps the last
     * signed-in account in storage across restarts.
     */
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    /**
     * The context is ignored here and no connection to Play services is made, unlike the library.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            ApiException failure = new ApiException(new Status(data == null ? INTERNAL_ERROR : data.getIntExtra(EXTRA_STATUS, INTERNAL_ERROR)));
            return Tasks.forException(failure);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email, data.getStringExtra(EXTRA_ID_TOKEN));
        lastAccount = account;
        return Tasks.forResult(account);
    }

    /** Test hook: the result the sign-in activity started with signInIntent gives for email. */
    public static Intent resultFor(Intent signInIntent, String email) {
        String audience = signInIntent.getStringExtra(EXTRA_SERVER_CLIENT_ID);
        JsonObject claims = new JsonObject();
        claims.addProperty("email", email);
        claims.addProperty("aud", audience);
        String idToken = audience == null ? null : base64Url("{\"alg\":\"none\"}") + "." + base64Url(claims.toString()) + ".";
        return new Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_ID_TOKEN, idToken);
    }

    /** Test hook: the result of a sign-in that failed with statusCode (12501: cancelled). */
    public static Intent failureFor(int statusCode) {
        return new Intent().putExtra(EXTRA_STATUS, statusCode);
    }

    private static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
