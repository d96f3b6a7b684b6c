/*
 * Stand-in for com.google.android.gms.common.api.ApiException (Google Play services base), which
 * the registry here does not serve: a failed Play services call with its status code.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
