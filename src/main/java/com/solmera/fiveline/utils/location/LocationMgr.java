/*
 * Resolves the device's position once and turns it into coarse address text held in public static
 * fields. getMyLocation picks an enabled provider and uses its last known fix if there is one;
 * otherwise it listens for a single fresh fix that is tied to the calling activity's lifetime.
 * Every fix goes through getAddressFromLocation, which hands a geocoding runnable to a lazily
 * created shared LocationExecutor, and that runnable writes _gps and the three place fields.
 * Readers of those fields see empty strings until a lookup has finished, and later lookups
 * overwrite earlier ones.
 */
package com.solmera.fiveline.utils.location;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

public class LocationMgr {

    /**
     * Shared results read by other code. _gps holds "longitude@latitude"; the other three hold the
     * province, city and district names from the first geocoder match, and can become null when
     * the geocoder leaves that part of the address unset.
     */
    public static String gps_province = "",gps_area = "", gps_city = "", _gps = "";
    /**
     * Created on first use in getAddressFromLocation and reused for every later lookup.
     */
    private static LocationExecutor locationExecutor;

    public interface onLocationListener {
        void onLocationChanged(Location location);
    }

    /**
     * Returns without effect when neither the GPS nor the network provider is enabled. Every
     * exception in the body, including a SecurityException when location permission is missing, is
     * caught and printed, so none reaches the caller.
     */
    public static void getMyLocation(final Activity mContext) throws IOException, SecurityException {

        try {
            final LocationManager locationManager = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);

            //返回当前已启用的位置提供者的名称列表
            List<String> providers = locationManager.getProviders(true);

            String location_provider;
            /**优先选择GPS定位，其次网络定位**/
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                location_provider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                location_provider = LocationManager.NETWORK_PROVIDER;
            } else {
                // No usable provider, so the fields keep whatever values they already had.
                return;
            }
            // Null when the provider has no cached fix, which sends control to the listener
            // branch.
            Location location = locationManager.getLastKnownLocation(location_provider);
            /**判断上次获取的地理位置信息是否为null,利用getFromLocation()解析地址。更新地址**/
            if (location != null) {
                /**设置地址**/
                getAddressFromLocation(mContext, location);
            } else {
                /**最短间隔20秒、最小移动距离2米，去更新地址**/
                final LocationListener listener = new LocationListener() {

                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            getAddressFromLocation(mContext, location);
                            // Unregistering after the first fix makes this a one-shot request;
                            // without it, geocoding would repeat every time the update thresholds
                            // are crossed.
                            locationManager.removeUpdates(this);
                        }
                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }
                };
                // Uses the provider chosen above, so when GPS is enabled the code waits for a GPS
                // fix even if network location is also enabled.
                locationManager.requestLocationUpdates(location_provider, 20000, 2f, listener);
                // The listener holds the activity, so if no fix has arrived it must be removed
                // when that activity is destroyed; this callback does that.
                mContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Identity check: the destruction of any other activity is ignored and the
                        // callback stays registered until this activity goes.
                        if (activity == mContext) {
                            locationManager.removeUpdates(listener);
                            mContext.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each fix becomes its own runnable passed to the shared executor, so when there are several
     * fixes the lookup that finishes last decides the field values.
     */
    private static void getAddressFromLocation(final Activity activity, final Location location) {
        if (locationExecutor == null) {
            locationExecutor = new LocationExecutor();
        }
        locationExecutor.execute(new getLocationRunnable(activity, location));
    }

    /**
     * Captures the activity and the fix so the lookup can run later through the executor.
     */
    private static class getLocationRunnable implements Runnable {

        private final Activity activity;
        private final Location location;

        getLocationRunnable(Activity activity, Location location) {
            this.activity = activity;
            this.location = location;
        }

        @Override
        public void run() {
            try {
                Geocoder geocoder = new Geocoder(activity);
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                _gps = longitude + "@" + latitude;
                // Asks for at most one match; an empty list leaves the three place fields at their
                // previous values.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    gps_province = address.getAdminArea();//获取省份
                    gps_city = address.getLocality();//获取城市
                    gps_area = address.getSubLocality();//获取区县
                }

            } catch (IOException e) {
                // A geocoder IOException leaves the place fields unchanged, while _gps has already
                // been updated.
                e.printStackTrace();
            }


        }
    }
}
