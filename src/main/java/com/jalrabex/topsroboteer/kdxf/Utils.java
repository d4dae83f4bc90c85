/*
 * Loads the AIUI configuration text from the asset cfg/aiui_phone.cfg, returning an empty string
 * if opening or reading fails.
 */
package com.jalrabex.topsroboteer.kdxf;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

    public static String getAIUIParams(Context context) {
        String params = "";
        AssetManager assetManager = context.getResources().getAssets();
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            // The buffer is sized by available() and filled by one read, then decoded with the
            // platform default charset.
            byte[] buffer = new byte[ins.available()];

            ins.read(buffer);
            ins.close();

            params = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return params;
    }
}
