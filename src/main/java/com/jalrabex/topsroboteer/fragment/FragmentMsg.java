/*
 * Shows a searchable message list and a count of the entries whose guide state is "0". Fetches go
 * through Content.setMsglist with the search box text, both at start and on the keyboard search
 * action. On a reply, success replaces the shared list and posts message 1, and the handler then
 * sets the count label and a fresh adapter. Tapping a row sends a state-"1" request for its id and
 * opens the detail screen, while the clear label sends an empty id with state "0". Each reply to
 * such a request triggers a new fetch.
 */
package com.jalrabex.topsroboteer.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.activity.MsgDetailActivity;
import com.jalrabex.topsroboteer.base.BaseFragment;
import com.jalrabex.topsroboteer.base.BaseRecyclerAdapter;
import com.jalrabex.topsroboteer.bean.MsgBean;
import com.jalrabex.topsroboteer.home.adapter.MsgAdapter;
import com.jalrabex.topsroboteer.utils.Content;
import com.jalrabex.topsroboteer.utils.LogUtils;
import com.jalrabex.topsroboteer.utils.OkHttpClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 消息
 */
public class FragmentMsg extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, OkHttpClick {


    @BindView(R.id.tvMsgNum)
    TextView tvMsgNum;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.rec)
    RecyclerView rec;
    /**
     * Each list reply replaces this list as a whole rather than appending to it, and click
     * positions index whatever list it holds at that moment.
     */
    private List<MsgBean.DataBean.ListBean> list = new ArrayList();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //创建布局管理
        rec.setLayoutManager(layoutManager);
        getData();
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other action returns false, so
                // its default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    private void getData() {
        Content.setMsglist(edSearch.getText().toString(), this);
    }

    @OnClick(R.id.tvClear)
    public void onViewClicked() {
        deteleMsg("", "0");
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // The state request is not awaited: the detail screen opens at once, with this row's title
        // and content as extras.
        deteleMsg(list.get(position).getGuideId() + "", "1");
        startActivity(new Intent(getContext(), MsgDetailActivity.class)
                .putExtra("title", list.get(position).getGuideTitle() + "")
                .putExtra("content", list.get(position).getGuideContent() + ""));
    }

    /**
     * The list refresh is asked for when the delete request's reply arrives.
     */
    private void deteleMsg(String id, String state) {
        Content.setDetelemsg(id, state, this);
    }


    /**
     * The no-argument constructor ties this handler to the looper of the thread that creates the
     * fragment, so the view updates below run there whichever thread delivers the reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Counts the entries whose guide state is "0"; for example, states "0", "1", "0"
                // give t = 2, and the label reads "(2)".
                int t = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getGuideState().equals("0")) {
                        t++;
                    }
                }
                tvMsgNum.setText("(" + t + ")");
                // A new adapter with a footer is built on every refresh, so the click listener has
                // to be set again each time.
                MsgAdapter adapter = new MsgAdapter(getContext(), true);
                adapter.setData(list);
                rec.setAdapter(adapter);
                adapter.setOnItemClickListener(FragmentMsg.this);
            }
        }
    };

    /**
     * Shows one entry in a full-screen, focusable popup centred on the window's decor view;
     * closing it with the image fetches the list again.
     */
    private void showMsgPopup(int position) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_msg_detile, null);
        PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        TextView tvContent = contentView.findViewById(R.id.tvContent);
        ImageView imageClose = contentView.findViewById(R.id.imageClose);

        MsgBean.DataBean.ListBean msgBean = list.get(position);
        tvTitle.setText(msgBean.getGuideTitle() + "");
        tvContent.setText(msgBean.getGuideContent() + "");


        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                getData();
            }
        });

        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    @Override
    public void success(Call call, String json, String url) throws IOException {
        dismissWaitDialog();
        LogUtils.d("" + json);
        // Only replies whose state field is "200" are handled; for any other state, the only
        // effect is that the wait dialog closes.
        String state = JSONObject.parseObject(json).getString("state");
        Gson gson = new Gson();
        if (state.equals("200")) {
            // Replies for any URL other than the two request constants are ignored.
            switch (url) {
                case Content.MSGLIST:
                    MsgBean msgBean = gson.fromJson(json, MsgBean.class);
                    list = msgBean.getData().getList();
                    // Message 1 is posted for every list, an empty one too.
                    handler.sendEmptyMessage(1);
                    break;

                // The list is asked for again once the delete request is answered.
                case Content.DETELEMSG:
                    getData();
                    break;
            }
        }

    }

    @Override
    public void fail(Call call, IOException e, String url) {
        // The error is only logged, so the list keeps its previous contents.
        dismissWaitDialog();
        LogUtils.d("" + e.toString());
    }
}
