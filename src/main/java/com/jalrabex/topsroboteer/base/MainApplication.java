/*
 * Process-wide state and startup. onCreate stores the singleton, initializes the push and one-tap
 * verification SDKs, creates a Geocoder with the CHINA locale, and tries to start location. Every
 * fix writes the coordinates and bearing into static fields. The city name is geocoded once, on a
 * background thread, into LOCATE_CITY. initLocation registers for GPS updates once per process,
 * and only when fine-location permission has been granted.
 */
package com.jalrabex.topsroboteer.base;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.igexin.sdk.PushManager;
import com.jalrabex.topsroboteer.gtService.DemoIntentService;
import com.jalrabex.topsroboteer.gtService.DemoPushService;

import java.util.List;
import java.util.Locale;

public class MainApplication extends Application {

    private static MainApplication instance;

    //当前城市
    public static String ADRESS = "杭州";
    //定位所在城市：null 定位中，"" 定位失败
    public static volatile String LOCATE_CITY;
    //当前定位
    public static double spLat;
    public static double splon;
    public static double rotation;
    //是否在景区内
    public static boolean isSport;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //个推
        PushManager.getInstance().initialize(this, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
        //一键登录
        JVerificationInterface.init(this);
        geocoder = new Geocoder(this, Locale.CHINA);
        initLocation();
    }

    /**
     * Set only after requestLocationUpdates returns, so a refused registration lets a later resume
     * try again.
     */
    private boolean locating;
    /**
     * Set on the first fix and never cleared, so the city is looked up once per process. Later
     * fixes update only the coordinates and bearing.
     */
    private boolean geocoding;
    public Geocoder geocoder;

    //定位权限可能在登录页才授予，所以每个页面恢复时再试一次
    public void initLocation() {
        if (locating || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Asks for GPS fixes at most every 1000 ms and only after at least 1 m of movement.
            // Callers run on the main thread, so the listener is called on its looper.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    spLat = location.getLatitude();
                    splon = location.getLongitude();
                    rotation = location.getBearing();
                    if (!geocoding) {
                        geocoding = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Geocoder lookups are blocking calls, so they run off the main
                                // thread.
                                LOCATE_CITY = locateCity(location.getLatitude(), location.getLongitude());
                            }
                        }).start();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            });
            locating = true;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    //经纬度所在城市，名称同城市列表（不带“市”），查不到时为 ""
    private String locateCity(double lat, double lon) {
        try {
            // With no Geocoder service on the device, the list is null and the result falls
            // through to "".
            List<Address> list = Geocoder.isPresent() ? geocoder.getFromLocation(lat, lon, 1) : null;
            String city = list == null || list.isEmpty() ? null : list.get(0).getLocality();
            // The $ anchor removes only a final 市, so "杭州市" becomes "杭州".
            return city == null ? "" : city.replaceAll("市$", "");
        } catch (Exception e) {
            return "";
        }
    }
}
