/*
 * Wraps the iFlytek SpeechSynthesizer to speak text with a local engine and voice files packaged
 * in assets. The constructor creates the synthesizer with an init listener that reports failures
 * through SpeechSynthesizerCallBack. startSpeek reapplies every parameter through setParam and
 * getResourcePath before each utterance. The playback listener then reports completion or errors
 * through the same callback. Both listeners call the callback without a null check, so
 * setSpeechSynthesizerCallBack must run before any init failure or playback end is reported.
 */
package com.jalrabex.topsroboteer.kdxf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

public class SpeechSynthesizerUtil {

    public final static String TAG = "SpeechSynthesizerUtil";
    private final Context mContext;
    private SpeechSynthesizerCallBack speechSynthesizerCallBack;
    /**
     * Local engine type, which is why setParam also points TTS_RES_PATH at the voice files in
     * assets.
     */
    private String EngineType = SpeechConstant.TYPE_LOCAL;
    /**
     * Static, so it is shared by all instances; a change takes effect on the next startSpeek,
     * where both the voice name and the second resource path are built from it.
     */
    public static String voicerLocal="common";
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Field initializers run before this body, so mTtsInitListener is already assigned when
     * createSynthesizer receives it.
     */
    public SpeechSynthesizerUtil(Context context){
        mContext=context;
        // 初始化合成对象
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);

    }
    // 初始化监听器。
    private InitListener mTtsInitListener = code -> {
        Log.d(TAG, "InitListener init() code = " + code);
        // A non-success code is forwarded as its decimal string, so code 21001 reaches onInitError
        // as "21001".
        if (code != ErrorCode.SUCCESS) {
            Log.e(TAG, "【日志】：合成初始化监听失败，错误码->" + code);
            speechSynthesizerCallBack.onInitError(""+code);
        } else {
            // 初始化成功，之后可以调用startSpeaking方法
            Log.e(TAG, "【日志】：合成初始化监听成功，可以开始进行语音合成");
        }
    };
    /**
     * 合成回调监听。
     */
    private SynthesizerListener mSynthesizerListener = new SynthesizerListener() {
        private int mPercentForBuffering;

        @Override
        public void onSpeakBegin() {
            Log.e(TAG, "【日志】：开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Log.e(TAG, "【日志】：暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.e(TAG, "【日志】：继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            mPercentForBuffering = percent;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // A null error marks normal completion. Otherwise the log uses the description built
            // with true, while onSynthesizerError receives the description built with false plus
            // the numeric error code.
            if (error == null) {
                Log.e(TAG, "【日志】：播放已经完成");
                speechSynthesizerCallBack.onSpeekComplete();
            }else if( error != null ){
                Log.d(TAG, "【日志】：播放出现错误->"+error.getPlainDescription(true));
                speechSynthesizerCallBack.onSynthesizerError(error.getPlainDescription(false),error.getErrorCode());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    };

    public void setSpeechSynthesizerCallBack(SpeechSynthesizerUtil.SpeechSynthesizerCallBack speechSynthesizerCallBack) {
        this.speechSynthesizerCallBack = speechSynthesizerCallBack;
    }

    public interface SpeechSynthesizerCallBack{
        void onSpeekComplete();
        void onInitError(String errorDes);
        void onSynthesizerError(String errorDes,int errorCode);
    }

    /**
     * Returns false rather than failing when no synthesizer exists.
     */
    public boolean isSpeeking() {
        if (null != mSpeechSynthesizer) {
            return mSpeechSynthesizer.isSpeaking();
        } else
            return false;
    }

    /**
     * Text passed while the synthesizer is already speaking is dropped, not queued. When the field
     * is null, the shared instance from getSynthesizer is stored instead, and the later null check
     * covers that call returning null.
     */
    public void startSpeek(String msg) {
        if (mSpeechSynthesizer == null) {
            Log.e("合成", "null");
            mSpeechSynthesizer = SpeechSynthesizer.getSynthesizer();
        }else{
            if (mSpeechSynthesizer.isSpeaking()){
                return;
            }
        }

        if (null != mSpeechSynthesizer &&  mSynthesizerListener!= null) {
            Log.e("合成", "不是null");
            // Parameters are reapplied on every call so a changed voicerLocal is picked up;
            // setParam first clears all earlier parameters.
            setParam();
            mSpeechSynthesizer.startSpeaking(msg,  mSynthesizerListener);
        }

    }

    /**
     * 退出时释放资源
     */
    public void release() {
        // Playback is stopped before the engine is destroyed.
        if (null != mSpeechSynthesizer) {
            mSpeechSynthesizer.stopSpeaking();
            mSpeechSynthesizer.destroy();
        }
    }

    public void stopSpeek() {
        if (mSpeechSynthesizer == null) {
            mSpeechSynthesizer = SpeechSynthesizer.getSynthesizer();
        }
        // Stops only while speaking, after falling back to the shared instance like startSpeek.
        if (mSpeechSynthesizer != null && mSpeechSynthesizer.isSpeaking()) {
            mSpeechSynthesizer.stopSpeaking();
        }
    }

    public void pauseSpeek() {
        if (null != mSpeechSynthesizer) {
            if (mSpeechSynthesizer.isSpeaking()) {
                mSpeechSynthesizer.pauseSpeaking();
            }
        }
    }

    /**
     * Resumes only when not speaking, which includes the paused state reached through pauseSpeek.
     */
    public void resumeSpeek() {
        if (null != mSpeechSynthesizer) {
            if (!mSpeechSynthesizer.isSpeaking()) {
                mSpeechSynthesizer.resumeSpeaking();
            }
        }
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mSpeechSynthesizer.setParameter(SpeechConstant.PARAMS, null);
//设置合成引擎
        mSpeechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, EngineType);
        //设置发音人资源路径
        mSpeechSynthesizer.setParameter(ResourceUtil.TTS_RES_PATH, getResourcePath());
        //设置发音人
        mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, voicerLocal);

        //设置合成语速
        mSpeechSynthesizer.setParameter(SpeechConstant.SPEED, "60");
        //设置合成音调
        mSpeechSynthesizer.setParameter(SpeechConstant.PITCH, "50");
        //设置合成音量
       mSpeechSynthesizer.setParameter(SpeechConstant.VOLUME, "50");

        //设置播放器音频流类型
       mSpeechSynthesizer.setParameter(SpeechConstant.STREAM_TYPE, AudioManager.STREAM_MUSIC + "");
        // 设置播放合成音频打断音乐播放
        mSpeechSynthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 设置合成音频格式
       mSpeechSynthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
    }
    //获取发音人资源路径
    private String getResourcePath(){
        // Builds two asset paths joined by a semicolon: the common resource, then the voice file.
        // With the default voicerLocal "common", both entries point to tts/common.jet.
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(mContext, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        //发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(mContext, ResourceUtil.RESOURCE_TYPE.assets, "tts/"+voicerLocal+".jet"));
        return tempBuffer.toString();
    }
}
