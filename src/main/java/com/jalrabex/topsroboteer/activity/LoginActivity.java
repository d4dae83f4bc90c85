/*
 * Runs the login screen. It binds its views through ButterKnife, requests any missing runtime
 * permissions and shows a first-run privacy dialog. It offers SMS-code, one-tap
 * (JVerificationInterface) and visitor login, and lets the user toggle between two panels. Each
 * request is started through Content with this activity as the OkHttpClick callback, so success
 * and fail receive the reply and dispatch on its url. A successful login stores tokenId, userId
 * and phone in ShareUtils and posts message 1 to the handler, which opens HomeActivity; a sent
 * code stores its data and posts message 2 to start the resend countdown.
 */
package com.jalrabex.topsroboteer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalrabex.topsroboteer.PrivateDialog;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseActivity;
import com.jalrabex.topsroboteer.bean.LoginBean;
import com.jalrabex.topsroboteer.bean.SendCodeBean;
import com.jalrabex.topsroboteer.utils.Content;
import com.jalrabex.topsroboteer.utils.LogUtils;
import com.jalrabex.topsroboteer.utils.OkHttpClick;
import com.jalrabex.topsroboteer.utils.ShareUtils;
import com.jalrabex.topsroboteer.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class LoginActivity extends BaseActivity implements OkHttpClick {
    /**
     * Resend countdown, created by handler message 2 and set back to null in its own onFinish, so
     * a non-null value means a countdown is still running and onDestroy must cancel it.
     */
    private CountDownTimer mCountDownTimer;
    @BindView(R.id.edPhone)
    EditText edPhone;
    @BindView(R.id.edCode)
    EditText edCode;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.linCode)
    LinearLayout linCode;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.imageWx)
    ImageView imageWx;
    @BindView(R.id.imageQq)
    ImageView imageQq;
    @BindView(R.id.tvXy)
    TextView tvXy;
    @BindView(R.id.tvYouke)
    TextView tvYouke;
    @BindView(R.id.tvBj)
    TextView tvBj;
    @BindView(R.id.tvLogin2)
    TextView tvLogin2;
    @BindView(R.id.lin2)
    LinearLayout lin2;
    @BindView(R.id.tvLogin1)
    TextView tvLogin1;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    /**
     * Filled only by a successful send-code reply; btnLogin refuses to verify while it is empty,
     * and it is sent to Content.CodeYz together with the typed code and phone.
     */
    private String data = "";

    @Override
    public void initView() {
        // The permission request is made as the screen sets up, before the panel listeners are
        // attached.
        initPermission();
        // tvLogin1 hides lin1 and shows lin2, and tvLogin2 below does the reverse, so after either
        // tap exactly one of the two panels is visible.
        tvLogin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin1.setVisibility(View.GONE);
                lin2.setVisibility(View.VISIBLE);
            }
        });
        tvLogin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin1.setVisibility(View.VISIBLE);
                lin2.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Checks seven permissions and requests only the ones not yet granted, all in one batch; the
     * result is not acted on, since onRequestPermissionsResult has an empty body.
     */
    private void initPermission() {
        String permissions[] = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
        };
        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(LoginActivity.this, perm)) {
                toApplyList.add(perm);
            }
        }
        // The array is sized to the list so toArray fills it in place; when every permission is
        // already granted no request is made at all.
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(LoginActivity.this, toApplyList.toArray(tmpList), 123);
        }
    }

    @Override
    public void initData() {
        // A non-empty stored tokenId, written by each login branch in success, is treated as
        // already logged in and forwards straight to HomeActivity.
        if (!ShareUtils.getString("tokenId", "").equals("")) {
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            finish();
        }
        // The first flag stays false until the privacy dialog is accepted, so the dialog appears
        // on every launch until then.
        if (!ShareUtils.getBoolean("first", false)) {
            PrivateDialog.getInstace().message("").sure("同意").cancle("不同意")
                    .setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
                        @Override
                        public void cancleClick() {
                            // Declining finishes this activity and those below it in the task with
                            // the same affinity, so the screen cannot be used without accepting.
                            finishAffinity();
                        }

                        @Override
                        public void sureClick() {
                            ShareUtils.putBoolean("first", true);
                        }

                        @Override
                        public void userClick() {
                            // Opens XieyiActivity with type "1"; termsClick below passes "2", and
                            // tvXy in onViewClicked opens it with no type extra.
                            startActivity(new Intent(LoginActivity.this, XieyiActivity.class).putExtra("type", "1"));
                        }

                        @Override
                        public void termsClick() {
                            startActivity(new Intent(LoginActivity.this, XieyiActivity.class).putExtra("type", "2"));
                        }
                    }).create(LoginActivity.this);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick ids through LoginActivity_ViewBinding,
        // which searches the window's decor view for each id.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnSend, R.id.btnLogin, R.id.imageWx, R.id.imageQq, R.id.tvXy, R.id.tvYouke, R.id.tvBj})
    public void onViewClicked(View view) {
        // Each empty-field check shows a prompt and breaks out, so no request is sent and no wait
        // dialog is opened.
        switch (view.getId()) {
            case R.id.btnSend:
                if (edPhone.getText().toString().equals("")) {
                    ToastUtils.showToast("输入手机号");
                    break;
                }
                // The reply comes back to success under Content.SEND_MSG, or to fail; both close
                // the wait dialog opened next.
                Content.sendCode(edPhone.getText().toString(), LoginActivity.this);
                showWaitDialog("发送验证码", true);
                break;
            case R.id.btnLogin:
                if (edPhone.getText().toString().equals("")) {
                    ToastUtils.showToast("输入手机号");
                    break;
                }
                if (edCode.getText().toString().equals("")) {
                    ToastUtils.showToast("输入验证码");
                    break;
                }
                // Because data is set only by a send-code reply, a code must have been sent from
                // this activity instance before login can proceed.
                if (data.equals("")) {
                    ToastUtils.showToast("验证码不对，请重试");
                    break;
                }
                // The reply is handled in success under Content.MSG_CODE.
                Content.CodeYz(edCode.getText().toString(), data, edPhone.getText().toString(), LoginActivity.this);
                showWaitDialog("登录中", true);
                break;
            case R.id.imageWx:
                ToastUtils.showToast("暂时不支持改登录方式");
                break;
            case R.id.imageQq:
                ToastUtils.showToast("暂时不支持改登录方式");
                break;
            case R.id.tvXy:
                startActivity(new Intent(LoginActivity.this, XieyiActivity.class));
                break;
            case R.id.tvYouke:
                login();
                break;
            case R.id.tvBj:
                // One-tap auth: the auth page closes itself after the result, the attempt times
                // out after 15 * 1000 = 15000 ms, and page events are only logged.
                LoginSettings loginSettings = new LoginSettings();
                loginSettings.setAutoFinish(true);
                loginSettings.setTimeout(15 * 1000);
                loginSettings.setAuthPageEventListener(new AuthPageEventListener() {
                    @Override
                    public void onEvent(int cmd, String msg) {
                        Log.d("aaaaa", "cmd=" + cmd + ", msg=" + msg);
                    }
                });


                JVerificationInterface.loginAuth(this, loginSettings, new VerifyListener() {
                    @Override
                    public void onResult(int code, String content, String operator) {
                        // Only code 6000 treats content as a token and forwards it to loginToken;
                        // every other code is logged, and 2016 additionally shows a prompt.
                        if (code == 6000) {
                            loginToken(content);
                            Log.d("aaaaa", "code=" + code + " ,operator=" + operator);
                        } else {
                            if (code == 2016) {
                                ToastUtils.showToast("请关闭WiFi打开数据再尝试一遍");
                            }
                            Log.d("aaaaa", "code=" + code + ", message=" + content);
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Visitor login needs no input; the reply is handled in success under Content.Login.
     */
    private void login() {
        Content.login(LoginActivity.this);
        showWaitDialog("登录中", true);
    }

    /**
     * Sends the token from the one-tap result; the reply is handled in success under
     * Content.LoginT.
     */
    private void loginToken(String jguanToken) {
        Content.loginT(jguanToken, LoginActivity.this);
        showWaitDialog("登录中", true);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity. success hands results here by code: 1 opens HomeActivity and closes
     * this screen, and 2 starts the resend countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                    break;
                case 2:
                    // Counts down 60000 ms in 1000 ms steps, keeping btnSend disabled and showing
                    // whole seconds left; integer division turns l = 45321 into "45".
                    mCountDownTimer = new CountDownTimer(60000, 1000) {
                        //第一个参数为总时间，第二个参数为间隔时间
                        @Override
                        public void onTick(long l) {
                            btnSend.setText(l / 1000 + "");
                            btnSend.setEnabled(false);
                        }

                        @Override
                        public void onFinish() {
                            // Clearing the field here means onDestroy only ever cancels a
                            // countdown that is still running.
                            mCountDownTimer = null;
                            // Restores the original label and re-enables the button, so another
                            // code can be requested.
                            btnSend.setText("发送验证码");
                            btnSend.setEnabled(true);

                        }
                    };
                    mCountDownTimer.start();
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onTick or onFinish from touching btnSend after the activity
        // is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void success(Call call, String response, String url) throws IOException {
        // The wait dialog opened along with the request is closed first, on every reply, whatever
        // its state.
        dismissWaitDialog();
        LogUtils.d("" + response);
        // Only a state of "200" is dispatched by url; any other state shows the reply's msg field
        // as a toast instead.
        String state = JSONObject.parseObject(response).getString("state");
        Gson gson = new Gson();
        if (state.equals("200")) {
            // url tells which request replied; it is compared with the same Content constants that
            // name each request.
            switch (url) {
                case Content.SEND_MSG:
                    SendCodeBean sendCodeBean = gson.fromJson(response, SendCodeBean.class);
                    // Kept for the code check in onViewClicked; message 2 then locks btnSend for
                    // the 60-second countdown.
                    data = sendCodeBean.getData();
                    handler.sendEmptyMessage(2);
                    break;
                case Content.MSG_CODE:
                    LoginBean loginBean = gson.fromJson(response, LoginBean.class);
                    // All three login replies store the same three values; tokenId is what
                    // initData checks on the next launch, and message 1 then opens HomeActivity.
                    ShareUtils.putString("tokenId", "" + loginBean.getData().getLonginTokenId());
                    ShareUtils.putString("userId", "" + loginBean.getData().getUserId());
                    ShareUtils.putString("phone", "" + loginBean.getData().getUserPhone());
                    LogUtils.d("aaaaaaaa", "------------2222---");
                    handler.sendEmptyMessage(1);
                    break;
                case Content.LoginT:
                    LoginBean oneClickBean = gson.fromJson(response, LoginBean.class);
                    ShareUtils.putString("userId", "" + oneClickBean.getData().getUserId());
                    ShareUtils.putString("tokenId", "" + oneClickBean.getData().getLonginTokenId());
                    ShareUtils.putString("phone", "" + oneClickBean.getData().getUserPhone());
                    LogUtils.d("aaaaaaaa", "---------------");
                    handler.sendEmptyMessage(1);
                    break;
                case Content.Login:
                    LoginBean visitorBean = gson.fromJson(response, LoginBean.class);
                    ShareUtils.putString("userId", "" + visitorBean.getData().getUserId());
                    ShareUtils.putString("tokenId", "" + visitorBean.getData().getLonginTokenId());
                    ShareUtils.putString("phone", "" + visitorBean.getData().getUserPhone());
                    LogUtils.d("aaaaaaaaa", "---------------");
                    handler.sendEmptyMessage(1);
                    break;
            }
        } else {
            String msg = JSONObject.parseObject(response).getString("msg");
            ToastUtils.showToast("" + msg);
        }
    }

    @Override
    public void fail(Call call, IOException e, String url) {
        // A transport failure only closes the wait dialog and logs the exception; no message is
        // shown to the user.
        dismissWaitDialog();
        LogUtils.d("" + e.toString());
    }

    private void showXieyiPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_xieyi, null);
        PopupWindow xieyiWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);
        xieyiWindow.setTouchable(true);

        xieyiWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;// 这里如果返回true的话，touch事件将被拦截// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        TextView content = contentView.findViewById(R.id.tvContent);
        xieyiWindow.showAtLocation(LoginActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

}
