/*
 * Screen that shows the installed version name and has a back button that closes it.
 */
package com.jalrabex.topsroboteer.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseActivity;
import com.jalrabex.topsroboteer.utils.LogUtils;

/**
 * 关于我们: app name (from the layout) and version name.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        TextView tvVersion = findViewById(R.id.tvVersion);
        try {
            // Looks up this package's versionName, so versionName 1.2 shows as "版本 1.2". If
            // NameNotFoundException is thrown, it is only logged and the layout's text stays.
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d(e.toString());
        }
    }
}
