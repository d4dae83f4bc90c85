/*
 * Help screen that loads questions and answers from the server and lists them. initData starts the
 * request through Content.setHelplist, with this activity as the callback, and shows a wait
 * dialog. On state "200", success parses the response into list and signals the Handler, which
 * builds the HelpAdapter on the main thread. A tap opens MsgDetailActivity with the item's title
 * and content as extras. On failure or any other state, the dialog is dismissed and nothing else
 * happens.
 */
package com.jalrabex.topsroboteer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.adapter.HelpAdapter;
import com.jalrabex.topsroboteer.base.BaseActivity;
import com.jalrabex.topsroboteer.base.BaseRecyclerAdapter;
import com.jalrabex.topsroboteer.bean.HelpList;
import com.jalrabex.topsroboteer.utils.Content;
import com.jalrabex.topsroboteer.utils.LogUtils;
import com.jalrabex.topsroboteer.utils.OkHttpClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 常见问题: the help list from the server; a tap shows the answer in MsgDetailActivity.
 */
public class HelpActivity extends BaseActivity implements OkHttpClick {
    private RecyclerView rec;
    /**
     * success replaces this whole list before the Handler reads it; it is never filled in place.
     */
    private List<HelpList.DataBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        rec = findViewById(R.id.rec);
        rec.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Content.setHelplist(this);
        showWaitDialog("加载中", true);
    }

    /**
     * Runs on the main thread it was created on, so the adapter is built and attached there. The
     * message code is not checked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HelpAdapter adapter = new HelpAdapter(HelpActivity.this);
            adapter.setData(list);
            rec.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object object) {
                    // Appending "" turns a null title or content into the text "null" rather than
                    // a null extra.
                    startActivity(new Intent(HelpActivity.this, MsgDetailActivity.class)
                            .putExtra("title", list.get(position).getHelpTitle() + "")
                            .putExtra("content", list.get(position).getHelpContent() + ""));
                }
            });
        }
    };

    @Override
    public void success(Call call, String json, String url) throws IOException {
        dismissWaitDialog();
        LogUtils.d("" + json);
        if ("200".equals(JSONObject.parseObject(json).getString("state"))) {
            // The body is parsed a second time, with Gson into HelpList; its data array becomes
            // the list.
            list = new Gson().fromJson(json, HelpList.class).getData();
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void fail(Call call, IOException e, String url) {
        dismissWaitDialog();
        LogUtils.d("" + e.toString());
    }
}
