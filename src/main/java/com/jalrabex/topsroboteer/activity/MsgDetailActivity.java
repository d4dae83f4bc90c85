/*
 * Shows one message's title and body, taken from the launching intent's "title" and "content"
 * string extras, with a back button that closes the screen.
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

public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Wires the @BindView fields and the @OnClick handler to this activity's views, so tvTitle
        // and tvContent stay null until this call has run.
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        tvTitle.setText(title+"");
        tvContent.setText(content+"");


    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.imageBack)
    public void onViewClicked() {
        finish() ;
    }
}
