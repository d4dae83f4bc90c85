/*
 * Reads text assets into Strings in two ways. readAssetsTxt appends ".txt" to the given name and
 * decodes the bytes as UTF-8, while getJson takes the full asset name and joins its lines. Both
 * catch IOException, print its stack trace and return a string instead of throwing.
 */
package com.jalrabex.topsroboteer.city.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadAssetsFileUtil {

    /**
     * 读取本地assets的txt文件
     *
     * @param context  上下文对象
     * @param fileName assets文件夹下的文件名（不含.txt后缀）
     * @return 读取的字符串，失败时为空串
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName+".txt");
            // The buffer is sized from available() and filled by a single read, and the whole
            // buffer then becomes the text.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening or reading fails, so callers get "" rather than an exception.
        return "";
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader, and the asset stream beneath it, on both normal
        // exit and failure. The reader decodes with the platform default charset.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no separator: the two
                // lines '{' and '"a":1}' become '{"a":1}'.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If reading fails partway, the lines appended so far are returned. If the open itself
        // fails, the result is empty.
        return stringBuilder.toString();
    }
}
