/*
 * Sends HTTP requests asynchronously through one shared OkHttp client, with callbacks run on
 * OkHttp's worker threads. Each URL first passes through serverUrl, which swaps a known base
 * prefix for the server_url string resource, so the same call paths reach the configured server.
 * downFile saves a response body under external storage and reports the result through
 * OkHttpClick.
 */
package com.jalrabex.topsroboteer.utils;

import android.app.Activity;
import android.os.Environment;

import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttp3Utils {

    private static final String JD_URL = "https://way.jd.com/";

    /**
     * A single client shares its connection pool and threads across all calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    //把接口地址换成配置的服务器地址 R.string.server_url
    private static String serverUrl(String url) {
        String server = MainApplication.getInstance().getString(R.string.server_url);
        // Keeps the part after the prefix: with server S, the URL JD_URL + "a/b" becomes S +
        // "a/b". URLs that start with neither prefix are returned unchanged.
        if (url.startsWith(Content.TEST_URL)) {
            return server + url.substring(Content.TEST_URL.length());
        }
        if (url.startsWith(JD_URL)) {
            return server + url.substring(JD_URL.length());
        }
        return url;
    }

    public static void doGet(String url, Callback callback) {
        Request request = new Request.Builder().url(serverUrl(url)).build();
        // enqueue returns at once and the callback runs on a background thread, so any UI work
        // inside it has to be posted to the main thread.
        client.newCall(request).enqueue(callback);
    }

    public static void doPost(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values become empty strings instead of being passed to the builder.
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(serverUrl(url)).post(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }

    //下载文件到 sd卡/path/name
    public static void downFile(Activity activity, final String url, final String path, final String name, final OkHttpClick click) {
        Request request = new Request.Builder().url(serverUrl(url)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call, e, url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is reported as a failure carrying the code (404 gives an
                // IOException mentioning 404), and the response is closed because its body is
                // never read.
                if (!response.isSuccessful()) {
                    response.close();
                    click.fail(call, new IOException("下载失败：" + response.code()), url);
                    return;
                }
                // path is appended to the storage root string as it is, so it needs a leading
                // separator: "/maps" gives root/maps.
                File dir = new File(Environment.getExternalStorageDirectory() + path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, name);
                try {
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buff = new byte[4096];
                    int count;
                    while ((count = in.read(buff)) != -1) {
                        out.write(buff, 0, count);
                    }
                    out.flush();
                    out.close();
                    in.close();
                } catch (IOException e) {
                    // The partial file is deleted on a read or write error, so no truncated
                    // download is left behind.
                    file.delete();
                    click.fail(call, e, url);
                    return;
                }
                // success runs only after the file has been fully written and closed, and it
                // receives the absolute path in place of a response body.
                click.success(call, file.getAbsolutePath(), url);
            }
        });
    }

    /**
     * Returns the text after the last slash, so ".../maps/park.zip" gives "park.zip". With no
     * slash, lastIndexOf returns -1 and the whole string comes back; any query string stays
     * attached.
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
