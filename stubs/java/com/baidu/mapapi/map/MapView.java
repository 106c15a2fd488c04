// Stand-in for Baidu map's MapView, not served by any registry: a plain View with no map tiles. It
// keeps its BaiduMap's status and overlays and draws each marker at its place around the centre
// (256 pixels span the world's 360 degrees at zoom 0, doubling with each level).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF5, 0xF3, 0xF0));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, as is onPause; Baidu's MapView resumes and pauses its map here,
     * following the activity's lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.overlays.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double pixelsPerDegree = 256 * Math.pow(2, map.status.zoom) / 360;
        for (OverlayOptions options : map.overlays) {
            if (!(options instanceof MarkerOptions)) {
                continue;
            }
            MarkerOptions marker = (MarkerOptions) options;
            if (marker.position == null || marker.icon == null) {
                continue;
            }
            Drawable icon = getResources().getDrawable(marker.icon.resourceId);
            int x = getWidth() / 2 + (int) ((marker.position.longitude - map.status.target.longitude) * pixelsPerDegree);
            int y = getHeight() / 2 - (int) ((marker.position.latitude - map.status.target.latitude) * pixelsPerDegree);
            int w = icon.getIntrinsicWidth();
            int h = icon.getIntrinsicHeight();
            // The marker's bottom centre sits on its position.
            icon.setBounds(x - w / 2, y - h, x + w / 2, y);
            icon.draw(canvas);
        }
    }
}
