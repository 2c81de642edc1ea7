/*
 * Callback the hosting activity implements to receive a chosen phone number.
 */
package com.belmerio.findyou.address;

public interface OnAddressSelectedListener {

    public void onPhoneSelected(String phoneNumber);
}
