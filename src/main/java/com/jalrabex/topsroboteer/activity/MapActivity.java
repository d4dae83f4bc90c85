/*
 * Shows a map loaded from a local file with scenic-area markers, guided navigation and a voice
 * assistant, all coordinated through one main-thread Handler keyed by message codes. After a 100
 * ms delay the map file is loaded from external storage, then fence and spot data are requested
 * over HTTP; the success callback stores the parsed lists and posts codes 201 or 202 so the fence
 * ring and markers are drawn on the main thread. Code 201 also starts a loop that every two
 * seconds updates the in/out fence flag, asks for a camera update unless the user touched the
 * screen within the last five seconds, and speaks a nearby spot's text. A voice turn runs wake
 * word, dictation, text sent to AIUI, then the answer spoken by local synthesis, chained through
 * handler codes 99, 98, 100 and 101. The static dhzt flag marks a running navigation and is shared
 * by the location loop, the navigation callbacks, onPause and onResume; flagXh stops both
 * background loops.
 */
package com.jalrabex.topsroboteer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algo.polygonalgo.Point;
import com.algo.polygonalgo.Polygon;
import com.algo.polygonalgo.PositionAlgorithms;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.graphhopper.util.shapes.GHPoint;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.GrammarListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.util.ResourceUtil;
import com.iflytek.cloud.util.ResourceUtil.RESOURCE_TYPE;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseActivity;
import com.jalrabex.topsroboteer.base.MainApplication;
import com.jalrabex.topsroboteer.bean.MapJdBean;
import com.jalrabex.topsroboteer.bean.MapJdlxBean;
import com.jalrabex.topsroboteer.bean.MapWlBean;
import com.jalrabex.topsroboteer.bean.MapwsjBean;
import com.jalrabex.topsroboteer.bean.MapyzBean;
import com.jalrabex.topsroboteer.kdxf.JsonParser;
import com.jalrabex.topsroboteer.kdxf.Utils;
import com.jalrabex.topsroboteer.map.MapHandler;
import com.jalrabex.topsroboteer.utils.Content;
import com.jalrabex.topsroboteer.utils.LogUtils;
import com.jalrabex.topsroboteer.utils.OkHttpClick;
import com.jalrabex.topsroboteer.utils.ShareUtils;
import com.jalrabex.topsroboteer.utils.ToastUtils;

import dev.utils.common.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.oscim.android.MapView;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.layers.marker.MarkerItem;

/**
 * Also acts as the OkHttpClick target for Content requests and as the MapUiCallback for
 * MapHandler's navigation events; both callback paths end in UI changes or speech.
 */
public class MapActivity extends BaseActivity implements OkHttpClick, MapHandler.MapUiCallback {
    @BindView(R.id.mapContainer)
    public LinearLayout mapContainer;
    /**
     * Static reference set in initView and passed to MapHandler calls in place of this; it keeps
     * pointing at the last activity that ran initView.
     */
    public static MapActivity instance;
    private MapView mapView;

    /**
     * Folder holding the map data; initMapFolder leaves it unchanged when it returns early because
     * storage is not mounted.
     */
    private File mapsFolder;
    /**
     * Area name used both for MapHandler.init and to build the map file name, so "map" resolves to
     * the file "map-gh" inside mapsFolder.
     */
    private String currentArea = "map";


