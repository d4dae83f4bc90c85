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

    private String type = "";
    private List<ReasSportBean> listSport = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rec.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        tvAdress.setText(MainApplication.ADRESS + "");
        getData();
        Content.weather(tvAdress.getText().toString(), new OkHttpClick() {
            @Override
            public void success(Call call, String string, String url) throws IOException {
                Gson gson = new Gson();
                WeatherBean weatherBen = gson.fromJson(string, WeatherBean.class);
                if (weatherBen.getCode().equals("10000")) {
                    WeatherBean.ResultBeanX resultBeanX = weatherBen.getResult();
                    result1 = resultBeanX.getResult();
                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtils.showToast(weatherBen.getMsg() + "");
                }
            }

            @Override
            public void fail(Call call, IOException e, String url) {

            }
        });

        edSport.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(textView);
                    if(!edSport.getText().toString().equals("")) {
                        Content.setQuarysport(edSport.getText().toString(), "", type + "", FragmentHome.this);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void getData() {
        Content.setQuarysport(edSport.getText().toString(), tvAdress.getText().toString(), type + "", this);
    }

    @OnClick({R.id.linAdress, R.id.linJuli, R.id.linRedu})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.linAdress:
                startActivity(new Intent(getContext(), CityActivity.class));
                break;
            case R.id.linJuli:

                type = "";

                linJuli.setBackgroundResource(R.drawable.bg_jbshong);
                linRedu.setBackgroundResource(R.drawable.bg_jbslan);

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

                break;
            case R.id.linRedu:
                type = "1";

                linJuli.setBackgroundResource(R.drawable.bg_jbslan);
                linRedu.setBackgroundResource(R.drawable.bg_jbshong);
                getData();
                break;
        }
    }

    private String resUrl;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String stringMege = result1.getImg();
                    String temperature = result1.getTemp();
                    tvDuNum.setText(temperature + "");
                    wearthImg(stringMege);

                    break;
                case 2:
                    edSport.setText("");
                    dismissWaitDialog();
                    dismissWaitDialog();
                    if (list1.get(0).getCityPic() == null || list1.get(0).getCityPic().contains("null") || list1.get(0).getCityPic().equals("")) {
                        imageCityBg.setImageResource(R.mipmap.moren);
                        tvBiqian.setText("");
                    } else {

                        Glide.with(getActivity()).load(list1.get(0).getCityPic()).into(imageCityBg);
                        tvBiqian.setText(list1.get(0).getCityLabel() + "");
                    }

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
                case 3:
                    dismissWaitDialog();
                    String name = OkHttp3Utils.getNameFromUrl(resUrl);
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
                    showWaitDialog("正在加载地图", true);
                    break;
                case 5:
                    listSport.clear();
                    HomeSportAdapter adapter1 = new HomeSportAdapter(FragmentHome.this.getContext(), true);
                    adapter1.setData(listSport);
                    rec.setAdapter(adapter1);
                    adapter1.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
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
    private WeatherBean.ResultBeanX.ResultBean result1;

    private void getMap(String s) {
        Content.setMap(s, this);
        Content.setUpredu(s, this);
        showWaitDialog("正在加载地图", true);
    }

    private void wearthImg(String s) {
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

    @Override
    public void success(Call call, String string, String url) throws IOException {
        dismissWaitDialog();
        LogUtils.d(url + "--" + string);
        JSONObject object = JSONObject.parseObject(string);
        String code = object.getString("state");
        Gson gson = new Gson();
        if (code.equals("200")) {
            switch (url) {
                case "http://203.0.113.10:8081/scenicSpot/queryCityAndScenicSpotLists?":

                    list1 = gson.fromJson(string, SportBean.class).getData().getList();
                    if (list1.size() == 0) {
                        handler.sendEmptyMessage(5);
                    } else {
                        List<SportBean.DataBean.ListBean.SysScenicSpotListBean> list2 = list1.get(0).getSysScenicSpotList();
                        if (list2.size() != 0) {
                            listSport.clear();
                            for (int i = 0; i < list2.size(); i++) {
                                String scenicSpotGps = list2.get(i).getBroadcastGps();
                                if (scenicSpotGps == null || scenicSpotGps.equals("")) {
                                    listSport.add(new ReasSportBean(list2.get(i).getScenicSpotId(), list2.get(i).getTotal(), list2.get(i).getScenicSpotImgUtl(), list2.get(i).getScenicSpotName(), 0, list2.get(i).getHeat(),list2.get(i).getScenicSpotAddres(),list2.get(i).getBroadcastGps()));
                                } else {
                                    String[] gps = scenicSpotGps.split("\\!");
                                    String[] gps1 = gps[0].split("\\,");
                                    double juli = LocationUtils.DistanceOfTwoPoints(MainApplication.spLat, MainApplication.splon, Double.valueOf(gps1[1]), Double.valueOf(gps1[0]));
                                    listSport.add(new ReasSportBean(list2.get(i).getScenicSpotId(), list2.get(i).getTotal(), list2.get(i).getScenicSpotImgUtl(), list2.get(i).getScenicSpotName(), juli, list2.get(i).getHeat(),list2.get(i).getScenicSpotAddres(),list2.get(i).getBroadcastGps()));
                                }
                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            listSport.clear();
                            handler.sendEmptyMessage(2);
                        }
                    }

                    break;
                case "http://203.0.113.10:8081/scenicSpot/queryMapRes?":

                    MapMapBean mapMapBean = gson.fromJson(string, MapMapBean.class);

                    MapMapBean.DataBean dataBean = mapMapBean.getData().get(0);
                    resUrl = dataBean.getResUrl();
                    String name = OkHttp3Utils.getNameFromUrl(resUrl);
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

    @Override
    public void fail(Call call, IOException e, String url) {
        dismissWaitDialog();
        LogUtils.d(e.toString() + "");
    }

    private List<SportBean.DataBean.ListBean> list1;
    private long scenicSpotId = 0;
    public static final String filePath = "/jxzy_map/";

    public static List<ReasSportBean> listSorting(List<ReasSportBean> list) { //自定义大小排序
        Collections.sort(list, new Comparator<ReasSportBean>() {
            @Override
            public int compare(ReasSportBean o1, ReasSportBean o2) {
                return Double.compare(o1.getJuli(), o2.getJuli());
            }
        });

        return list;
    }
}
