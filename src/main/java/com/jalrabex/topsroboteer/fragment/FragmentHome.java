/*
 * Home screen that shows the current address, its weather and a list of nearby scenic spots, and
 * opens an offline map for a tapped spot. onResume loads the weather and runs the spot query.
 * Network replies arrive in success(), which parses them and posts numbered messages to the
 * handler; the handler redraws the views. The type field chooses the list order: empty means sort
 * by computed distance on the device, "1" is sent with the query and the server's order is kept.
 * Tapping a spot asks for its map record and reuses a cached archive under filePath, or downloads
 * it first, before unzipping it and opening MapActivity.
 */
package com.jalrabex.topsroboteer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.activity.CityActivity;
import com.jalrabex.topsroboteer.activity.MapActivity;
import com.jalrabex.topsroboteer.base.BaseFragment;
import com.jalrabex.topsroboteer.base.BaseRecyclerAdapter;
import com.jalrabex.topsroboteer.base.MainApplication;
import com.jalrabex.topsroboteer.bean.MapMapBean;
import com.jalrabex.topsroboteer.bean.ReasSportBean;
import com.jalrabex.topsroboteer.bean.SportBean;
import com.jalrabex.topsroboteer.bean.WeatherBean;
import com.jalrabex.topsroboteer.home.adapter.HomeSportAdapter;
import com.jalrabex.topsroboteer.utils.ConFile;
import com.jalrabex.topsroboteer.utils.Content;
import com.jalrabex.topsroboteer.utils.FileUtil;
import com.jalrabex.topsroboteer.utils.LocationUtils;
import com.jalrabex.topsroboteer.utils.LogUtils;
import com.jalrabex.topsroboteer.utils.OkHttp3Utils;
import com.jalrabex.topsroboteer.utils.OkHttpClick;
import com.jalrabex.topsroboteer.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as the OkHttpClick callback for the spot query, map and getMap requests, so all their
 * replies go through the url switch in success().
 */
