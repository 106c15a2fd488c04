// Stand-in for Baidu map's MapStatusUpdate, not served by any registry: a change of the map's
// status, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
