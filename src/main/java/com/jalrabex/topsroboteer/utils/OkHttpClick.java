/*
 * Result callback for downFile: success receives the saved file's path, fail receives the error;
 * both also get the original URL.
 */
package com.jalrabex.topsroboteer.utils;

import java.io.IOException;

import okhttp3.Call;

public interface OkHttpClick {

    void success(Call call, String response, String url) throws IOException;

    void fail(Call call, IOException e, String url);
}
