package com.belmerio.androidUtils.view;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipingListView swipingListView;
    private final ViewGroup.LayoutParams layoutParams;
    private final View targetView;

    HeightUpdateListener(SwipingListView swipingListView, ViewGroup.LayoutParams params, View targetView) {
        this.swipingListView = swipingListView;
        this.layoutParams = params;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // getAnimatedValue() must yield an Integer, or the cast throws. The shared params object is
        // changed even when targetView is null, but it is applied only when targetView is not null.
        layoutParams.height = (Integer)animator.getAnimatedValue();

        if (targetView != null) {
            targetView.setLayoutParams(layoutParams);
        }
    }
}
