// Stand-in for Baidu's overlay: a record of something the map was asked to draw.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
