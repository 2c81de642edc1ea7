package com.belmerio.findyou.location;

import android.app.Activity;

/**
 * Tries the warning popup again until the window has focus; stops once the activity finishes.
 */
class WindowFocusRetryRunnable implements Runnable {
    final YourLocationFragment fragment;
    private final Activity activity;

    WindowFocusRetryRunnable(YourLocationFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && fragment.warningPopup != null
                && !fragment.warningPopup.isShowing()) {
            fragment.showWarningPopup(activity);
        }
    }
}
