package com.belmerio.findyou.location;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When the dragged panel has sprung back, a drag to the left shows the next (older) track and a
 * drag to the right the previous one.
 */
class SlideAnimationEndListener extends AnimatorListenerAdapter {
    final YourLocationFragment fragment;
    private final boolean isToLeft;

    SlideAnimationEndListener(YourLocationFragment fragment, boolean isToLeft) {
        super();
        this.fragment = fragment;
        this.isToLeft = isToLeft;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (isToLeft) {
            fragment.showNextTrack();
        } else {
            fragment.showPreviousTrack();
        }
    }
}
