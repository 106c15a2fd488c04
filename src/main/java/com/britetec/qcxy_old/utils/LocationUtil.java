/*
 * Keeps one shared BDLocation filled from the system LocationManager. init must run with a Context
 * before startLocation, which uses the manager that init sets. getBdLocation returns the same
 * object each time, so readers see later fixes in place. Each fix from any enabled provider
 * overwrites the coordinates and, when the geocoder finds an address, the province and address
 * line.
 */
package com.britetec.qcxy_old.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位：从系统的 LocationManager 取位置填进 BDLocation，全应用共用一份。
 * 还没有定位结果时经纬度为 Double.MIN_VALUE，调用者以此判断定位失败。
 */
public class LocationUtil implements LocationListener {

    /**
     * Scale factor used by bd_decrypt inside its sin and cos correction terms.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static LocationUtil instance;

    private Context mContext;
    private LocationManager mLocationManager;
    private final BDLocation mBdLocation = new BDLocation();

    private LocationUtil() {
        mBdLocation.setLatitude(Double.MIN_VALUE);
        mBdLocation.setLongitude(Double.MIN_VALUE);
    }

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 先用各定位源最后一次的位置，再持续接收更新（一分钟或 100 米）；没有定位权限时保持"定位失败"
     */
    public void startLocation() {
        try {
            // Only enabled providers; each provider's last fix is applied first so a value exists
            // before updates arrive, and with no enabled provider the coordinates stay at
            // Double.MIN_VALUE.
            for (String provider : mLocationManager.getProviders(true)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
                // Updates arrive on the main looper, so onLocationChanged, including its geocoder
                // call, runs on the main thread.
                mLocationManager.requestLocationUpdates(provider, 60 * 1000, 100, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A missing permission ends the loop at the provider where it is thrown; providers
            // already registered keep sending updates.
            e.printStackTrace();
        }
    }

    public BDLocation getBdLocation() {
        return mBdLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        mBdLocation.setLatitude(location.getLatitude());
        mBdLocation.setLongitude(location.getLongitude());
        try {
            // Asks for at most one address; when the lookup fails only the coordinates change and
            // the previous province and address line remain.
            List<Address> addresses = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                mBdLocation.setProvince(addresses.get(0).getAdminArea());
                mBdLocation.setAddrStr(addresses.get(0).getAddressLine(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度坐标（BD-09）转火星坐标（GCJ-02）：传入经度、纬度，返回 [纬度, 经度]（LocationMessage.obtain 的顺序）
     */
    public static ArrayList<Double> bd_decrypt(double bdLng, double bdLat) {
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;
        // Subtracts the fixed offsets, then corrects the radius z and angle theta by small sine
        // and cosine terms before converting back to coordinates.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        ArrayList<Double> list = new ArrayList<>();
        // Index 0 is latitude from sin, index 1 longitude from cos, matching the documented return
        // order.
        list.add(z * Math.sin(theta));
        list.add(z * Math.cos(theta));
        return list;
    }
}
