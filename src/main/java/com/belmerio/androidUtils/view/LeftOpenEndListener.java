/*
 * When its animation ends, hands performDismiss the list's dismissView and dismissPosition as they
 * stand at that moment, not at construction.
 */
package com.belmerio.androidUtils.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class LeftOpenEndListener extends AnimatorListenerAdapter {
    final SwipingListView swipingListView;

    LeftOpenEndListener(SwipingListView swipingListView) {
        this.swipingListView = swipingListView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        swipingListView.performDismiss(swipingListView.dismissView, swipingListView.dismissPosition);
    }
}
