/*
 * Finishes a delete animation on a SwipingListView: it resets the list's views, clears its
 * animating flag, then passes the stored position to the list's position listener if one is set.
 */
package com.belmerio.androidUtils.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DeleteEndListener extends AnimatorListenerAdapter {
    final SwipingListView swipingListView;
    private final int position;

    DeleteEndListener(SwipingListView swipingListView, int position) {
        this.swipingListView = swipingListView;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        swipingListView.resetViews();
        this.swipingListView.animating = false;

        if (this.swipingListView.onPositionChangedListener != null) {
            this.swipingListView.onPositionChangedListener.onPositionChanged(position);
        }
    }
}
