package com.belmerio.findyou.location;

/**
 * Host callback for the input_address button: open the number picker.
 */
public interface OnRequestOpenAddressSelectorListener {
    public void onRequestOpenAddressSelector();
}
