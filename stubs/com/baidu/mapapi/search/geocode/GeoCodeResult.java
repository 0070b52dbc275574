// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