public class FragmentHome extends BaseFragment implements OkHttpClick {
    @BindView(R.id.imageCityBg)
    ImageView imageCityBg;
    @BindView(R.id.tvBiqian)
    TextView tvBiqian;
    @BindView(R.id.tvAdress)
    TextView tvAdress;
    private List<String> list = new ArrayList<>();
    @BindView(R.id.linJuli)
    LinearLayout linJuli;
    @BindView(R.id.linRedu)
    LinearLayout linRedu;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.linAdress)
    LinearLayout linAdress;
    @BindView(R.id.edSport)
    EditText edSport;
    @BindView(R.id.imageWeather)
    ImageView imageWeather;
    @BindView(R.id.tvDuNum)
    TextView tvDuNum;

    /**
     * Sort mode sent with each query and checked by handler message 2: "" means sort listSport by
     * distance on the device, "1" means show it in the order it arrived. It starts empty, so the
     * first load is sorted by distance.
     */
    private String type = "";
    /**
     * Spots of the first city in the last query reply, with distance filled in. success() rebuilds
     * it, listSorting can reorder it in place, and message 5 clears it. Item click listeners look
     * up rows by position in it.
     */
    private List<ReasSportBean> listSport = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        // A vertical linear layout manager is set up once, and each redraw only swaps the adapter.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rec.setLayoutManager(linearLayoutManager);
    }

    /**
     * Runs on every return to this screen, for example after CityActivity, so the address, spot
     * list and weather are refreshed each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The + "" turns a null address into the text "null" rather than passing null to setText.
        tvAdress.setText(MainApplication.ADRESS + "");
        // The query uses the current search text, the shown address and the current sort type.
        getData();
        // The weather is asked for by the address text that was just set, not by coordinates.
        Content.weather(tvAdress.getText().toString(), new OkHttpClick() {
            @Override
            public void success(Call call, String string, String url) throws IOException {
                Gson gson = new Gson();
                WeatherBean weatherBean = gson.fromJson(string, WeatherBean.class);
                // "10000" is the only code this callback treats as success; any other code shows
                // the reply's msg in a toast and leaves the old weather on screen.
                if (weatherBean.getCode().equals("10000")) {
                    WeatherBean.ResultBeanX resultBeanX = weatherBean.getResult();
                    weatherResult = resultBeanX.getResult();
                    // The result is kept in a field and drawn by message 1, because the view
                    // updates are done in the handler and not in this callback.
                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtils.showToast(weatherBean.getMsg() + "");
                }
            }

            @Override
            public void fail(Call call, IOException e, String url) {

            }
        });

        // The listener is set again on each resume and replaces the previous one.
        edSport.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled here; returning false for other
                // actions leaves them to the default behavior.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(textView);
                    // An empty search does not send a request, but the keyboard is still hidden
                    // and the action is still consumed.
                    if(!edSport.getText().toString().equals("")) {
                        // A search sends an empty address, unlike getData, which sends the shown
                        // address.
                        Content.setQuarysport(edSport.getText().toString(), "", type + "", FragmentHome.this);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A static helper, so it works with any view; the manager is null-checked before hiding the
     * keyboard for that view's window.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Every spot query made from this screen reports back through success() under
     * Content.QUARYSPORT.
     */
    private void getData() {
        Content.setQuarysport(edSport.getText().toString(), tvAdress.getText().toString(), type + "", this);
    }

    /**
     * Handles taps on the address row and the two sort tabs; the tab with the bg_jbshong
     * background is the one in use.
     */
    @OnClick({R.id.linAdress, R.id.linJuli, R.id.linRedu})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.linAdress:
                startActivity(new Intent(getContext(), CityActivity.class));
                break;
            case R.id.linJuli:

                // Distance order makes no request: the spots already loaded are sorted again on
                // the device and the adapter is rebuilt.
                type = "";

                linJuli.setBackgroundResource(R.drawable.bg_jbshong);
                linRedu.setBackgroundResource(R.drawable.bg_jbslan);

                // listSorting sorts listSport in place, so reasSportBeans is the same list and
                // later lookups by position match what is shown.
                List<ReasSportBean> reasSportBeans = listSorting(listSport);
                HomeSportAdapter homeSportAdapter = new HomeSportAdapter(FragmentHome.this.getContext(), true);
                homeSportAdapter.setData(reasSportBeans);

                rec.setAdapter(homeSportAdapter);
                homeSportAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, Object object) {
                        // The list is disabled while the map for the chosen spot is loading, and
                        // scenicSpotId is stored because the map reply arrives later and
                        // MapActivity needs it.
                        rec.setEnabled(false);
                        scenicSpotId = reasSportBeans.get(position).getScenicSpotId();
                        getMap(reasSportBeans.get(position).getScenicSpotId() + "");

                    }
                });

                break;
            case R.id.linRedu:
                // Popularity order runs the query again with type "1" and keeps the server's order
                // when message 2 redraws.
                type = "1";

                linJuli.setBackgroundResource(R.drawable.bg_jbslan);
                linRedu.setBackgroundResource(R.drawable.bg_jbshong);
                getData();
                break;
        }
    }

    /**
     * Archive address from the last map reply. Message 3 reads it again to find or download the
     * file.
     */
    private String resUrl;

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, and all
     * view updates are funneled through it. It handles message 1 (weather), 2 (spot list), 3
     * (download done), 4 (show loading dialog) and 5 (empty result).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Uses weatherResult, which the weather callback sets before it posts message
                    // 1.
                    String img = weatherResult.getImg();
                    String temperature = weatherResult.getTemp();
                    tvDuNum.setText(temperature + "");
                    setWeatherImg(img);

                    break;
                case 2:
                    // A finished query clears the search box, so the next getData from onResume or
                    // the popularity tab sends empty search text.
                    edSport.setText("");
                    dismissWaitDialog();
                    // Message 2 is only posted when cityList has at least one entry, so index 0 is
                    // present. A picture that is null, empty or contains "null" falls back to the
                    // moren image with a blank label.
                    if (cityList.get(0).getCityPic() == null || cityList.get(0).getCityPic().contains("null") || cityList.get(0).getCityPic().equals("")) {
                        imageCityBg.setImageResource(R.mipmap.moren);
                        tvBiqian.setText("");
                    } else {

                        Glide.with(getActivity()).load(cityList.get(0).getCityPic()).into(imageCityBg);
                        tvBiqian.setText(cityList.get(0).getCityLabel() + "");
                    }

                    // Here the list follows the sort mode. With type "" it is sorted by distance,
                    // and spots without GPS have distance 0, so they come first. With "1" it keeps
                    // the order of the reply.
                    if(type.equals("")) {
                        List<ReasSportBean> reasSportBeans = listSorting(listSport);
                        HomeSportAdapter homeSportAdapter = new HomeSportAdapter(FragmentHome.this.getContext(), true);
                        homeSportAdapter.setData(reasSportBeans);

                        rec.setAdapter(homeSportAdapter);
                        homeSportAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, Object object) {
                                rec.setEnabled(false);
                                scenicSpotId = reasSportBeans.get(position).getScenicSpotId();
                                getMap(reasSportBeans.get(position).getScenicSpotId() + "");
                            }
                        });
                    }else{
                        HomeSportAdapter adapter=new HomeSportAdapter(FragmentHome.this.getContext(),true);
                        adapter.setData(listSport);
                        rec.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, Object object) {
                                rec.setEnabled(false);
                                scenicSpotId = listSport.get(position).getScenicSpotId();
                                getMap(listSport.get(position).getScenicSpotId() + "");
                            }
                        });
                    }
                    break;
                // Posted after a download succeeds. The file is checked again under the same name;
                // if it is still missing, another download starts and posts 3 again when it
                // succeeds.
                case 3:
                    dismissWaitDialog();
                    String name = OkHttp3Utils.getNameFromUrl(resUrl);
                    if (FileUtil.fileIsExists(Environment.getExternalStorageDirectory() + filePath + name)) {
                        Log.d("aaaaaa", "存在");
                        try {
                            // Unzips the archive into the filePath folder itself. If unzipping
                            // fails, a toast is shown and break skips starting MapActivity.
                            ConFile.upZipFile(new File(Environment.getExternalStorageDirectory() + filePath + name), Environment.getExternalStorageDirectory() + filePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("地图解压失败");
                            break;
                        }

                        // MapActivity gets the spot id as a string extra "sportId", taken from the
                        // scenicSpotId stored when the row was tapped.
                        startActivity(new Intent(getContext(), MapActivity.class).putExtra("sportId", scenicSpotId + ""));
                    } else {
                        Log.d("aaaaaa", "不存在");
                        OkHttp3Utils.downFile(getActivity(), resUrl, filePath, name, new OkHttpClick() {
                            @Override
                            public void success(Call call, String string, String url) throws IOException {
                                Log.d("aaaaaa", string + "");
                                handler.sendEmptyMessage(3);
                            }

                            @Override
                            public void fail(Call call, IOException e, String url) {
                                Log.d("aaaaaa", e.toString() + "");
                                dismissWaitDialog();
                                ToastUtils.showToast("地图下载失败");
                            }
                        });

                    }
                    break;
                case 4:
                    // Shows the loading dialog just before a download starts, from success() in
                    // the Content.MAP case.
                    showWaitDialog("正在加载地图", true);
                    break;
                case 5:
                    // An empty query result clears the old spots and shows an empty list. The city
                    // picture and label are left unchanged.
                    listSport.clear();
                    HomeSportAdapter adapter = new HomeSportAdapter(FragmentHome.this.getContext(), true);
                    adapter.setData(listSport);
                    rec.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, Object object) {
                            showWaitDialog("正在加载地图", true);
                            rec.setEnabled(false);
                            scenicSpotId = listSport.get(position).getScenicSpotId();
                            getMap(listSport.get(position).getScenicSpotId() + "");
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Current weather from the last reply whose code was "10000"; it is read only by message 1.
     */
    private WeatherBean.ResultBeanX.ResultBean weatherResult;

    /**
     * Sends two requests for the same spot id, the map record and Content.setUpredu, both
     * reporting to this fragment. success() dismisses the wait dialog for every reply, including
     * replies no case handles, so the dialog shown here may close before the map record arrives.
     */
    private void getMap(String s) {
        Content.setMap(s, this);
        Content.setUpredu(s, this);
        showWaitDialog("正在加载地图", true);
    }

    /**
     * Maps the weather code string to the tq drawable with the same number. A code with no case,
     * including null handling not done here, leaves the previous icon in place.
     */
    private void setWeatherImg(String s) {
        switch (s) {
            case "0":
                imageWeather.setImageResource(R.mipmap.tq0);
                break;
            case "1":
                imageWeather.setImageResource(R.mipmap.tq1);
                break;
            case "2":
                imageWeather.setImageResource(R.mipmap.tq2);
                break;
            case "3":
                imageWeather.setImageResource(R.mipmap.tq3);
                break;
            case "4":
                imageWeather.setImageResource(R.mipmap.tq4);
                break;
            case "5":
                imageWeather.setImageResource(R.mipmap.tq5);
                break;
            case "6":
                imageWeather.setImageResource(R.mipmap.tq6);
                break;
            case "7":
                imageWeather.setImageResource(R.mipmap.tq7);
                break;
            case "9":
                imageWeather.setImageResource(R.mipmap.tq9);
                break;
            case "10":
                imageWeather.setImageResource(R.mipmap.tq10);
                break;
            case "11":
                imageWeather.setImageResource(R.mipmap.tq11);
                break;
            case "12":
                imageWeather.setImageResource(R.mipmap.tq12);
                break;
            case "13":
                imageWeather.setImageResource(R.mipmap.tq13);
                break;
            case "14":
                imageWeather.setImageResource(R.mipmap.tq14);
                break;
            case "15":
                imageWeather.setImageResource(R.mipmap.tq15);
                break;
            case "16":
                imageWeather.setImageResource(R.mipmap.tq16);
                break;
            case "17":
                imageWeather.setImageResource(R.mipmap.tq17);
                break;
            case "18":
                imageWeather.setImageResource(R.mipmap.tq18);
                break;
            case "19":
                imageWeather.setImageResource(R.mipmap.tq19);
                break;
            case "20":
                imageWeather.setImageResource(R.mipmap.tq20);
                break;
            case "21":
                imageWeather.setImageResource(R.mipmap.tq21);
                break;
            case "22":
                imageWeather.setImageResource(R.mipmap.tq22);
                break;
            case "23":
                imageWeather.setImageResource(R.mipmap.tq23);
                break;
            case "24":
                imageWeather.setImageResource(R.mipmap.tq24);
                break;
            case "25":
                imageWeather.setImageResource(R.mipmap.tq25);
                break;
            case "26":
                imageWeather.setImageResource(R.mipmap.tq26);
                break;
            case "27":
                imageWeather.setImageResource(R.mipmap.tq27);
                break;
            case "28":
                imageWeather.setImageResource(R.mipmap.tq28);
                break;
            case "29":
                imageWeather.setImageResource(R.mipmap.tq29);
                break;
            case "30":
                imageWeather.setImageResource(R.mipmap.tq30);
                break;
            case "31":
                imageWeather.setImageResource(R.mipmap.tq31);
                break;
            case "32":
                imageWeather.setImageResource(R.mipmap.tq32);
                break;
            case "49":
                imageWeather.setImageResource(R.mipmap.tq49);
                break;
            case "53":
                imageWeather.setImageResource(R.mipmap.tq53);
                break;
            case "54":
                imageWeather.setImageResource(R.mipmap.tq54);
                break;
            case "55":
                imageWeather.setImageResource(R.mipmap.tq55);
                break;
            case "56":
                imageWeather.setImageResource(R.mipmap.tq56);
                break;
            case "57":
                imageWeather.setImageResource(R.mipmap.tq57);
                break;
            case "58":
                imageWeather.setImageResource(R.mipmap.tq58);
                break;
            case "99":
                imageWeather.setImageResource(R.mipmap.tq99);
                break;
            case "301":
                imageWeather.setImageResource(R.mipmap.tq301);
                break;
            case "302":
                imageWeather.setImageResource(R.mipmap.tq302);
                break;


        }
    }

    /**
     * Shared reply handler: it first dismisses the wait dialog, reads "state" with fastjson, and
     * only when it is "200" goes on to parse with Gson for the url that was called. Any other
     * state is only logged.
     */
    @Override
    public void success(Call call, String string, String url) throws IOException {
        dismissWaitDialog();
        LogUtils.d(url + "--" + string);
        JSONObject object = JSONObject.parseObject(string);
        String code = object.getString("state");
        Gson gson = new Gson();
        if (code.equals("200")) {
            switch (url) {
                case Content.QUARYSPORT:

                    // Keeps the full city list so handler message 2 can read the first city's
                    // picture and label.
                    cityList = gson.fromJson(string, SportBean.class).getData().getList();
                    // No cities gives message 5. A city with no spots clears the list and posts 2,
                    // so the city picture is still updated.
                    if (cityList.size() == 0) {
                        handler.sendEmptyMessage(5);
                    } else {
                        // Only the first city's spots are used; spots of any further cities in the
                        // reply are ignored.
                        List<SportBean.DataBean.ListBean.SysScenicSpotListBean> spotList = cityList.get(0).getSysScenicSpotList();
                        if (spotList.size() != 0) {
                            listSport.clear();
                            for (int i = 0; i < spotList.size(); i++) {
                                String scenicSpotGps = spotList.get(i).getBroadcastGps();
                                // A spot with no GPS text gets distance 0, so distance sorting
                                // puts it before every spot that has coordinates.
                                if (scenicSpotGps == null || scenicSpotGps.equals("")) {
                                    listSport.add(new ReasSportBean(spotList.get(i).getScenicSpotId(), spotList.get(i).getTotal(), spotList.get(i).getScenicSpotImgUtl(), spotList.get(i).getScenicSpotName(), 0, spotList.get(i).getHeat(),spotList.get(i).getScenicSpotAddres(),spotList.get(i).getBroadcastGps()));
                                } else {
                                    // The GPS text holds points split by "!"; only the first is
                                    // used, written as "lon,lat". For example
                                    // "120.1,30.2!120.3,30.4" gives longitude 120.1 and latitude
                                    // 30.2.
                                    String[] gps = scenicSpotGps.split("\\!");
                                    String[] lonLat = gps[0].split("\\,");
                                    // Distance from the device position stored in MainApplication,
                                    // passed as (lat, lon) pairs, which is why index 1 comes
                                    // before index 0.
                                    double juli = LocationUtils.DistanceOfTwoPoints(MainApplication.spLat, MainApplication.splon, Double.valueOf(lonLat[1]), Double.valueOf(lonLat[0]));
                                    listSport.add(new ReasSportBean(spotList.get(i).getScenicSpotId(), spotList.get(i).getTotal(), spotList.get(i).getScenicSpotImgUtl(), spotList.get(i).getScenicSpotName(), juli, spotList.get(i).getHeat(),spotList.get(i).getScenicSpotAddres(),spotList.get(i).getBroadcastGps()));
                                }
                                // Posted inside the loop, once for each spot added, so the list
                                // may be redrawn several times while it is still filling.
                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            listSport.clear();
                            handler.sendEmptyMessage(2);
                        }
                    }

                    break;
                case Content.MAP:

                    MapMapBean mapMapBean = gson.fromJson(string, MapMapBean.class);

                    // Only the first map record is used; its resUrl is stored so message 3 can
                    // rebuild the same file name later.
                    MapMapBean.DataBean dataBean = mapMapBean.getData().get(0);
                    resUrl = dataBean.getResUrl();
                    String name = OkHttp3Utils.getNameFromUrl(resUrl);
                    // A cached archive at external storage + filePath + name is unzipped and
                    // opened right away, without a download.
                    if (FileUtil.fileIsExists(Environment.getExternalStorageDirectory() + filePath + name)) {
                        Log.d("aaaaaa", "存在");
                        try {
                            ConFile.upZipFile(new File(Environment.getExternalStorageDirectory() + filePath + name), Environment.getExternalStorageDirectory() + filePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("地图解压失败");
                            break;
                        }
                        startActivity(new Intent(getContext(), MapActivity.class).putExtra("sportId", scenicSpotId + ""));
                    } else {
                        // Message 4 shows the loading dialog before the download. The download's
                        // success posts 3, and its failure closes the dialog and shows a toast.
                        handler.sendEmptyMessage(4);
                        Log.d("aaaaaa", "不存在");
                        OkHttp3Utils.downFile(getActivity(), resUrl, filePath, name, new OkHttpClick() {
                            @Override
                            public void success(Call call, String string, String url) throws IOException {
                                Log.d("aaaaaa", string + "");
                                handler.sendEmptyMessage(3);
                            }

                            @Override
                            public void fail(Call call, IOException e, String url) {
                                Log.d("aaaaaa", e.toString() + "");
                                dismissWaitDialog();
                                ToastUtils.showToast("地图下载失败");
                            }
                        });

                    }

                    break;
            }
        }
    }

    /**
     * A failed request only closes the dialog and logs; the list stays disabled if it was disabled
     * by a tap.
     */
    @Override
    public void fail(Call call, IOException e, String url) {
        dismissWaitDialog();
        LogUtils.d(e.toString() + "");
    }

    /**
     * Cities from the last spot query reply, read by handler message 2 at index 0.
     */
    private List<SportBean.DataBean.ListBean> cityList;
    /**
     * Spot chosen by the last tap; passed on to MapActivity as "sportId".
     */
    private long scenicSpotId = 0;
    /**
     * Folder under external storage where map archives are saved and unzipped; it is joined
     * straight to the storage root path, so it begins and ends with "/".
     */
    public static final String filePath = "/jxzy_map/";

    /**
     * Sorts the given list in place by distance, smallest first, and returns that same list.
     * Example: distances 3.2, 0, 1.5 become 0, 1.5, 3.2.
     */
    public static List<ReasSportBean> listSorting(List<ReasSportBean> list) { //自定义大小排序
        Collections.sort(list, new Comparator<ReasSportBean>() {
            @Override
            public int compare(ReasSportBean o1, ReasSportBean o2) {
                // Double.compare gives a consistent order even for values equal to 0, which the
                // comparator relies on for spots without GPS.
                return Double.compare(o1.getJuli(), o2.getJuli());
            }
        });

        return list;
    }
}
