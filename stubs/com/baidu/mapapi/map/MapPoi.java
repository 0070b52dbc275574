// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapPoi (a clicked point of interest).
package com.baidu.mapapi.map;

public class MapPoi {
}
