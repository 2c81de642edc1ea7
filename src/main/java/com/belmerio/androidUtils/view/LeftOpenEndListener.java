package com.belmerio.androidUtils.view;

import com.a.a.a_2;
import com.a.a.c;

class LeftOpenEndListener extends c {
    final SwipingListView swipingListView;

    LeftOpenEndListener(SwipingListView swipingListView) {
        this.swipingListView = swipingListView;
    }

    @Override
    public void b(a_2 animator) {
        // Passes the list's stored dismissView and dismissPosition on to performDismiss.
        swipingListView.performDismiss(swipingListView.dismissView, swipingListView.dismissPosition);
    }
}
