/*
 * Builds a device identifier of "a" plus "wifi" and the MAC address when a real one is available.
 * Otherwise it uses "a" plus "id" and a UUID kept in ShareUtils. The UUID is generated on first
 * use and reused afterwards, so that form stays stable until app data is cleared.
 */
package com.jalrabex.topsroboteer.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.UUID;

/**
 * 根据Wifi信息获取本地Mac<br>
 * 如果获取不到Mac，则读取本地保存的UUID<br>
 * 如果UUID不存在，则随机生成一个并保存
 */
public class GetDeviceId {

    public static String getDeviceId(Context context) {
        StringBuilder sb=new StringBuilder();
        sb.append("a");
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                String macAdress = info.getMacAddress();
                // Android 6+ gives apps this placeholder in place of the MAC: the same on every device
                if(!StringUtils.isEmpty(macAdress) && !"02:00:00:00:00:00".equals(macAdress)) {
                    sb.append("wifi");
                    sb.append(macAdress);
                    return sb.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append("id");
            sb.append(getUUID(context));
        return sb.toString();
    }


    /**
     * 用于适配不能直接访问mac地址的问题
     **/
    public static String getUUID(Context ctx) {

        String id = ShareUtils.getString("UUID", "");
        // First call: a random UUID is stored under "UUID". Later calls return that stored value.
        if (id.equals("")) {
            UUID uuid = UUID.randomUUID();
            id = uuid.toString();
            ShareUtils.putString("UUID", id);
        } else {
            id = ShareUtils.getString("UUID", id);
        }
        return id;
    }
}
