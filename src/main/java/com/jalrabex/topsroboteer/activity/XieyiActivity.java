/*
 * Agreement screen whose title and body depend on the "type" intent extra, with the body text read
 * from assets.
 */
package com.jalrabex.topsroboteer.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseActivity;
import com.jalrabex.topsroboteer.city.util.ReadAssetsFileUtil;

/**
 * 用户协议 (type "1" or none) / 隐私政策 (type "2"), texts from assets/xieyi/.
 */
public class XieyiActivity extends BaseActivity {
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv1)
    TextView tv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate has set the layout, but before onPostCreate calls
        // initView, so tv and tv1 are ready when initView uses them.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xieyi;
    }

    @Override
    public void initView() {
        if ("2".equals(getIntent().getStringExtra("type"))) {
            tv.setText("隐私政策");
            tv1.setText(ReadAssetsFileUtil.readAssetsTxt(this, "xieyi/privacy"));
        } else {
            tv.setText("用户协议");
            tv1.setText(ReadAssetsFileUtil.readAssetsTxt(this, "xieyi/user"));
        }
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.imageBack)
    public void onViewClicked() {
        finish();
    }
}
