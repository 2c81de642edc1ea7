package com.belmerio.findyou.location;

import com.a.a.a_2;
import com.a.a.c;

/**
 * When the dragged panel has sprung back, a drag to the left shows the next (older) track and a
 * drag to the right the previous one.
 */
class SlideAnimationEndListener extends c {
    final YourLocationFragment fragment;
    private final boolean isToLeft;

    SlideAnimationEndListener(YourLocationFragment fragment, boolean isToLeft) {
        super();
        this.fragment = fragment;
        this.isToLeft = isToLeft;
    }

    @Override
    public void b(a_2 animation) {
        super.b(animation);
        if (isToLeft) {
            fragment.showNextTrack();
        } else {
            fragment.showPreviousTrack();
        }
    }
}
