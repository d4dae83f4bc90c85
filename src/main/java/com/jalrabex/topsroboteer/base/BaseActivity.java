/*
 * Base for the app's activities. Subclasses supply a layout id and fill in initView and initData,
 * and each activity shares one wait dialog. onCreate sets the layout, then onPostCreate calls
 * initView before initData. A subclass onCreate that calls super first can therefore bind views
 * before either hook runs. Every resume asks MainApplication to retry starting location.
 */
package com.jalrabex.topsroboteer.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jalrabex.topsroboteer.utils.DialogMaker;

public abstract class BaseActivity extends FragmentActivity {

    private Dialog waitDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.getInstance().initLocation();
    }

    //等待框，任意线程可调用
    public void showWaitDialog(final String msg, final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips showing on a finishing or destroyed activity, where the dialog could not
                // be attached.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Only one wait dialog is kept: a visible one is closed before it is replaced.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                waitDialog = DialogMaker.showCommenWaitDialog(BaseActivity.this, msg, null, cancelable);
                waitDialog.show();
            }
        });
    }

    public void dismissWaitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog is showing, so repeated calls have no effect.
                if (waitDialog != null && waitDialog.isShowing() && !isDestroyed()) {
                    waitDialog.dismiss();
                }
            }
        });
    }
}
