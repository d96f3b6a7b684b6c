/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase Instance ID), which the registry
 * here does not serve. Only the members the app calls.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