    /**
     * Tracks whether the menu linManu is visible; flipped together with linManu by the imageXl
     * button.
     */
    private boolean menuShown = true;
    @BindView(R.id.iamgeDw)
    ImageView iamgeDw;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.linManu)
    LinearLayout linManu;
    @BindView(R.id.tvDh)
    TextView tvDh;
    private Button btnStart;
    /**
     * True while a navigation is running. Static so that the location loop, the navigation
     * callbacks, onPause and onResume all read one value; onPause keeps the voice engines alive
     * only while it is true.
     */
    public static boolean dhzt = false;
    /**
     * Chooses which branch the imageEnd button takes: true stops and clears navigation, false
     * opens the spot list to pick a target.
     */
    private boolean navStarted = false;
    /**
     * Toggle flags for spot, route, parking and toilet markers; each decides whether the next tap
     * on its button draws or clears that category.
     */
    private boolean jdShown = false;
    private boolean jdlxShown = false;
    private boolean yzShown = false;
    private boolean wsjShown = false;

    @BindView(R.id.imageXl)
    ImageView imageXl;

    /**
     * Glide options shared by the icon loads; DiskCacheStrategy.RESOURCE caches the decoded
     * resource on disk rather than the source data.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    @BindView(R.id.imageMai)
    ImageView imageMai;
    @BindView(R.id.imageFa)
    ImageView imageFa;
    @BindView(R.id.tvYy)
    TextView tvYy;
    @BindView(R.id.imageEnd)
    ImageView imageEnd;
    @BindView(R.id.imageJdlb)
    ImageView imageJdlb;
    @BindView(R.id.imageXyyz)
    ImageView imageXyyz;
    @BindView(R.id.imageJdlx)
    ImageView imageJdlx;
    @BindView(R.id.imageWsj)
    ImageView imageWsj;

    private AIUIAgent mAIUIAgent;
    /**
     * Last AIUI state from EVENT_STATE (event.arg1); sendText compares it with STATE_WORKING to
     * choose between writing directly and waking the agent first.
     */
    private int mAIUIState;
    /**
     * Engine used by the recognizer in setParam and by the wakeuper in initWakeuper; with the
     * cloud value the wakeuper gets a cloud grammar id instead of local resource paths.
     */
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * Build directory for local grammars, passed to the wakeuper only on the non-cloud path.
     */
    private String grmPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/test";
    /**
     * Voice name for local synthesis; it also names the asset file tts/<voice>.jet, so changing it
     * needs a matching asset.
     */
    public  static  String voicerLocal = "nannan";// 发音人
    /**
     * Engine type applied to the synthesizer in onResume, which then reads its voice data from
     * getTtsResourcePath.
     */
    private String EngineType = SpeechConstant.TYPE_LOCAL;

    private VoiceWakeuper mIvw;
    private RecognizerDialog mIatDialog;
    /**
     * Dictation fragments keyed by each result's sn field; a LinkedHashMap keeps first-insertion
     * order so printResult joins fragments in arrival order, while a repeated sn replaces its
     * earlier text in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private SharedPreferences mSharedPreferences;
    private SpeechRecognizer mIat;
    private String language = "zh_cn";// 识别语言
    private String resultType = "json";
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Selects what wakeUpEvent sends once AIUI reports a wake-up: 0 or 1 start 16 kHz audio
     * recording, 2 writes writeData as audio, 3 writes writeData as text. sendText is the only
     * shown code that changes it, always to 3.
     */
    private int wakeUpNumber = 0;
    private String mLocalGrammarID;
    private String mCloudGrammarID;
    /**
     * Payload handed from sendText to wakeUpEvent when the agent has to be woken before it accepts
     * the write.
     */
    private byte[] writeData;

    /**
     * Answer text from the last AIUI result; written by aiuiResultAnalysisEvent and spoken when
     * message 101 is handled.
     */
    private String answerText = "";

    /**
     * Scenic area id from the launching intent; sent with fence and spot requests and forwarded to
     * SportListActivity. getData only requests the fence when it is non-empty.
     */
    private String sportId = "";
    /**
     * Category code of the last marker button pressed (1 spots, 2 parking, 3 toilets, 4 routes),
     * sent as the type query parameter.
     */
    private String type = "1";
    /**
     * Cached lists per category, replaced in success; a non-empty list lets a marker button draw
     * at once instead of requesting again.
     */
    private List<MapJdBean.DataBean.ListBean> listJd =new ArrayList<>();
    private List<MapJdlxBean.DataBean.ListBean> listJdlx = new ArrayList<>();
    private List<MapyzBean.DataBean.ListBean> listYz= new ArrayList<>();
    private List<MapwsjBean.DataBean.ListBean> listWsj= new ArrayList<>();
    /**
     * Spots still waiting to be announced by jdBb. It is appended to in success and read and
     * shrunk by the two-second background loop, so a CopyOnWriteArrayList lets iteration and
     * removal run on different threads without ConcurrentModificationException.
     */
    private List<MapJdBean.DataBean.ListBean> listJdData= new CopyOnWriteArrayList<>();



    /**
     * Only publishes this activity through the static instance field.
     */
    @Override
    public void initView() {
        instance = this;

    }

    /**
     * Runs on EVENT_WAKEUP and sends whatever was waiting for the wake-up; for example after
     * sendText("hello") set wakeUpNumber to 3, the stored bytes go out as a CMD_WRITE with
     * data_type=text.
     */
    private void wakeUpEvent(AIUIEvent event) {
        if (wakeUpNumber == 0) {
            AIUIMessage writeMsg = new AIUIMessage(AIUIConstant.CMD_START_RECORD, 0, 0, "sample_rate=16000,data_type=audio", null);
            mAIUIAgent.sendMessage(writeMsg);
        } else if (wakeUpNumber == 1) {
            AIUIMessage writeMsg = new AIUIMessage(AIUIConstant.CMD_START_RECORD, 0, 0, "sample_rate=16000,data_type=audio", null);
            mAIUIAgent.sendMessage(writeMsg);
        } else if (wakeUpNumber == 2) {
            AIUIMessage writeMsg = new AIUIMessage(AIUIConstant.CMD_WRITE, 0, 0, "data_type=audio,sample_rate=16000", writeData);
            mAIUIAgent.sendMessage(writeMsg);
        } else if (wakeUpNumber == 3) {
            // 文本语义
            AIUIMessage writeMsg = new AIUIMessage(AIUIConstant.CMD_WRITE, 0, 0, "data_type=text", writeData);
            mAIUIAgent.sendMessage(writeMsg);
        }
    }

    /**
     * Extracts the spoken answer from an AIUI result. event.info is JSON whose data[0] holds
     * params and content; content[0].cnt_id names a byte array inside event.data that holds the
     * result JSON, decoded as UTF-8. Its intent.answer.text becomes answerText and message 101
     * speaks it. Results without cnt_id are skipped, and any result lacking intent or answer
     * throws inside the try and is dropped by the catch.
     */
    private void aiuiResultAnalysisEvent(AIUIEvent event) {
        try {
            JSONObject bizParamJson = new JSONObject(event.info);
            JSONObject data = bizParamJson.getJSONArray("data").getJSONObject(0);
            JSONObject params = data.getJSONObject("params");

            String sub = params.optString("sub");
            Log.d("结果", sub);

            JSONObject content = data.getJSONArray("content").getJSONObject(0);

            if (content.has("cnt_id")) {
                String cnt_id = content.getString("cnt_id");
                byte[] cntBuf = event.data.getByteArray(cnt_id);
                String cntStr = new String(cntBuf, StandardCharsets.UTF_8);

                JSONObject aiuiText = new JSONObject(cntStr);
                JSONObject intent = aiuiText.getJSONObject("intent");
                JSONObject answer = intent.getJSONObject("answer");
                String question = intent.getString("text");
                String iatResult = "";

                iatResult = answer.getString("text");

                Log.d("aaaaaa", question);
                Log.d("aaaaaa", iatResult);
                answerText = iatResult;
                // Handing off to message 101 moves the tvYy update and the speaking onto the main
                // thread that the handler belongs to.
                handler.sendEmptyMessage(101);

            }

        } catch (Throwable e) {

        }
    }

    private void vadEvent(AIUIEvent event) {
    }

    private void startRecordEvent(AIUIEvent event) {
        if (wakeUpNumber == 0) {
            Log.d("aaaaa", "请说话...");
        } else if (wakeUpNumber == 1) {
            Log.d("aaaaa", "请说话...");
        }
    }

    private void stopRecordEvent(AIUIEvent event) {
        Log.d("aaaaa", "请停止说话");
    }

    /**
     * Stores the AIUI state code carried in arg1 for sendText.
     */
    private void aiuiStateEvent(AIUIEvent event) {
        mAIUIState = event.arg1;
    }

    /**
     * Routes AIUI events to the helpers above; errors are only logged and VAD events do nothing.
     */
    private AIUIListener mAIUIListener = new AIUIListener() {
        @Override
        public void onEvent(AIUIEvent event) {

            switch (event.eventType) {
                case AIUIConstant.EVENT_WAKEUP:
                    Log.i("aaaaa", "唤醒事件");
                    wakeUpEvent(event);
                    break;
                case AIUIConstant.EVENT_RESULT:
                    Log.i("aaaaa", "结果解析事件");
                    aiuiResultAnalysisEvent(event);
                    break;
                case AIUIConstant.EVENT_VAD:
                    vadEvent(event);
                    break;
                case AIUIConstant.EVENT_ERROR:
                    Log.e("aaaaa", "错误: " + event.arg1 + "\n" + event.info);
                    break;
                case AIUIConstant.EVENT_START_RECORD:
                    Log.i("aaaaa", "开始录音");
                    startRecordEvent(event);
                    break;
                case AIUIConstant.EVENT_STOP_RECORD:
                    Log.i("aaaaa", "停止录音");
                    stopRecordEvent(event);
                    break;
                case AIUIConstant.EVENT_STATE:
                    aiuiStateEvent(event);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reports recognizer creation failures as a toast; success is only logged.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("aaaaa", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.showToast("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };
    /**
     * A plain RecognizerListener passed to mIat.startListening in message 98; only onResult does
     * work.
     */
    private RecognizerListener mRecognizerDialogListener = new RecognizerListener() {
        public void onVolumeChanged(int volume, byte[] data) {
        }

        // Each partial result updates tvYy through printResult; the final one (isLast) posts 100,
        // which sends the full text to AIUI and resumes wake-word listening.
        public void onResult(RecognizerResult result, boolean isLast) {
            printResult(result);
            if (isLast) {
                handler.sendEmptyMessage(100);
            }
        }

        public void onEndOfSpeech() {
        }

        public void onBeginOfSpeech() {
        }

        public void onError(SpeechError error) {
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle msg) {
        }
    };

    /**
     * Parses one dictation result into text, stores it in mIatResults under its sn, then rebuilds
     * tvYy from all fragments. Example: sn 1 "A" then sn 2 "B" shows "AB"; a later sn 1 "C" gives
     * "CB". If the JSON cannot be parsed, sn stays null and the fragment is stored under the null
     * key, which a LinkedHashMap accepts.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        tvYy.setText(resultBuffer.toString());
    }

    /**
     * Only logs synthesis progress; nothing in this activity waits for onCompleted before issuing
     * the next startSpeaking call.
     */
    private SynthesizerListener mSynthesizerListener = new SynthesizerListener() {

        // 开始播放
        public void onSpeakBegin() {
            Log.e("aaaaa", "【日志】：开始播放");
        }

        // 暂停播放
        public void onSpeakPaused() {
            Log.e("aaaaa", "【日志】：暂停播放");
        }

        // 继续播放
        public void onSpeakResumed() {
            Log.e("aaaaa", "【日志】：继续播放");
        }

        // 合成进度
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            mPercentForBuffering = percent;
        }

        // 播放进度
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        // Last buffering percentage reported by the synthesizer; only written here.
        private int mPercentForBuffering = 0;

        // 会话事件
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
        }

        // error is null on normal completion; otherwise its plain description is logged.
        public void onCompleted(SpeechError error) {
            if (error == null) {
                Log.e("aaaaa", "【日志】：播放已经完成");
            } else if (error != null) {
                Log.d("aaaaa", "【日志】：播放出现错误->" + error.getPlainDescription(true));
            }
        }
    };

    /**
     * Sends recognized text to AIUI for semantic handling. writeData and wakeUpNumber are set
     * first because, when the agent is not in the working state, the text is only written later by
     * wakeUpEvent, after the CMD_WAKEUP sent here produces EVENT_WAKEUP.
     */
    private void sendText(String text) {
        wakeUpNumber = 3;
        // Encoded with the platform default charset, which is UTF-8 on Android.
        writeData = text.getBytes();
        if (AIUIConstant.STATE_WORKING == mAIUIState) {
            AIUIMessage writeMsg = new AIUIMessage(AIUIConstant.CMD_WRITE, 0, 0, "data_type=text", writeData);
            mAIUIAgent.sendMessage(writeMsg);
        } else {
            AIUIMessage wakeupMsg = new AIUIMessage(AIUIConstant.CMD_WAKEUP, 2, 0, "", null);
            mAIUIAgent.sendMessage(wakeupMsg);
        }
    }

    /**
     * Resets and reapplies all dictation parameters before each listening session started by
     * message 98. Timeouts and punctuation come from the "ASR" preferences with defaults of 4000
     * ms leading silence, 1000 ms trailing silence and punctuation on. Clearing PARAMS first keeps
     * values from an earlier session out of this one.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // Only Chinese uses the accent preference, defaulting to mandarin; any other language sets
        // just the language code.
        if (language.equals("zh_cn")) {
            String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
            Log.e("aaaaaa", "language:" + language);// 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, language);
        }
        Log.e("aaaaa", "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径和格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Each session's audio is saved as WAV to msc/iat.wav on external storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


    /**
     * Creates the map, wires marker taps to the detail popup and the microphone icons, and reads
     * sportId. The map work inside mapInit is posted with a delay on the main looper, so sportId
     * is already set here before message 2 reads it.
     */
    @Override
    public void initData() {
        mapInit();
        // Marker titles carry all popup data as one hyphen-joined string, so the title alone is
        // enough to build the popup.
        MapHandler.getMapHandler().setOnItemClickListener(new MapHandler.OnItemClickListener() {//设置图钉点击事件

            @Override
            public void onClick(MarkerItem markerItem) {
                Log.d("aaaaa", "onOrientationChanged-" + markerItem.getTitle());
                showMarkerPopup(markerItem.getTitle());
            }
        });

        // The two icons swap visibility to show idle (imageFa) versus listening (imageMai); the
        // state left here is idle.
        imageFa.setVisibility(View.GONE);
        imageMai.setVisibility(View.VISIBLE);

        Glide.with(this).load(R.mipmap.maikefeng).apply(options).into(imageMai);
        Glide.with(this).load(R.mipmap.djgd).apply(options).into(imageXl);

        imageFa.setVisibility(View.VISIBLE);
        imageMai.setVisibility(View.GONE);

        // Tapping the idle icon starts a voice turn exactly like the wake word, through message
        // 99.
        imageFa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(99);


            }
        });

        // Tapping the listening icon only swaps the icons back; the recognizer keeps running.
        imageMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFa.setVisibility(View.VISIBLE);
                imageMai.setVisibility(View.GONE);
            }
        });

        sportId=getIntent().getStringExtra("sportId");
        LogUtils.d(""+sportId);
    }

    /**
     * Creates the MapView at once but defers file loading by 100 ms. The runnable prepares the
     * folder, initializes MapHandler with the view, loads "map-gh", posts message 2 to start the
     * data requests, starts MyThread and finally sets the whole-map scale.
     */
    private void mapInit() {
        mapView = new MapView(MapActivity.this);

        // Created here on the main thread, so the delayed runnable also runs on the main thread.
        MyHandler myHandler = new MyHandler();
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMapFolder(currentArea);
                MapHandler.getMapHandler().init(mapView, currentArea, mapsFolder);
                File mapFile = new File(mapsFolder, currentArea + "-gh");
                MapHandler.getMapHandler().loadMap(mapFile, MapActivity.this);

                handler.sendEmptyMessage(2);
                new Thread(new MyThread()).start();

                MapHandler.getMapHandler().initWholeMapScale();
            }
        }, 100);
    }

    /**
     * Resolves mapsFolder to jxzy_map on external storage and creates it if missing. On API 19 and
     * above it first requires external storage to be mounted and otherwise returns without
     * touching mapsFolder.
     */
    private void initMapFolder(String area) {
        boolean isExternalStorageAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isExternalStorageAvailable) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            mapsFolder = FileUtils.getFile(Environment.getExternalStorageDirectory() +
                    "/jxzy_map/");
        } else {
            mapsFolder = FileUtils.getFile(Environment.getExternalStorageDirectory() +
                    "/jxzy_map/");
        }
        if (!mapsFolder.exists()) {
            mapsFolder.mkdirs();
        }
    }

    /**
     * Returns the initial direction from A to B in degrees from north: the spherical law of
     * cosines gives cosC for the central angle C, then the spherical sine rule gives sin(azimuth)
     * = cos(latB)·sin(Δlng)/sinC. asin keeps the result within -90..90. Example: A (0,0), B (0,90)
     * gives cosC 0, sinC 1 and asin(1) = 90, due east. For identical points sinC is 0 or NaN, so
     * the result is NaN.
     */
    public static double gps2d(double lat_a, double lng_a, double lat_b, double lng_b) {
        double radLat1 = (lat_a * Math.PI / 180.0);

        double radLat2 = (lat_b * Math.PI / 180.0);

        double b = (lng_b * Math.PI / 180.0) - (lng_a * Math.PI / 180.0);

        double cosC = Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(b);

        double sinC = Math.sqrt(1 - cosC * cosC);

        return Math.asin(Math.cos(radLat2) * Math.sin(b) / sinC) * 180.0 / Math.PI;
    }

    /**
     * Handles the four category buttons, the menu toggle and the navigation button. A category
     * button sets type before any request so the query carries that category, toggles its flag and
     * icon, then clears that category's markers or draws them from the cached list; with an empty
     * list it requests the data and drawing happens when message 202 arrives.
     */
    @OnClick({R.id.imageXl, R.id.imageJdlb, R.id.imageXyyz, R.id.imageJdlx, R.id.imageWsj, R.id.imageEnd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageJdlx:
                //景点路线
                type="4";

                if (jdlxShown) {
                    jdlxShown = false;
                    imageJdlx.setImageResource(R.mipmap.con_map_jdlx_false);
                    MapHandler.getMapHandler().clearJdlx();
                } else {
                    jdlxShown = true;
                    imageJdlx.setImageResource(R.mipmap.con_map_jdlx_true);


                    // All routes are flattened into one point list, so several routes are traced
                    // as a single multi-stop navigation in list order.
                    if (listJdlx.size() != 0) {

                        List<GHPoint> routePoints = new ArrayList<>();

                        for (int i = 0; i < listJdlx.size(); i++) {
                            String routeGps = listJdlx.get(i).getRouteGps();
                            Log.d("aaaaaa",""+routeGps);
                            // Route strings hold points separated by '!' with each point as
                            // longitude,latitude; GHPoint takes latitude first, hence index 1
                            // before index 0. Example: "116.40,39.91!116.41,39.92" gives two
                            // points, the first GHPoint(39.91, 116.40).
                            String[] routeGpsArray = routeGps.split("\\!");
                            for (int j = 0; j < routeGpsArray.length; j++) {

                                String[] jd = routeGpsArray[j].split("\\,");
                                routePoints.add(new GHPoint(Double.valueOf(jd[1]),Double.valueOf(jd[0])));
                            }
                        }

                        MapHandler.getMapHandler().startMutiNavi(instance,routePoints);
                    }else {
                        // Nothing cached yet: the type 4 reply is parsed in success and drawn by
                        // message 202.
                        Content.setQuaryjd(sportId,type,this);
                    }
                }

                break;
            case R.id.imageJdlb:
                //景点列表
                type="1";

                if (jdShown) {
                    jdShown = false;
                    imageJdlb.setImageResource(R.mipmap.con_map_jdlb_false);
                    MapHandler.getMapHandler().clearJd();
                } else {
                    jdShown = true;
                    imageJdlb.setImageResource(R.mipmap.con_map_jdlb_true);
                    //景点信息
                    if (listJd.size() != 0) {
                        // Each spot title packs name, the raw "lng,lat" string, the first extend
                        // entry's broadcast text and its picture URL, in the field order
                        // showMarkerPopup expects; get(0) requires every spot to have at least one
                        // extend entry.
                        for (int i = 0; i < listJd.size(); i++) {
                            String routeGps = listJd.get(i).getBroadcastGps();
                            String[] routeGpsArray = routeGps.split("\\,");

                            GeoPoint geoPoint = new GeoPoint(Double.valueOf(routeGpsArray[1]), Double.valueOf(routeGpsArray[0]));
                            MapHandler.getMapHandler().setJDMakers(instance,
                                    geoPoint,
                                    listJd.get(i).getBroadcastName() + "-"
                                            + listJd.get(i).getBroadcastGps() + "-"
                                            +listJd.get(i).getSysScenicSpotBroadcastExtend().get(0).getBroadcastContent() + "-"
                                            +listJd.get(i).getSysScenicSpotBroadcastExtend().get(0).getPictureUrl());
                        }
                    }else {
                        Content.setQuaryjd(sportId,type,this);
                    }

                }

                break;
            case R.id.imageXyyz:
                //停车场（停车点）
                type="2";

                if (yzShown) {
                    yzShown = false;
                    imageXyyz.setImageResource(R.mipmap.icon_map_xyxz_false);
                    MapHandler.getMapHandler().clearyz();
                } else {
                    yzShown = true;
                    imageXyyz.setImageResource(R.mipmap.con_map_xyxz_true);
                    //泊位坐标串
                    if (listYz.size() != 0) {
                        for (int i = 0; i < listYz.size(); i++) {

                            // Only the first point of a parking area's coordinate group is used as
                            // the marker position; entries with a null or empty group are skipped.
                            String parkingCoordinateGroup = listYz.get(i).getParkingCoordinateGroup();

                            if(parkingCoordinateGroup==null||parkingCoordinateGroup.length()==0){

                            }else {
                                String[] parkingPoints = parkingCoordinateGroup.split("\\!");
                                String[] routeGpsArray = parkingPoints[0].split("\\,");
                                GeoPoint geoPoint = new GeoPoint(Double.valueOf(routeGpsArray[1]), Double.valueOf(routeGpsArray[0]));
                                // Parking titles reuse the name as the description and put "123"
                                // in the picture field, which showMarkerPopup replaces with the
                                // app logo. The coordinate field is rebuilt from parsed doubles,
                                // e.g. "116.4,39.9".
                                MapHandler.getMapHandler().setJGMakers(instance,
                                        geoPoint,

                                        listYz.get(i).getParkingName() + "-"
                                                +  Double.valueOf(routeGpsArray[0]) + "," + Double.valueOf(routeGpsArray[1]) + "-"
                                                + listYz.get(i).getParkingName() + "-"
                                               +"123"
                                );
                            }

                        }
                    }else {
                        Content.setQuaryjd(sportId,type,this);
                    }

                }
                break;
            case R.id.imageWsj:
                //卫生间
                type="3";

                if (wsjShown) {
                    wsjShown = false;
                    imageWsj.setImageResource(R.mipmap.con_map_wsj_false);
                    MapHandler.getMapHandler().clearcs();
                } else {
                    wsjShown = true;
                    imageWsj.setImageResource(R.mipmap.con_map_wsj_true);

                    if (listWsj.size() != 0) {
                        for (int i = 0; i < listWsj.size(); i++) {
                            // Toilets use a single longitude,latitude pair and the service
                            // introduction as the popup text; the picture field is "123" as for
                            // parking.
                            String serviceGps = listWsj.get(i).getServiceGps();

                            String[] serviceGpsArray = serviceGps.split("\\,");
                            GeoPoint geoPoint = new GeoPoint(Double.valueOf(serviceGpsArray[1]), Double.valueOf(serviceGpsArray[0]));
                            MapHandler.getMapHandler().setToiletMakers(instance,
                                    geoPoint,
                                    listWsj.get(i).getServiceName() + "-"
                                            +listWsj.get(i).getServiceGps() + "-"
                                            +listWsj.get(i).getServiceIntroduce() + "-"
                                            +"123");
                        }
                    }else {
                        Content.setQuaryjd(sportId,type,this);
                    }
                }
                break;
            // navStarted true means this tap stops navigation: clears dhzt, clears everything
            // MapHandler drew and announces the stop. Otherwise it only marks navigation as
            // started in the UI and opens SportListActivity; the end point itself is set in
            // onResume from the SeletSport preference when the user comes back.
            case R.id.imageEnd:
                //开始/结束导航
                if (navStarted) {
                    tvDh.setText("开始导航");
                    navStarted = false;
                    imageEnd.setImageResource(R.mipmap.icon_map_end_false);

                    dhzt = false;
                    MapHandler.getMapHandler().clearAll(instance);
                    mSpeechSynthesizer.startSpeaking("结束导航", mSynthesizerListener);
                } else {
                    tvDh.setText("结束导航");
                    navStarted = true;
                    imageEnd.setImageResource(R.mipmap.icon_map_end_true);
                    // Cleared before the list opens so onResume only reacts to a spot picked
                    // during this visit.
                    ShareUtils.putString("SeletSport","");
                    startActivity(new Intent(this, SportListActivity.class).putExtra("sportId",""+sportId));
                }
                break;
            // Toggles linManu visibility and menuShown together.
            case R.id.imageXl:
                if (menuShown) {
                    menuShown = false;
                    Glide.with(this).load(R.mipmap.djgd).apply(options).into(imageXl);
                    linManu.setVisibility(View.GONE);
                } else {
                    menuShown = true;
                    Glide.with(this).load(R.mipmap.djgd).apply(options).into(imageXl);
                    linManu.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Bare Handler subclass used for the delayed map start in mapInit; it adds no message handling
     * of its own.
     */
    public static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Posts message 1 to the main handler every 300 ms until flagXh turns false.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (flagXh) {
                try {
                    Thread.sleep(300);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Main-thread message hub, created with the no-argument constructor during field
     * initialization on the main thread, so every case below may touch views and the map. Codes:
     * 99 and 98 start dictation, 100 and 101 finish a voice turn, 2 starts data requests, 201
     * draws the fence and starts the two-second loop, 202 draws a fetched category, 301 and 302
     * move the camera.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Wake word or mic tap: stops wake-word listening while dictation runs (message
                // 100 restarts it), speaks the acknowledgement, shows the listening icon and
                // starts dictation one second later, after the short acknowledgement has had time
                // to play.
                case 99:

                    mIvw.stopListening();
                    String strSpeakText = "在呢";
                    mSpeechSynthesizer.startSpeaking(strSpeakText, mSynthesizerListener);
                    imageFa.setVisibility(View.GONE);
                    imageMai.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(98, 1000);
                    break;
                // Guards against failed recognizer creation, then clears old fragments so tvYy
                // shows only this session, reapplies parameters and starts listening.
                case 98:
                    if (null == mIat) {
                        ToastUtils.showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
                        return;
                    }
                    mIatResults.clear();
                    setParam();

                    mIat.startListening(mRecognizerDialogListener);

                    break;
                // Requests the fence (when sportId is set) and the spot list (type 1); their
                // replies arrive in success.
                case 2:
                    getData();
                    Content.setQuaryjd(sportId, "1", MapActivity.this);
                    break;
                // Final dictation result: the text shown in tvYy goes to AIUI, wake-word listening
                // resumes and the idle icon returns.
                case 100:
                    sendText(tvYy.getText().toString());
                    mIvw.startListening(mWakeuperListener);
                    imageFa.setVisibility(View.VISIBLE);
                    imageMai.setVisibility(View.GONE);

                    break;
                // Clears the question text and speaks the AIUI answer.
                case 101:
                    tvYy.setText("");
                    mSpeechSynthesizer.startSpeaking(answerText, mSynthesizerListener);
                    break;
                // Builds a closed ring from the fence's outer ring string by repeating the first
                // point at the end, then starts the background loop. Example: "a!b!c" becomes
                // points a, b, c, a.
                case 201://设置围栏
                    if (wlData != null) {
                        LogUtils.d("wl");
                        String coordinateOuterring = wlData.getCoordinateOuterring();
                        String[] coordinateOuterringarray = coordinateOuterring.split("\\!");
                        List<GeoPoint> geoPoints = new ArrayList<>();
                        for (int i = 0; i < coordinateOuterringarray.length; i++) {
                            String[] split = coordinateOuterringarray[i].split("\\,");
                            GeoPoint geoPoint = new GeoPoint(Double.valueOf(split[1]), Double.valueOf(split[0]));
                            geoPoints.add(geoPoint);
                        }
                        String[] firstSplit = coordinateOuterringarray[0].split("\\,");
                        GeoPoint firstGeoPoint = new GeoPoint(Double.valueOf(firstSplit[1]), Double.valueOf(firstSplit[0]));
                        geoPoints.add(firstGeoPoint);
                        MapHandler.getMapHandler().DrawRing(MapActivity.instance, geoPoints);
                    }

                    // Every two seconds while flagXh is true: update isSport from the fence, ask
                    // the main handler to move the camera, then announce at most one nearby spot.
                    // The fence check runs first because the 302 handler branches on the isSport
                    // value it has just set.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (flagXh) {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                handleFenceCheck();
                                handleGpsEventTask(MapActivity.this);
                                jdBb();
                            }
                        }
                    }).start();
                    break;
                // Draws the category whose reply just arrived; msg.obj is the type query parameter
                // passed on from success.
                case 202:

                    switch ((String) msg.obj) {
                        // Also marks the spot toggle as on so the next tap on imageJdlb clears
                        // these markers.
                        case "1"://景点列表
                            jdShown = true;
                            imageJdlb.setImageResource(R.mipmap.con_map_jdlb_true);
                            //景点信息
                            if (listJd.size() != 0) {
                                LogUtils.d("ooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo");
                                for (int i = 0; i < listJd.size(); i++) {
                                    String routeGps = listJd.get(i).getBroadcastGps();
                                    String[] routeGpsArray = routeGps.split("\\,");
                                    GeoPoint geoPoint = new GeoPoint(Double.valueOf(routeGpsArray[1]), Double.valueOf(routeGpsArray[0]));
                                    MapHandler.getMapHandler().setJDMakers(instance,
                                            geoPoint,
                                            listJd.get(i).getBroadcastName() + "-"
                                                    +listJd.get(i).getBroadcastGps() + "-"
                                                    +listJd.get(i).getSysScenicSpotBroadcastExtend().get(0).getBroadcastContent() + "-"
                                                    +listJd.get(i).getSysScenicSpotBroadcastExtend().get(0).getPictureUrl());
                                }
                            }
                            break;
                        // These cases draw without touching yzShown, wsjShown or jdlxShown.
                        case "2"://泊位
                            if (listYz.size() != 0) {
                                for (int i = 0; i < listYz.size(); i++) {
                                    //泊位坐标串
                                    String parkingCoordinateGroup = listYz.get(i).getParkingCoordinateGroup();

                                    if(parkingCoordinateGroup==null||parkingCoordinateGroup.length()==0){

                                    }else {
                                        String[] parkingPoints = parkingCoordinateGroup.split("\\!");
                                        String[] routeGpsArray = parkingPoints[0].split("\\,");

                                        GeoPoint geoPoint = new GeoPoint(Double.valueOf(routeGpsArray[1]), Double.valueOf(routeGpsArray[0]));
                                        MapHandler.getMapHandler().setJGMakers(instance,
                                                geoPoint,
                                                listYz.get(i).getParkingName() + "-"
                                                        +  Double.valueOf(routeGpsArray[0]) + "," + Double.valueOf(routeGpsArray[1]) + "-"
                                                        + listYz.get(i).getParkingName() + "-"
                                                        +"123"
                                        );
                                    }

                                }
                            }
                            break;
                        case "3"://卫生间
                            if (listWsj.size() != 0) {
                                for (int i = 0; i < listWsj.size(); i++) {
                                    String serviceGps = listWsj.get(i).getServiceGps();

                                    String[] serviceGpsArray = serviceGps.split("\\,");
                                    GeoPoint geoPoint = new GeoPoint(Double.valueOf(serviceGpsArray[1]), Double.valueOf(serviceGpsArray[0]));
                                    MapHandler.getMapHandler().setToiletMakers(instance,
                                            geoPoint,
                                            listWsj.get(i).getServiceName() + "-"
                                                    +listWsj.get(i).getServiceGps() + "-"
                                                    +listWsj.get(i).getServiceIntroduce() + "-"
                                                    +"123");
                                }
                            }
                            break;
                        case "4": //路线列表
                            if (listJdlx.size() != 0) {

                                List<GHPoint> routePoints = new ArrayList<>();

                                for (int i = 0; i < listJdlx.size(); i++) {
                                    String routeGps = listJdlx.get(i).getRouteGps();
                                    Log.d("aaaaaa",""+routeGps);
                                    String[] routeGpsArray = routeGps.split("\\!");
                                    for (int j = 0; j < routeGpsArray.length; j++) {

                                        String[] jd = routeGpsArray[j].split("\\,");
                                        routePoints.add(new GHPoint(Double.valueOf(jd[1]),Double.valueOf(jd[0])));
                                    }
                                }

                                MapHandler.getMapHandler().startMutiNavi(instance,routePoints);
                            }
                            break;
                    }
                    break;

                    // Navigation follow mode: moves the position marker with rotation 0, animates
                    // over 300 ms to zoom 20 with the map bearing set to the device rotation, then
                    // ends navigation with a spoken message once MapHandler reports it finished.
                    case 301:
                        MapHandler.getMapHandler().updateCurrentLocation(MapActivity.this,MainApplication.spLat
                                ,MainApplication.splon,
                                0);
                        MapPosition mapPosition = new MapPosition();
                        mapPosition.setPosition(new GeoPoint(MainApplication.spLat, MainApplication.splon));
                        mapPosition.setZoom(20);

                        mapPosition.setBearing((float) MainApplication.rotation);

                        mapView.map().animator().animateTo(300, mapPosition);


                        if (MapHandler.getMapHandler().isNavFinished(MapActivity.this)){
                            MapActivity.dhzt = false;
                            tvDh.setText("开始导航");
                            navStarted = false;
                            imageEnd.setImageResource(R.mipmap.icon_map_end_false);

                            dhzt = false;
                            MapHandler.getMapHandler().clearAll(instance);
                            mSpeechSynthesizer.startSpeaking("您已到达终点结束导航", mSynthesizerListener);

                        }

                        break;
                // Non-navigation mode: inside the area (isSport) it follows the user at zoom 15
                // with north up; outside it places the position marker on the first spot and
                // centers there, provided the spot list has loaded.
                case 302:
                    if (MainApplication.isSport) {
                        MapHandler.getMapHandler().updateCurrentLocation(MapActivity.this,MainApplication.spLat
                                ,MainApplication.splon,
                                MainApplication.rotation);
                        MapPosition mapPosition1 = new MapPosition();
                        mapPosition1.setPosition(new GeoPoint(MainApplication.spLat, MainApplication.splon));
                        mapPosition1.setZoom(15);
                        mapPosition1.setBearing(0);

                        mapView.map().animator().animateTo(300, mapPosition1);
                    }else {
                        if (listJd.size() !=0){
                            String routeGps = listJd.get(0).getBroadcastGps();
                            String[] routeGpsArray = routeGps.split("\\,");
                            MapHandler.getMapHandler().updateCurrentLocation(MapActivity.this,
                                    Double.valueOf(routeGpsArray[1]), Double.valueOf(routeGpsArray[0]),
                                    0);
                            MapPosition mapPosition1 = new MapPosition();
                            mapPosition1.setPosition(new GeoPoint(Double.valueOf(routeGpsArray[1]), Double.valueOf(routeGpsArray[0])));
                            mapPosition1.setZoom(15);
                            mapPosition1.setBearing(0);

                            mapView.map().animator().animateTo(300, mapPosition1);
                        }

                    }
                    break;
            }
        }
    };


    /**
     * Single-target navigation ended; dhzt keeps this from acting when no navigation is running.
     * The message names the end spot saved in CURRENT_END_SPOT by the popup's navigation button.
     */
    @Override
    public void onIsSingleNaviFinished() {
        if (dhzt) {

            String currentEndSpot = ShareUtils.getString("CURRENT_END_SPOT", "");
            tvDh.setText("开始导航");
            navStarted = false;
            imageEnd.setImageResource(R.mipmap.icon_map_end_false);

            dhzt = false;
            MapHandler.getMapHandler().clearAll(instance);
            mSpeechSynthesizer.startSpeaking("您已到达" + currentEndSpot + "附近，本次导航结束!", mSynthesizerListener);
        }



    }

    /**
     * The number p from MapHandler is spoken as is inside the announcement, only while navigating.
     */
    @Override
    public void onMutiNaviArriveOneSpot(int p) {
        if (dhzt) {
            mSpeechSynthesizer.startSpeaking("您已到达第" + p + "个景点", mSynthesizerListener);
        }

    }

    /**
     * Multi-stop route finished: the same reset as single-target navigation, with a generic
     * arrival message.
     */
    @Override
    public void onIsMutiNaviFinished(List<GHPoint> routePoint) {
        if (dhzt) {
            tvDh.setText("开始导航");
            navStarted = false;
            imageEnd.setImageResource(R.mipmap.icon_map_end_false);

            dhzt = false;
            MapHandler.getMapHandler().clearAll(instance);
            mSpeechSynthesizer.startSpeaking("您已到达终点，导航结束", mSynthesizerListener);
        }
    }

    /**
     * Builds a full-screen popup from a marker title of the form name-lng,lat-text-picture. It
     * requires exactly these four hyphen-separated fields; a hyphen inside any field would shift
     * the fields after it.
     */
    private void showMarkerPopup(String s) {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_jd, null);
        // The last argument makes the popup focusable, so it receives key events such as back
        // while shown.
        PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setTouchable(true);
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
            }
        });

        // 标题格式：名称-经度,纬度-介绍-图片地址
        String[] split = s.split("\\-");
        ImageView imageClose = contentView.findViewById(R.id.imageClose);
        ImageView imageImage = contentView.findViewById(R.id.image);

        ImageView imageYy = contentView.findViewById(R.id.imageYy);
        TextView tv1 = contentView.findViewById(R.id.tv1);
        TextView tv2 = contentView.findViewById(R.id.tv2);
        TextView tv3 = contentView.findViewById(R.id.tv3);
        ImageView imageDh = contentView.findViewById(R.id.imageDh);
        tv2.setMovementMethod(ScrollingMovementMethod.getInstance());

        // "123" in the picture field means no picture and the app logo is shown; any other value
        // is loaded as a URL by Glide.
        if(!split[3].equals("123")){
            Glide.with(this).load(split[3]).into(imageImage);
        }else {
            imageImage.setImageResource(R.mipmap.icon_logo);
        }

       String routeGps = split[1];
        String[] routeGpsArray = routeGps.split("\\,");

        // Distance is fetched from MapHandler only inside the area (isSport) and is truncated by
        // the int cast, e.g. 152.8 shows as 152.
        if (MainApplication.isSport) {
            GeoPoint endPoint = new GeoPoint(Double.valueOf(routeGpsArray[1]), Double.valueOf(routeGpsArray[0]));
            double distance = MapHandler.getMapHandler().getRouteDistance(this, endPoint);
            tv3.setText("距离目的地：" + (int) distance + "米");
        } else {
            tv3.setText("您当前不在该景区\n无法获取实时距离");
        }
        tv1.setText(""+ split[0]);
        tv2.setText(""+ split[2]);

        // Reads the description field aloud.
        imageYy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpeechSynthesizer.startSpeaking(""+ split[2], mSynthesizerListener);
            }
        });
        // Starts navigation to this marker only inside the area: saves the name for the arrival
        // message, sets the end point, and puts dhzt, navStarted and the imageEnd button into the
        // navigating state. The popup closes in both branches.
        imageDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainApplication.isSport) {
                    ShareUtils.putString("CURRENT_END_SPOT",split[0]);
                    GeoPoint endPoint = new GeoPoint(Double.valueOf(routeGpsArray[1]), Double.valueOf(routeGpsArray[0]));
                    MapHandler.getMapHandler().setEndPoint(MapActivity.this, endPoint,true);
                    mSpeechSynthesizer.startSpeaking("开始导航", mSynthesizerListener);
                    tvDh.setText("结束导航");
                    navStarted = true;
                    imageEnd.setImageResource(R.mipmap.icon_map_end_true);

                    dhzt = true;

                }else {
                    mSpeechSynthesizer.startSpeaking("导航功能只能在景区使用", mSynthesizerListener);
                    ToastUtils.showToast("导航功能只能在景区使用");
                }
                mPopWindow.dismiss();
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpeechSynthesizer.startSpeaking("", mSynthesizerListener);
                mPopWindow.dismiss();
            }
        });

        mPopWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER,
                0, 0);

    }

    /**
     * Configures the wakeuper created by createWakeuper in onResume and starts continuous
     * wake-word listening; if getWakeuper yields null nothing happens. With KEEP_ALIVE 1 it keeps
     * listening after each wake-up, which is why message 99 stops it explicitly and message 100
     * restarts it. The threshold string gives wake word 0 a threshold of 1400.
     */
    private void initWakeuper() {
        // 初始化唤醒对象
        mIvw = VoiceWakeuper.getWakeuper();
        if (mIvw != null) {
            // 清空参数
            mIvw.setParameter(SpeechConstant.PARAMS, null);
            // 唤醒门限值，根据资源携带的唤醒词个数按照“id:门限;id:门限”的格式传入
            mIvw.setParameter(SpeechConstant.IVW_THRESHOLD, "0:" +
                    1400);
            // 设置唤醒模式
            mIvw.setParameter(SpeechConstant.IVW_SST, "wakeup");
            // 设置持续进行唤醒
            mIvw.setParameter(SpeechConstant.KEEP_ALIVE, "1");
            // 设置闭环优化网络模式
            mIvw.setParameter(SpeechConstant.IVW_NET_MODE, "1");
            // 设置唤醒资源路径
            mIvw.setParameter(SpeechConstant.IVW_RES_PATH, getResource());

            // 设置唤醒录音保存路径和格式
            mIvw.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
            mIvw.setParameter(SpeechConstant.IVW_AUDIO_PATH, Environment.getExternalStorageDirectory().getPath() + "/msc/ivw.wav");

            GrammarListener grammarListener = new GrammarListener() {
                @Override
                public void onBuildFinish(String grammarId, SpeechError error) {
                    if (error == null) {
                        if (mEngineType.equals("cloud")) {
                            mCloudGrammarID = grammarId;
                        } else {
                            mLocalGrammarID = grammarId;
                        }
                        Log.d("aaaaaaa", "语法构建成功：" + grammarId);
                    } else {
                        Log.d("aaaaaaa", "语法构建失败,错误码：" + error.getErrorCode() + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                    }
                }
            };
            mIvw.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
            // Cloud mode passes mCloudGrammarID, which stays null until a grammar build reports an
            // id; other modes pass the local recognition and grammar build paths.
            if ("cloud".equals(mEngineType)) {
                mIvw.setParameter(SpeechConstant.CLOUD_GRAMMAR, mCloudGrammarID);
            } else {
                mIvw.setParameter(SpeechConstant.ASR_RES_PATH, getResourcePath());
                mIvw.setParameter(SpeechConstant.GRM_BUILD_PATH, grmPath);
            }
            // 开始唤醒
            mIvw.startListening(mWakeuperListener);
        }
    }

    /**
     * A wake-up result starts a voice turn through message 99; errors are only logged.
     */
    private WakeuperListener mWakeuperListener = new WakeuperListener() {

        @Override
        public void onResult(WakeuperResult result) {
            Log.d("aaaaaa", "唤醒完成在这里面做你唤醒后的操作" +result.getResultString());
            handler.sendEmptyMessage(99);
        }

        @Override
        public void onError(SpeechError error) {
            Log.d("aaaaaa", "唤醒失败"+error.toString());
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d("aaaaaa", "唤醒开始");

        }

        @Override
        public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
            Log.d("aaaaaa", "onEvent++++" + eventType);
            // 唤醒录音音频数据
            if (21003 == eventType) {
                byte[] audio = obj.getByteArray("data");
                Log.i("aaaaa", "ivw audio length: " + audio.length);
            }
        }

        @Override
        public void onVolumeChanged(int volume) {

        }
    };

    // 获取识别资源路径
    private String getResourcePath() {
        // Path of the common recognition resource in assets, used by the wakeuper in non-cloud
        // mode.
        StringBuffer tempBuffer = new StringBuffer();
        //识别通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(this, ResourceUtil.RESOURCE_TYPE.assets, "asr/common.jet"));
        return tempBuffer.toString();
    }

    /**
     * Joins two asset resource paths with ';': the common synthesis data first, then the voice
     * file named after voicerLocal, which for the default voice is tts/nannan.jet.
     */
    private String getTtsResourcePath() {
        StringBuffer tempBuffer = new StringBuffer();
        // 合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(this, RESOURCE_TYPE.assets, "tts/common.jet"));
        // 发音人资源
        tempBuffer.append(";");
        tempBuffer.append(ResourceUtil.generateResourcePath(this, RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));

        return tempBuffer.toString();
    }

    // 获取唤醒资源路径
    private String getResource() {
        // Wake-word resource path in assets, logged and passed as IVW_RES_PATH.
        String resPath = ResourceUtil.generateResourcePath(this, RESOURCE_TYPE.assets, "ivw/YOUR_APPID.jet");
        Log.d("aaaaa", "resPath: " + resPath);
        return resPath;
    }

    /**
     * Fence data is requested only when sportId is non-empty; its reply sets wlData and triggers
     * message 201.
     */
    private void getData() {
        if (!sportId.equals("")){
            Content.setQuarywl(sportId,this);
        }
    }

    /**
     * Fence returned by the server; null until the fence reply arrives, and handleFenceCheck does
     * nothing while it is null.
     */
    private MapWlBean.DataBean wlData;

    /**
     * Shared HTTP success callback. The body's "state" must be "200"; otherwise its "msg" is shown
     * as a toast. The request URL picks the parser, and for spot queries the category is read back
     * from the request's own type parameter, so a reply is filed under the category it was
     * requested for even if the type field has changed since. Drawing happens later through
     * messages 201 and 202 on the main thread.
     */
    @Override
    public void success(Call call, String body, String url) throws IOException {
        dismissWaitDialog();
        LogUtils.d("" + body);
        String msg = com.alibaba.fastjson.JSONObject.parseObject(body).getString("state");
        Gson gson = new Gson();
        if (msg.equals("200")) {
            switch (url) {
                case Content.QUARYWL:
                    MapWlBean mapWlBean = gson.fromJson(body, MapWlBean.class);
                    wlData = mapWlBean.getData();
                    handler.sendEmptyMessage(201);


                    break;
                case Content.QUARYJD:
                    switch (call.request().url().queryParameter("type")) {
                        // Type 0 is parsed as a spot list too.
                        case "0":
                        case "1"://景点列表
                            MapJdBean mapJdBean = gson.fromJson(body, MapJdBean.class);
                            listJd = mapJdBean.getData().getList();

                            // Each spot reply appends its spots to listJdData, the announcement
                            // queue that jdBb consumes.
                            for (int i = 0; i <listJd.size() ; i++) {
                                listJdData.add(listJd.get(i));
                            }
                            break;
                        case "2"://泊位
                            MapyzBean mapyzBean = gson.fromJson(body, MapyzBean.class);
                            listYz = mapyzBean.getData().getList();
                            break;
                        case "3"://卫生间
                            MapwsjBean mapwsjBean = gson.fromJson(body, MapwsjBean.class);
                            listWsj = mapwsjBean.getData().getList();
                            break;
                        case "4": //路线列表
                            MapJdlxBean mapJdlxBean = gson.fromJson(body, MapJdlxBean.class);
                            listJdlx = mapJdlxBean.getData().getList();
                            break;
                    }
                // Posted after every spot-query reply with the requested type, whichever category
                // it was.
                handler.obtainMessage(202, call.request().url().queryParameter("type")).sendToTarget();
                break;
            }
        } else {
            ToastUtils.showToast(""+com.alibaba.fastjson.JSONObject.parseObject(body).getString("msg"));
        }
    }

    /**
     * Failures only close the wait dialog and log; no list or marker state changes.
     */
    @Override
    public void fail(Call call, IOException e, String url) {
        dismissWaitDialog();
        LogUtils.d("" + e.toString());
    }

    /**
     * Setting flagXh false ends both polling loops at their next check; then the AIUI agent, map
     * view, wakeuper and recognizer are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        flagXh = false;
        mAIUIAgent.destroy();
        mapView.onDestroy();//销毁
        mIvw.cancel();
        mIvw.destroy();
        mIat.cancel();
        mIat.destroy();
    }

    /**
     * While not navigating, pausing releases the AIUI agent, wakeuper and recognizer, and onResume
     * creates them again; while dhzt is true they are kept.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (dhzt) {

        } else {
            mAIUIAgent.destroy();
            mIvw.cancel();
            mIvw.destroy();
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * Loop flag read by MyThread and the two-second thread; volatile so a write on the main thread
     * is seen by those threads.
     */
    private volatile boolean flagXh = true;

    /**
     * Stops the loops, issues an empty utterance to the synthesizer and clears MapHandler's
     * drawings before finishing, the same steps as the imageBack button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        flagXh = false;
        mSpeechSynthesizer.startSpeaking("", mSynthesizerListener);
        MapHandler.getMapHandler().clearAll(MapActivity.this);

        finish();
    }

    /**
     * Recomputes MainApplication.isSport from the fence. The ring string is parsed into points
     * with X as longitude and Y as latitude, passed through PositionAlgorithms.getPolygonBuffer,
     * then the current position is tested with pointAtPolygon. A non-null result is treated as
     * outside the fence and clears isSport; null sets it. Runs on the background loop every two
     * seconds.
     */
    public void handleFenceCheck() {
        if (wlData == null) {
            return;
        }
        List<Polygon> obstacles=new ArrayList<>();
        String coordinateOuterring = wlData.getCoordinateOuterring();
        String[] coordinateOuterringarray = coordinateOuterring.split("\\!");
        List<Point> pointList = new ArrayList<>();
        for (int i = 0; i < coordinateOuterringarray.length; i++) {
            String[] split = coordinateOuterringarray[i].split("\\,");

            Point point = new Point();
            point.setX(Double.valueOf(split[0]));
            point.setY(Double.valueOf(split[1]));
            pointList.add(point);
        }

        Polygon polygonBuffer = new Polygon();
        polygonBuffer.setPoints(pointList);

        Polygon polygonBuffer2 = PositionAlgorithms.getPolygonBuffer(polygonBuffer);
        polygonBuffer2.setBuffer(0);
        polygonBuffer2.setMode(2);

        obstacles.add(polygonBuffer2);


        // Axis order must match the polygon: X is longitude, Y latitude.
        Point point = new Point();
        point.setY(MainApplication.spLat);
        point.setX(MainApplication.splon);

        List<Polygon> obstacles2=new ArrayList<>();
        obstacles2.add(obstacles.get(0));

        if (PositionAlgorithms.pointAtPolygon(point, obstacles2) != null) {
            Log.e("aaaaaaa","超出边界,开启倒计时");
            MainApplication.isSport = false;

        } else {
            MainApplication.isSport = true;
            Log.e("aaaaaaa","没有超出边界");

        }

    }

    /**
     * Chooses a camera update for the main thread: 301 while navigating, 302 otherwise. Nothing is
     * posted while either coordinate is exactly 0, or while flagTouch shows the user lifted a
     * finger within the last five seconds.
     */
    public void handleGpsEventTask(MapActivity activity) {
        if (MainApplication.spLat != 0 && MainApplication.splon != 0) {
            Log.d("ssssssss", dhzt + "");
            Log.d("ssssssss", MainApplication.spLat+","+MainApplication.splon);
            if (dhzt) {
                if (!flagTouch) {
                    handler.sendEmptyMessage(301);
                }
            } else {
                if (!flagTouch) {
                    handler.sendEmptyMessage(302);
                }

            }

        }
    }

    /**
     * Countdown restarted on every finger lift; created in onResume with 5000 ms total and 1000 ms
     * ticks.
     */
    private TouchCountTimer touchCountTimer;


    /**
     * Speaks the first queued spot whose broadcast point is closer than 10 by
     * MapHandler.getDistance, then removes it so it is announced once, and stops after one
     * announcement per pass. Example: with queued spots at distances 25, 8 and 3, only the 8 one
     * is spoken now; the 3 one waits for the next pass two seconds later.
     */
    private void jdBb() {
        if (listJdData.size() != 0){
            for (int i = 0; i < listJdData.size(); i++) {
                String routeGps = listJdData.get(i).getBroadcastGps();
                String[] routeGpsArray = routeGps.split("\\,");

                double distance = MapHandler.getMapHandler().getDistance(MainApplication.spLat,
                        MainApplication.splon, Double.valueOf(routeGpsArray[1]), Double.valueOf(routeGpsArray[0]));
                if (distance < 10) {

                    mSpeechSynthesizer.startSpeaking(""+listJdData.get(i).getSysScenicSpotBroadcastExtend().get(0).getBroadcastContent(), mSynthesizerListener);
                    // The removal is followed by break, so the loop never reads past the shortened
                    // list.
                    listJdData.remove(i);

                    break;
                }

            }
        }

    }

    /**
     * Any touch action other than a lift cancels the countdown and leaves flagTouch as it was; a
     * lift restarts it, so its ticks set flagTouch and camera follow pauses until five seconds
     * after the last lift.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action != MotionEvent.ACTION_UP) {
            touchCountTimer.cancel();
        } else {
            touchCountTimer.start();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * While counting, every tick sets flagTouch; the finish clears it so handleGpsEventTask
     * resumes posting camera updates.
     */
    public class TouchCountTimer extends CountDownTimer {
        public TouchCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

            Log.e("aaaaa", l + "");
            flagTouch = true;
        }

        @Override
        public void onFinish() {
            flagTouch = false;

            Log.e("aaaaa", "未来某一天，可能依旧拥有无限希望");
        }
    }

    /**
     * Read by the background loop in handleGpsEventTask and written by the countdown on the main
     * thread.
     */
    private boolean flagTouch = false;

    /**
     * Runs on every return to the screen. First it applies a spot picked in SportListActivity: the
     * SeletSport preference holds "lng,lat", used as the navigation end point only inside the
     * area. The preference is then cleared so the pick is used once, and the speech engines, the
     * AIUI agent, the touch timer and two button listeners are created anew.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String selete = ShareUtils.getString("SeletSport","");
        if(!selete.equals("")){
            LogUtils.d("11111111111111111111111111");
            if (MainApplication.isSport) {
                LogUtils.d("2222222222222222222222");
                String[] split = selete.split("\\,");
                // Example: "116.40,39.91" becomes GeoPoint(39.91, 116.40).
                GeoPoint endPoint = new GeoPoint(Double.valueOf(split[1]), Double.valueOf(split[0]));
                MapHandler.getMapHandler().setEndPoint(MapActivity.this, endPoint,true);
                MapActivity.dhzt = true;

                mSpeechSynthesizer.startSpeaking("开始导航", mSynthesizerListener);
            }else {
                LogUtils.d("333333333333333");
                mSpeechSynthesizer.startSpeaking("导航功能只能在景区使用", mSynthesizerListener);
                ToastUtils.showToast("导航功能只能在景区使用");
                tvDh.setText("开始导航");
                navStarted = false;
                imageEnd.setImageResource(R.mipmap.icon_map_end_false);
            }
        }else {
            // With nothing picked, the button is reset unless a navigation is still running.
            if (!MapActivity.dhzt) {
                LogUtils.d("4444444444444444");
                tvDh.setText("开始导航");
                navStarted = false;
                imageEnd.setImageResource(R.mipmap.icon_map_end_false);
            }
        }

        ShareUtils.putString("SeletSport","");


        // createUtility has to run before the wakeuper, synthesizer and recognizer below are
        // created, since the iFlytek SDK objects depend on it.
        StringBuffer param = new StringBuffer();
        param.append("appid=YOUR_APPID");
        param.append(",");
        param.append(SpeechConstant.ENGINE_MODE + "=" + SpeechConstant.MODE_MSC);
        SpeechUtility.createUtility(MapActivity.this, param.toString());

         mIvw = VoiceWakeuper.createWakeuper(this, null);

        // Configured for local synthesis at speed 60, pitch 50 and volume 50 on the music audio
        // stream, with audio focus requested.
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        mSpeechSynthesizer=SpeechSynthesizer.getSynthesizer();
        mSpeechSynthesizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置本地合成引擎参数
        mSpeechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, EngineType);
        mSpeechSynthesizer.setParameter(ResourceUtil.TTS_RES_PATH, getTtsResourcePath());
        mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, voicerLocal);
        //设置合成语速
        mSpeechSynthesizer.setParameter(SpeechConstant.SPEED, "60");
        //设置合成音调
        mSpeechSynthesizer.setParameter(SpeechConstant.PITCH, "50");
        mSpeechSynthesizer.setParameter(SpeechConstant.VOLUME, "50");

        //设置播放器音频流类型
        mSpeechSynthesizer.setParameter(SpeechConstant.STREAM_TYPE, AudioManager.STREAM_MUSIC + "");
        // 设置播放合成音频打断音乐播放
        mSpeechSynthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 设置音频保存格式
        mSpeechSynthesizer.setParameter(SpeechConstant.AUDIO_FORMAT,  "wav");



        // The recognizer and its "ASR" preferences are created before initWakeuper; setParam later
        // reads timeouts and accent from those preferences.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mSharedPreferences = getSharedPreferences("ASR",
                MODE_PRIVATE);

        initWakeuper();
        // The agent uses the application context and parameters from Utils.getAIUIParams; its
        // events go to mAIUIListener.
        mAIUIAgent = AIUIAgent.createAgent(getApplicationContext(), Utils.getAIUIParams(this), mAIUIListener);

        touchCountTimer = new TouchCountTimer(5000, 1000);
        // Locate button: inside the area it recenters on the user at zoom 15, north up; outside it
        // only speaks a notice.
        iamgeDw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MainApplication.isSport) {
                    MapHandler.getMapHandler().updateCurrentLocation(MapActivity.this,MainApplication.spLat
                            ,MainApplication.splon,
                            MainApplication.rotation);
                    MapPosition mapPosition = new MapPosition();
                    mapPosition.setPosition(new GeoPoint(MainApplication.spLat, MainApplication.splon));
                    mapPosition.setZoom(15);
                    mapPosition.setBearing(0);

                    mapView.map().animator().animateTo(300, mapPosition);
                }else {
                    mSpeechSynthesizer.startSpeaking("此功能只能在景区使用", mSynthesizerListener);
                }

            }
        });

        // Repeats onBackPressed's cleanup before finishing.
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagXh = false;
                mSpeechSynthesizer.startSpeaking("", mSynthesizerListener);
                MapHandler.getMapHandler().clearAll(MapActivity.this);
                finish();
            }
        });
    }

    /**
     * Only logs whether local synthesis initialized; the startSpeaking calls elsewhere do not wait
     * for it.
     */
    private InitListener mTtsInitListener = code -> {
        Log.d("aaaaa", "InitListener init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            Log.e("aaaaa", "【日志】：合成初始化监听失败，错误码->" + code);
        } else {
            // 初始化成功，之后可以调用startSpeaking等方法
            Log.e("aaaaa", "【日志】：合成初始化监听成功，可以开始进行语音合成");

        }
    };
}
