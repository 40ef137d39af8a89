// Stand-in for Baidu's overlay options: describes something to put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Makes the record that BaiduMap keeps for these options. */
    abstract Overlay newOverlay();
}
