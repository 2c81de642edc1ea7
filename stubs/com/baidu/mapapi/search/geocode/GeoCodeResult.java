// Stand-in for the map SDK's forward geocoding result; the stand-in GeoCoder only reverse-geocodes.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
