/*
 * Receives a list position once a delete animation has ended.
 */
package com.belmerio.androidUtils.view;

public interface OnPositionChangedListener {
    void onPositionChanged(int position);
}
