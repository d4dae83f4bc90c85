/*
 * Feedback screen. Submit trims the text and rejects empty input with a toast. Otherwise it starts
 * the upload through Content.setFeedback, with this activity as the callback, and shows a wait
 * dialog. Both OkHttpClick callbacks dismiss the dialog and post a toast text to the Handler. The
 * Handler shows the toast and finishes the screen only for code 1, the success case.
 */
package com.jalrabex.topsroboteer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseActivity;
import com.jalrabex.topsroboteer.utils.Content;
import com.jalrabex.topsroboteer.utils.LogUtils;
import com.jalrabex.topsroboteer.utils.OkHttpClick;
import com.jalrabex.topsroboteer.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 意见反馈: posts the text with Content.setFeedback and toasts the server's answer.
 */
public class FeedBackActivity extends BaseActivity implements OkHttpClick {
    private EditText edFeedback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        edFeedback = findViewById(R.id.edFeedback);
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = edFeedback.getText().toString().trim();
                // Whitespace-only input trims to "" and is rejected here as well.
                if (text.equals("")) {
                    ToastUtils.showToast("请输入反馈内容");
                    return;
                }
                Content.setFeedback(text, FeedBackActivity.this);
                showWaitDialog("正在提交", true);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Bound to the main thread it is created on, so the toast and finish run there whatever thread
     * the callbacks use.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showToast("" + msg.obj);
            if (msg.what == 1) {
                finish();
            }
        }
    };

    @Override
    public void success(Call call, String json, String url) throws IOException {
        dismissWaitDialog();
        LogUtils.d("" + json);
        JSONObject object = JSONObject.parseObject(json);
        // state is compared as the string "200". Any other value, or a missing one, shows the
        // server's msg and keeps the screen open for another try.
        if ("200".equals(object.getString("state"))) {
            handler.obtainMessage(1, "提交成功").sendToTarget();
        } else {
            handler.obtainMessage(2, object.getString("msg")).sendToTarget();
        }
    }

    @Override
    public void fail(Call call, IOException e, String url) {
        dismissWaitDialog();
        LogUtils.d("" + e.toString());
        // A network failure keeps the screen open and keeps the typed text.
        handler.obtainMessage(2, "提交失败").sendToTarget();
    }
}
