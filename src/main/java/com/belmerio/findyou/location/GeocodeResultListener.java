package com.belmerio.findyou.location;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Puts the reverse-geocoded address into the details panel and the one-line summary.
 */
class GeocodeResultListener implements OnGetGeoCoderResultListener {
    final YourLocationFragment fragment;

    GeocodeResultListener(YourLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            fragment.tipAddressValue.setText(result.getAddress());
            fragment.simpleAddress.setText(result.getAddress());
        }
    }
}
