/*
 * Fetches a list of broadcast points for the intent's "sportId" extra and lets the user pick one.
 * initData sends the query with this activity as the callback. success parses a "200" reply into
 * the list field and posts message 1 to the handler, which builds the adapter and its click
 * listener. Picking an item stores its name and GPS text through ShareUtils and closes the screen.
 * Every reply and every failure dismisses the wait dialog.
 */
package com.jalrabex.topsroboteer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.adapter.SportListAdapter;
import com.jalrabex.topsroboteer.base.BaseActivity;
import com.jalrabex.topsroboteer.base.BaseRecyclerAdapter;
import com.jalrabex.topsroboteer.bean.MapJdBean;
import com.jalrabex.topsroboteer.utils.Content;
import com.jalrabex.topsroboteer.utils.LogUtils;
import com.jalrabex.topsroboteer.utils.OkHttpClick;
import com.jalrabex.topsroboteer.utils.ShareUtils;
import com.jalrabex.topsroboteer.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class SportListActivity extends BaseActivity implements OkHttpClick {
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    /**
     * Written by success and read by the handler and by item clicks; it stays null until the first
     * successful QUARYJD reply.
     */
    private List<MapJdBean.DataBean.ListBean> list ;
    /**
     * Created on the thread that constructs the activity, so the RecyclerView is touched on that
     * thread whatever thread delivers success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==1){

                SportListAdapter sportListAdapter  = new SportListAdapter(SportListActivity.this,true) ;
                sportListAdapter.setData(list);
                rec.setAdapter(sportListAdapter) ;
                sportListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position, Object data) {

                        // position indexes the same list that the adapter was given, so the stored
                        // name and GPS text belong to the tapped row.
                        ShareUtils.putString("CURRENT_END_SPOT",list.get(position).getBroadcastName()) ;
                        ShareUtils.putString("SeletSport",""+list.get(position).getBroadcastGps()) ;
                        finish() ;
                    }
                }) ;

            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this) ;
    }

    @OnClick(R.id.imageBack)
    public void onViewClicked() {
        finish() ;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        String sportId = getIntent().getStringExtra("sportId") ;
        Content.setQuaryjd(sportId,"1",this);
    }

    @Override
    public void success(Call call, String json, String Url) throws IOException {
        dismissWaitDialog();
        LogUtils.d(json+"");
        // A reply whose state is not "200" is not parsed; its "msg" field is shown as a toast
        // instead.
        String state = JSONObject.parseObject(json).getString("state");
        Gson gson = new Gson();
        if (state.equals("200")) {

            // Other URLs fall through and do nothing.
            switch (Url){

                // Case labels in a switch on a String must be compile-time constants, so
                // Content.QUARYJD has to be a constant String.
                case Content.QUARYJD:

                    MapJdBean mapJdBean = gson.fromJson(json, MapJdBean.class);
                    list = mapJdBean.getData().getList() ;
                    // The list is handed over through the handler rather than bound here, so
                    // creating the adapter runs on the handler's thread.
                    handler.sendEmptyMessage(1) ;

                    break ;

            }
        } else {

            ToastUtils.showToast(JSONObject.parseObject(json).getString("msg")+"");
        }
    }

    @Override
    public void fail(Call call, IOException e, String Url) {
        dismissWaitDialog();
        LogUtils.d(e.toString()+"");
    }
}
