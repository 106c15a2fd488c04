// Stand-in for Baidu map's OverlayOptions, not served by any registry: what can be added to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
