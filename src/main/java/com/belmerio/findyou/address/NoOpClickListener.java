/*
 * Does nothing on click; setting it makes a view clickable and absorbs its taps.
 */
package com.belmerio.findyou.address;

import android.view.View;

class NoOpClickListener implements View.OnClickListener{

    final YourAddressFragment fragment;

    NoOpClickListener(YourAddressFragment f){ fragment=f; }

    @Override
    public void onClick(View v){}
}
