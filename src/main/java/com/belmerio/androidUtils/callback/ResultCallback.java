/*
 * Callback contract with one no-argument hook for success and one for failure.
 */
package com.belmerio.androidUtils.callback;

public interface ResultCallback {
    public void onSuccess();
    
    public void onFailure();
}
