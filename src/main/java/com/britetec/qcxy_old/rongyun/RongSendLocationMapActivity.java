/*
 * Shows a Baidu map, either to view a given location or to send the device's current location as a
 * RongIM location message. The intent's type extra picks the mode. A value of 1 centers on the
 * passed lat and log and hides the bottom bar. Any other value centers on LocationUtil's last fix
 * and shows the cancel and send buttons. Sending converts the fix with LocationUtil.bd_decrypt,
 * builds a static map image address and hands the message to the callback stored in AppHolder
 * before closing.
 */
package com.britetec.qcxy_old.rongyun;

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
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.utils.LocationUtil;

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
     * Latitude from the intent, used only in view mode; it is 0.0 when the extra is absent.
     */
    double lat;
    /**
     * Longitude from the intent, read under the key log; it is 0.0 when absent.
     */
    double log;
    int type;//1：查看位置，其他：发送位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before the layout that contains the MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_rong_send_location_map);
        // Injection has to come before the listener calls below, which would otherwise use null
        // fields.
        ButterKnife.inject(this);

        cancelBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);

        bmapView.invalidate();
        // setMapCenter and setMapMakers both use baiduMap, so it is fetched before either runs.
        baiduMap = bmapView.getMap();
        lat = getIntent().getDoubleExtra("lat", 0.0);
        log = getIntent().getDoubleExtra("log", 0.0);
        type=getIntent().getIntExtra("type",0);
        if (type==1){
            setMapCenter(lat, log);
            bottomLayout.setVisibility(View.GONE);
        }else {
            //定位中心
            setMapCenter(LocationUtil.getInstance().getBdLocation().getLatitude(), LocationUtil.getInstance().getBdLocation().getLongitude());
            bottomLayout.setVisibility(View.VISIBLE);
        }

        //标记当前位置
        setMapMakers();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the same type check as onCreate, which runs first, so type is already set.
        if (type==1){
            setHeadTitle("位置");
        }else {
            setHeadTitle("发送位置");
        }
        setRightText("",null);
    }

    /**
     * 设置中心点
     *
     * @param weidu  纬度
     * @param jingdu 经度
     */
    private void setMapCenter(double weidu, double jingdu) {
        LatLng currentLoc = new LatLng(weidu, jingdu);
        // Each call replaces the map status with a fixed zoom of 14; for example, (30.5, 114.3)
        // becomes the new center at that zoom.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(currentLoc)
                .zoom(14)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 在当前位置设置标记图标
     */
    private void setMapMakers() {
        BitmapDescriptor locationIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.home_page_map_choose);
        // When LocationUtil has no fix yet, no marker is added.
        if (LocationUtil.getInstance().getBdLocation() != null) {
            BDLocation bdLocation = LocationUtil.getInstance().getBdLocation();
            OverlayOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()))
                    .icon(locationIcon);
            baiduMap.addOverlay(markerOptions);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            finish();
        }
        if (v == sendBtn) {
            // The callback may be absent; both paths check it and close the screen either way.
            RongIM.LocationProvider.LocationCallback locationCallback = AppHolder.getInstance().getLocationCallback();
            if (LocationUtil.getInstance().getBdLocation() != null) {
                BDLocation bdLocation = LocationUtil.getInstance().getBdLocation();
                double mapx = bdLocation.getLongitude();
                double mapy = bdLocation.getLatitude();
                // bd_decrypt receives longitude then latitude; the converted values, not the raw
                // fix, become the message's two coordinates, in the list's order.
                ArrayList<Double> list = LocationUtil.bd_decrypt(mapx, mapy);
                double hmapx = list.get(0);
                double hmapy = list.get(1);
                // The static image uses the raw fix for both its center and its marker, at 400 by
                // 300 pixels and zoom 11.
                String url = "http://api.map.baidu.com/staticimage?center="+mapx+","+mapy+"&width=400&height=300&zoom=11&markers="+mapx+","+mapy+"&markerStyles=m,A";
                Uri uri = Uri.parse(url);

                LocationMessage locationMessage = LocationMessage.obtain(hmapx, hmapy, bdLocation.getAddrStr(), uri);
                if (locationCallback != null)
                    locationCallback.onSuccess(locationMessage);
                finish();
            } else {
                // Without a fix, a failure is reported instead of a message, and the screen still
                // closes.
                if (locationCallback != null)
                    locationCallback.onFailure("定位失败!");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView's resume, pause and destroy are forwarded from the activity's own lifecycle
        // methods.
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
