/*
 * Great-circle distance in kilometres by the haversine formula on a 6371 km sphere.
 */
package com.jalrabex.topsroboteer.utils;

public class LocationUtils {

    private static final double EARTH_RADIUS = 6371.0;//地球半径，公里

    //两点间距离（公里，保留两位小数）
    public static double DistanceOfTwoPoints(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat2 - radLat1) / 2);
        double b = Math.sin(Math.toRadians(lon2 - lon1) / 2);
        double s = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
        // Rounds to hundredths: 1.2345 km becomes Math.round(123.45) = 123, then 1.23.
        return Math.round(s * 100) / 100.0;
    }
}
