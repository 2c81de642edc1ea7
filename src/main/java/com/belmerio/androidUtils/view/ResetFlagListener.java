package com.belmerio.androidUtils.view;

import com.a.a.a_2;
import com.a.a.c;

class ResetFlagListener extends c {
    final SwipingListView swipingListView;

    ResetFlagListener(SwipingListView swipingListView) {
        this.swipingListView = swipingListView;
    }

    @Override
    public void b(a_2 animator) {
        // Only clears the list's animating flag; nothing else is reset.
        swipingListView.animating = false;
    }
}
