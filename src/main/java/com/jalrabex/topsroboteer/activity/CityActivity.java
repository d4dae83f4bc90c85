/*
 * City picker. A list header holds the located city and a grid of hot cities, above a lettered
 * list of every city parsed from city.json. initData reads MainApplication.LOCATE_CITY once to set
 * the header, parses the JSON with Gson, and flattens all provinces into the cities list. It then
 * sorts that list by pinyin and inserts a letter row wherever the first letter changes. Taps on
 * the header, the grid and the list all go through pick.
 */
package com.jalrabex.topsroboteer.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseActivity;
import com.jalrabex.topsroboteer.base.MainApplication;
import com.jalrabex.topsroboteer.city.bean.AreasBean;
import com.jalrabex.topsroboteer.city.bean.CityPickerBean;
import com.jalrabex.topsroboteer.city.bean.LocateState;
import com.jalrabex.topsroboteer.city.util.PinyinUtils;
import com.jalrabex.topsroboteer.city.util.ReadAssetsFileUtil;
import com.jalrabex.topsroboteer.city.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择城市: located city, hot cities and all cities A-Z from assets/city.json. A pick sets
 * MainApplication.ADRESS and closes.
 */
public class CityActivity extends BaseActivity {
    private ListView listCity;
    private TextView tvLocate;
    private WrapHeightGridView gridHot;
    /**
     * Only SUCCESS makes the header tappable; it is set once, in initData.
     */
    private int locateState = LocateState.INIT;
    private final List<String[]> cities = new ArrayList<>(); // {name, pinyin, letter}; name null: letter row
    private final List<String> hotCities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    public void initView() {
        listCity = findViewById(R.id.listCity);
        View header = getLayoutInflater().inflate(R.layout.header_city, listCity, false);
        tvLocate = header.findViewById(R.id.tvLocate);
        gridHot = header.findViewById(R.id.gridHot);
        // The header is added as non-selectable, so it sends no item clicks, and list positions
        // are offset by one for it.
        listCity.addHeaderView(header, null, false);
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while locating, or after locating failed, are ignored.
                if (locateState == LocateState.SUCCESS) {
                    pick(MainApplication.LOCATE_CITY);
                }
            }
        });
        gridHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(hotCities.get(position));
            }
        });
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition resolves through the header wrapper, so the offset is handled.
                // Letter rows are disabled in CityAdapter and never reach this listener.
                pick(((String[]) parent.getItemAtPosition(position))[0]);
            }
        });
    }

    @Override
    public void initData() {
        String located = MainApplication.LOCATE_CITY;
        // null means locating, "" means failed and anything else is a city name. This shared value
        // is read only here, when the screen opens.
        setLocateState(located == null ? LocateState.LOCATING : TextUtils.isEmpty(located) ? LocateState.FAILED : LocateState.SUCCESS);
        String json = ReadAssetsFileUtil.getJson(this, "city.json");
        CityPickerBean bean = new Gson().fromJson(json, CityPickerBean.class);
        // Hot cities keep the order they have in the JSON; only the full list is sorted.
        for (AreasBean province : bean.data.areas) {
            for (AreasBean.ChildrenBeanX city : province.children) {
                String pinyin = PinyinUtils.getPinYin(city.name);
                cities.add(new String[]{city.name, pinyin, PinyinUtils.getFirstLetter(pinyin)});
                if (city.is_hot == 1) {
                    hotCities.add(city.name);
                }
            }
        }
        // The letter pass below adds a row at every change of letter between neighbours, so it
        // depends on this order.
        Collections.sort(cities, new Comparator<String[]>() {
            @Override
            public int compare(String[] o1, String[] o2) {
                return o1[1].compareTo(o2[1]);
            }
        });
        // Walks backwards, so an insert at i does not shift rows still to be checked. Example:
        // letters A, A, B. At i=2, B differs from A, so a B row goes in before it. At i=1 the
        // letters match and nothing is added. At i=0 an A row is added. The result is A row, A, A,
        // B row, B.
        for (int i = cities.size() - 1; i >= 0; i--) {
            if (i == 0 || !cities.get(i)[2].equals(cities.get(i - 1)[2])) {
                cities.add(i, new String[]{null, null, cities.get(i)[2]});
            }
        }
        gridHot.setAdapter(new ArrayAdapter<>(this, R.layout.item_city_hot, hotCities));
        listCity.setAdapter(new CityAdapter());
    }

    /**
     * Maps the state to the header text; INIT and LOCATING show the same wording.
     */
    private void setLocateState(int state) {
        locateState = state;
        switch (state) {
            case LocateState.INIT:
            case LocateState.LOCATING:
                tvLocate.setText("正在定位…");
                break;
            case LocateState.FAILED:
                tvLocate.setText("定位失败");
                break;
            case LocateState.SUCCESS:
                tvLocate.setText(MainApplication.LOCATE_CITY);
                break;
        }
    }

    private void pick(String name) {
        MainApplication.ADRESS = name;
        finish();
    }

    /** Letter rows (not clickable) and city rows. */
    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return cities.get(position)[0] == null ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabled letter rows never fire the list's item click, so pick never receives a null
            // name.
            return cities.get(position)[0] != null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String[] row = cities.get(position);
            if (convertView == null) {
                // A recycled convertView already has the matching layout, because ListView only
                // recycles within one view type.
                convertView = getLayoutInflater().inflate(row[0] == null ? R.layout.item_city_letter : R.layout.item_city, parent, false);
            }
            ((TextView) convertView).setText(row[0] == null ? row[2] : row[0]);
            return convertView;
        }
    }
}
