/*
 * Main screen with three tabs, home, messages and mine. Each tab is a TextView paired by index
 * with a fragment. initView wires the tabs, and initData creates the fragments and opens index 0,
 * so both arrays must keep the same order. showTab recolours the tabs and changes fragment
 * visibility in one transaction, so each fragment keeps its views and state across switches.
 */
package com.jalrabex.topsroboteer.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseActivity;
import com.jalrabex.topsroboteer.fragment.FragmentHome;
import com.jalrabex.topsroboteer.fragment.FragmentMine;
import com.jalrabex.topsroboteer.fragment.FragmentMsg;

/**
 * 首页 / 消息 / 我的: each fragment is added once, then shown or hidden.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private TextView[] tabs;
    private Fragment[] fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        tabs = new TextView[]{findViewById(R.id.tabHome), findViewById(R.id.tabMsg), findViewById(R.id.tabMine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        fragments = new Fragment[]{new FragmentHome(), new FragmentMsg(), new FragmentMine()};
        showTab(0);
    }

    @Override
    public void onClick(View view) {
        // Finds the clicked tab's index by identity. Tapping the current tab runs showTab again
        // with no visible change.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tab i and fragment i share an index, so both arrays must have the same length.
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.frameContent, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? Color.parseColor("#2C7BF5") : Color.parseColor("#666666"));
        }
        // One commit applies the add, show and hide steps together.
        transaction.commit();
    }
}
