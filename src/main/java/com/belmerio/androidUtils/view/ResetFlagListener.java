/*
 * Clears SwipingListView's animating flag when the animation it listens to ends, and does nothing
 * else.
 */
package com.belmerio.androidUtils.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ResetFlagListener extends AnimatorListenerAdapter {
    final SwipingListView swipingListView;

    ResetFlagListener(SwipingListView swipingListView) {
        this.swipingListView = swipingListView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        swipingListView.animating = false;
    }
}
