// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay getOverlay();
}
