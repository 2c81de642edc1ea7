/*
 * Closes both side menus when the shade is tapped; a menu that is already closed is left alone by
 * its setter.
 */
package com.belmerio.androidUtils.view;

import android.view.View;

class ShadeClickListener implements View.OnClickListener {
    final SlidingLayout layout;

    ShadeClickListener(SlidingLayout slidingLayout) {
        this.layout = slidingLayout;
    }

    @Override
    public void onClick(View v) {
        this.layout.setLeftMenuOpen(false);
        this.layout.setRightMenuOpen(false);
    }
}
