/*
 * Wraps the app's HTTP calls to one backend (plus a third-party weather service) as static methods
 * that build a query string or form map and hand it to OkHttp3Utils. Each method adds per-user
 * values at call time: the login token read from ShareUtils under "tokenId", the Android ID, and
 * the stored "ClientId". Every callback reads the whole body as a string and forwards it, or the
 * IOException, to the caller's OkHttpClick. The endpoint constant is passed along as a tag, so one
 * OkHttpClick can serve several requests and tell them apart.
 */
package com.jalrabex.topsroboteer.utils;

import android.net.Uri;
import android.provider.Settings;

import com.jalrabex.topsroboteer.base.MainApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class Content {

    public static final String filePath = "/watch/";

    /**
     * Key strings for stored values. The request methods below read the token under the literal
     * key "tokenId", not under SP_TOKEN's value.
     */
    public static final String SP_TOKEN = "token";

    public static final String NICK_NAME = "nickName";

    public static final String AVATAR = "avatar";

    public static final String ACCOUNT_NAME = "accountName";

    public static final String USER_ID = "userId";

    public static final String EMAIL = "email";

    //查询地图
    public static final String MAP="http://203.0.113.10:8081/scenicSpot/queryMapRes?";
    //查询目的地景点
    public static final String QUARYJD="http://203.0.113.10:8081/scenicSpot/queryScenicResourcesLists?";
    //查询城市或者景区
    public static final String QUARYSPORT="http://203.0.113.10:8081/scenicSpot/queryCityAndScenicSpotLists?";
    //查询电子围栏
    public static final String QUARYWL="http://203.0.113.10:8081/scenicSpot/queryScenicSpotElectronicFence?";
    //上传景区热度
    public static final String UPREDU="http://203.0.113.10:8081/scenicSpot/addScenicSpotHeat";
    //查询消息列表
    public static final String MSGLIST="http://203.0.113.10:8081/text/queryGuideAppNewsLists?";
    //删除或者消除已读未读
    public static final String DETELEMSG="http://203.0.113.10:8081/text/deleteGuideAppNews";
    //查询用户帮助列表
    public static final String HELPLIST="http://203.0.113.10:8081/text/queryUserHelpList?";
    //使用过后用户反馈
    public static final String FEEDBACK="http://203.0.113.10:8081/text/insetUsersFeedback";
    //地址前缀
    public static final String TEST_URL = "http://203.0.113.10:8081/";
    //天气
    public static final String WEATHER ="https://way.jd.com/jisuapi/weather?city=";
    //登陆
    public static final String Login ="http://203.0.113.10:8081/login/loginOrVisitor";
    //一键登陆
    public static final String LoginT ="http://203.0.113.10:8081/login/oneClickLogin";
    //注册
    public static final String MSG_CODE ="http://203.0.113.10:8081/login/userRegister";
    //发送验证码
    public static final String SEND_MSG ="http://203.0.113.10:8081/login/sendPhoneCode";

    //需要登录的
    public static  String tokenid ="";



    static {
        // Runs once, when the class is first loaded, so tokenid holds the token stored at that
        // moment; the request methods re-read "tokenId" on every call instead of using this field.
        tokenid+=ShareUtils.getString("tokenId","");
    }


    public static final int REQUEST_CODE1 = 1;

    public static final int REQUEST_CODE2 = 2;

    public static final int REQUEST_CODE3 = 3;

    //登陆
    public static  void login(OkHttpClick click){
        Map<String, String> params = new HashMap<>();
        // The Android ID from Settings.Secure identifies the device to the server as phoneSign.
        params.put("phoneSign",Settings.Secure.getString(MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        // Empty string if no "ClientId" has been stored yet.
        params.put("userClientGtId", ShareUtils.getString("ClientId",""));
        OkHttp3Utils.doPost(Login, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The tag is the endpoint constant, which lets the shared OkHttpClick know which
                // request failed.
                click.fail(call,e,Login);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so error pages also reach success.
                // The body can be read only once, which is why it is read here and passed on as a
                // string.
                String string = response.body().string();
                click.success(call,string,Login);
            }
        });

    }

    //一键登陆
    public static  void loginT(String tokenId,OkHttpClick click){
        Map<String, String> params = new HashMap<>();
        // The caller supplies the token for one-click login; it is not read from preferences as
        // the other requests do.
        params.put("token",tokenId);
        params.put("phoneSign",Settings.Secure.getString(MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("userClientGtId", ShareUtils.getString("ClientId",""));
        // Computing the device ID for this log line may generate and persist a UUID through
        // GetDeviceId.getUUID.
        LogUtils.d("aaaaaaaa","---------------"+GetDeviceId.getDeviceId(MainApplication.getInstance()));
        OkHttp3Utils.doPost(LoginT, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,LoginT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,LoginT);
            }
        });

    }


    //天气
    public static  void weather(String city,OkHttpClick click){
        // The city is appended without encoding. The tag passed back is the bare WEATHER constant,
        // not the full URL, so callers match on WEATHER for any city.
        OkHttp3Utils.doGet(WEATHER+city+"&appkey=YOUR_APP_KEY", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,WEATHER);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,WEATHER);
            }
        });

    }

    //查询城市或者景区
    public static  void setQuarysport(String scenicSpotName, String city,String type, OkHttpClick click){
        // Name and city are percent-encoded; type is appended as given. For example, name "West
        // Lake", city "Hangzhou", type "1" gives
        // ...scenicSpotName=West%20Lake&city=Hangzhou&type=1&pageNum=0&pageSize=0&longinTokenId=
        // followed by the current token.
        OkHttp3Utils.doGet(QUARYSPORT+"scenicSpotName="+Uri.encode(scenicSpotName)+"&city="+Uri.encode(city)+"&type="+type+"&pageNum=0&pageSize=0&longinTokenId="+ShareUtils.getString("tokenId",""), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,QUARYSPORT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,QUARYSPORT);
            }
        });

    }

    //查询消息列表
    public static  void setMsglist(String guideTitle,OkHttpClick click){
        // guideTitle is encoded, so spaces and non-ASCII titles survive; paging values are fixed.
        OkHttp3Utils.doGet(MSGLIST+"guideTitle="+Uri.encode(guideTitle)+"&pageNum=0&pageSize=0&longinTokenId="+ShareUtils.getString("tokenId",""), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,MSGLIST);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,MSGLIST);
            }
        });

    }

    //删除或者查询是否已读
    public static  void setDetelemsg(String guideId, String type,OkHttpClick click){
        // Same form endpoint for deleting and for changing read state; the type value the caller
        // passes selects between them on the server.
        Map<String, String> params = new HashMap<>();
        params.put("guideId",guideId);
        params.put("longinTokenId",ShareUtils.getString("tokenId",""));
        params.put("type",type);
        OkHttp3Utils.doPost(DETELEMSG, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,DETELEMSG);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,DETELEMSG);
            }
        });

    }

    //查询用户帮助列表
    public static  void setHelplist(OkHttpClick click){
        // Only the token is sent; an empty token (not logged in) still produces a request.
        OkHttp3Utils.doGet(HELPLIST+"longinTokenId="+ShareUtils.getString("tokenId",""), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,HELPLIST);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,HELPLIST);
            }
        });

    }

    //使用过后用户反馈
    public static  void setFeedback(String s, OkHttpClick click){
        // Form post of the feedback text with the current token.
        Map<String, String> params = new HashMap<>();
        params.put("feedbackContent",s);
        params.put("longinTokenId",ShareUtils.getString("tokenId",""));
        OkHttp3Utils.doPost(FEEDBACK, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,FEEDBACK);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,FEEDBACK);
            }
        });

    }

    //上传景区热度
    public static  void setUpredu(String scenicSpotId,OkHttpClick click){
        // Reports one visit to a scenic spot by id under the current token.
        Map<String, String> params = new HashMap<>();
        params.put("scenicSpotId",scenicSpotId);
        params.put("longinTokenId",ShareUtils.getString("tokenId",""));
        OkHttp3Utils.doPost(UPREDU, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,UPREDU);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,UPREDU);
            }
        });

    }

    //查询电子围栏
    public static  void setQuarywl(String scenicSpotId,OkHttpClick click){
        // scenicSpotId is appended without encoding, so callers pass plain ids.
        OkHttp3Utils.doGet(QUARYWL+"longinTokenId="+ShareUtils.getString("tokenId","")+"&scenicSpotId="+scenicSpotId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,QUARYWL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,QUARYWL);
            }
        });

    }


    //查询目的地景点
    public static  void setQuaryjd(String scenicSpotId, String type,OkHttpClick click){
        // Lists resources for a spot filtered by type; like the other list queries, paging values
        // are fixed.
        OkHttp3Utils.doGet(QUARYJD+"scenicSpotId="+scenicSpotId+"&type="+type+"&pageNum=0&pageSize=0&longinTokenId="+ShareUtils.getString("tokenId",""), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,QUARYJD);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,QUARYJD);
            }
        });

    }

    //查询地图
    public static  void setMap(String scenicSpotId, OkHttpClick click){
        // Same query shape as setQuarywl, against the map endpoint.
        OkHttp3Utils.doGet(MAP+"longinTokenId="+ShareUtils.getString("tokenId","")+"&scenicSpotId="+scenicSpotId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,MAP);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,MAP);
            }
        });

    }




    //发送验证码
    public static  void sendCode(String data, OkHttpClick click){
        // Only the phone number is posted; no token is needed before registration.
        Map<String, String> params = new HashMap<>();
        params.put("phone",data);
        OkHttp3Utils.doPost(SEND_MSG, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,SEND_MSG);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,SEND_MSG);
            }
        });

    }


    /**
     * Posts the verification code, key and phone to the registration endpoint, with the same
     * device fields as login, so the server can tie the new account to this device.
     */
    public static  void CodeYz(String code,String key,String phone, OkHttpClick click){
        Map<String, String> params = new HashMap<>();
        params.put("code",code);
        params.put("key",key);
        params.put("userPhone",phone);
        params.put("phoneSign",Settings.Secure.getString(MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("userClientGtId", ShareUtils.getString("ClientId",""));
        // Logs only the parameter names, not their values.
        LogUtils.d(params.keySet().toString());
        OkHttp3Utils.doPost(MSG_CODE, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                click.fail(call,e,MSG_CODE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                click.success(call,string,MSG_CODE);
            }
        });

    }


}
