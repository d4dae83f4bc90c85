/*
 * On the main thread the toast is shown at once; on any other thread the same work is posted to a
 * main-looper handler. The application context is used, so no activity is needed.
 */
package com.jalrabex.topsroboteer.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalrabex.topsroboteer.base.MainApplication;

public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    //子线程里也可以调用
    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
