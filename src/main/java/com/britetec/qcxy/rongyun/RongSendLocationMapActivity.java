/*
 * Shows a Baidu map in one of two modes: viewing a given point when the intent's type is 1, or
 * sending the device's last location fix as a RongIM LocationMessage. The location comes from the
 * LocationUtil singleton, and the result is delivered through the callback stored in AppHolder,
 * after which the screen finishes. The MapView's resume, pause and destroy calls follow the
 * activity's own lifecycle.
 */
package com.britetec.qcxy.rongyun;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.utils.LocationUtil;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import java.util.ArrayList;

public class RongSendLocationMapActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.cancelBtn)
    TextView cancelBtn;
    @InjectView(R.id.sendBtn)
    TextView sendBtn;
    @InjectView(R.id.bmapView)
    MapView bmapView;
    @InjectView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    private BaiduMap baiduMap;
    /**
     * Read from the intent, defaulting to 0 when absent; only view mode (type 1) uses them.
     */
    double lat, log;
    int type;//1:打开地图 其他:发位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the layout inflates a MapView that needs the SDK
        // initialized.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_rong_send_location_map);
        ButterKnife.inject(this);
        cancelBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        bmapView.invalidate();
        baiduMap = bmapView.getMap();
        lat = getIntent().getDoubleExtra("lat", 0);
        log = getIntent().getDoubleExtra("log", 0);
        type = getIntent().getIntExtra("type", 0);


        // A missing type extra defaults to 0, which selects send mode. View mode centers on the
        // passed coordinates and hides the send bar.
        if (type == 1) {
            setMapCenter(lat, log);
            bottomLayout.setVisibility(View.GONE);
        } else {
            // The map is only centered on the device when a location fix already exists.
            BDLocation current = LocationUtil.getInstance().getBdLocation();
            if (current != null) setMapCenter(current.getLatitude(), current.getLongitude());
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // The marker always sits on the device's fix, even in view mode, where the map is centered
        // on the passed point.
        setMapMakers();


    }

    @Override
    protected void onStart() {
        super.onStart();
        if (type == 1) {
            setHeadTitle("位置");
        } else {
            setHeadTitle("发送位置");
        }
        // Empties the header's right-hand text.
        setRightText("", null);
    }

    /**
     * 设置地图中心点
     *
     * @param weidu  纬度
     * @param jingdu 经度
     */
    private void setMapCenter(double weidu, double jingdu) {
        LatLng currentLoc = new LatLng(weidu, jingdu);
        // Every centering uses the same fixed zoom level of 14.
        MapStatus mMapStatus = new MapStatus.Builder().target(currentLoc).zoom(14).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    private void setMapMakers() {
        BitmapDescriptor locIcon = BitmapDescriptorFactory.fromResource(R.drawable.home_page_map_choose);
        // Without a fix, the method returns and no marker is drawn.
        if (LocationUtil.getInstance().getBdLocation() == null) return;
        BDLocation bdLocation = LocationUtil.getInstance().getBdLocation();
        OverlayOptions options = new MarkerOptions().position(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()))
                .icon(locIcon);
        baiduMap.addOverlay(options);
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent; a click on either button finishes the activity.
        if (v == cancelBtn) {
            finish();
        }
        if (v == sendBtn) {
            // If no callback is stored, the message or the failure is dropped, but the activity
            // still finishes.
            RongIM.LocationProvider.LocationCallback locationCallback = AppHolder.getInstance().getLocationCallback();
            if (LocationUtil.getInstance().getBdLocation() != null) {
                final BDLocation location = LocationUtil.getInstance().getBdLocation();
                final double mapx = location.getLongitude();
                final double mapy = location.getLatitude();

                // The raw BD coordinates feed the static image URL, while the converted pair from
                // bd_decrypt (index 0 latitude, index 1 longitude) goes into the message itself.
                ArrayList<Double> offset = LocationUtil.bd_decrypt(mapx, mapy);
                double hmapx = offset.get(0);
                double hmapy = offset.get(1);

                // Longitude comes first in both center and markers; for example, longitude 116.4
                // and latitude 39.9 give center=116.4,39.9. The image is 400×300 at zoom 11.
                String path = "http://api.map.baidu.com/staticimage?center=" + mapx + "," + mapy + "&width=400&height=300&zoom=11&markers=" + mapx + "," + mapy + "&markerStyles=m,A";
                Uri imgUri = Uri.parse(path);
                // The address text is the fix's getAddrStr; the image URI is the static map built
                // above.
                LocationMessage message = LocationMessage.obtain(hmapx, hmapy, location.getAddrStr(), imgUri);
                if (locationCallback != null) {
                    locationCallback.onSuccess(message);
                }
                finish();
            } else {
                if (locationCallback != null) {
                    locationCallback.onFailure("定位失败!");
                }
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding these calls lets the MapView pause, resume and, on destroy, release its
        // rendering along with the activity.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bmapView.onDestroy();
    }
}
