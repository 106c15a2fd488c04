// Stand-in for Baidu map's BitmapDescriptor, not served by any registry: a marker image, kept as
// its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
