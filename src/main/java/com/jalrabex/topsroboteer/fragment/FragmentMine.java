/*
 * Account screen. initData shows the stored user id and phone number, with a guest label when no
 * phone is stored, and links two rows to XieyiActivity with type "1" or "2". Taps on help, about,
 * feedback and logout reach onViewClicked through @OnClick, and it starts the matching activity.
 * Logout first overwrites the stored tokenId.
 */
package com.jalrabex.topsroboteer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.activity.AboutActivity;
import com.jalrabex.topsroboteer.activity.FeedBackActivity;
import com.jalrabex.topsroboteer.activity.HelpActivity;
import com.jalrabex.topsroboteer.activity.LoginActivity;
import com.jalrabex.topsroboteer.activity.XieyiActivity;
import com.jalrabex.topsroboteer.base.BaseFragment;
import com.jalrabex.topsroboteer.utils.ShareUtils;

public class FragmentMine extends BaseFragment {
    /**
     * Injected by FragmentMine_ViewBinding. The fields are package-private so the binding can
     * assign them.
     */
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvUid)
    TextView tvUid;
    @BindView(R.id.linFaq)
    LinearLayout linFaq;
    @BindView(R.id.linAbout)
    LinearLayout linAbout;
    @BindView(R.id.linFeeback)
    LinearLayout linFeeback;
    @BindView(R.id.btnLoginOut)
    Button btnLoginOut;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.lin2)
    LinearLayout lin2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {

        // ShareUtils returns "" by default, so a missing userId shows as an empty label.
        String id = ShareUtils.getString("userId", "");
        tvUid.setText(""+id);

        String phone = ShareUtils.getString("phone", "");

        // A null or empty phone means no phone is stored, so the guest label is shown instead.
        if (phone==null||phone.equals("")){
            tvPhone.setText("游客登录");
        }else {

            tvPhone.setText(""+phone);
        }


        // lin1 and lin2 use plain listeners set here rather than @OnClick, so the binding attaches
        // no click handling to them. The type extra, "1" or "2", is the only difference between
        // the two rows.
        lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),XieyiActivity.class).putExtra("type","1"));
            }
        });

        lin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),XieyiActivity.class).putExtra("type","2"));
            }
        });

    }


    @OnClick({R.id.linFaq, R.id.linAbout, R.id.linFeeback, R.id.btnLoginOut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linFaq:
                startActivity(new Intent(getContext(), HelpActivity.class));
                break;
            case R.id.linAbout:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.linFeeback:
                startActivity(new Intent(getContext(), FeedBackActivity.class));

                break;
            case R.id.btnLoginOut:

                // Writes an empty tokenId before opening the login screen. Other stored values
                // such as userId and phone are left as they are.
                ShareUtils.putString("tokenId", "");
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
        }
    }
}
