// Stand-in for Baidu map's BaiduMap, not served by any registry: keeps the status and the overlays
// of its MapView, which draws them.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView view;
    MapStatus status = new MapStatus.Builder().build();
    final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    /**
     * This returns nothing here, while Baidu's addOverlay returns the Overlay it adds.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }
}
