// Stand-in for iFlytek's wake-word engine: there is no microphone here, so it keeps its listener and a run
// hands it a wake-up with deliverWakeup(json).
package com.iflytek.cloud;

import android.content.Context;

public class VoiceWakeuper extends SpeechParams {
    private static VoiceWakeuper instance;
    private WakeuperListener listener;

    public static VoiceWakeuper createWakeuper(Context context, InitListener initListener) {
        instance = new VoiceWakeuper();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return instance;
    }

    public static VoiceWakeuper getWakeuper() {
        return instance;
    }

    public void startListening(WakeuperListener listener) {
        this.listener = listener;
    }

    /** Reports a wake-up to the listener; does nothing when not listening. */
    public void deliverWakeup(String json) {
        if (listener != null) {
            listener.onResult(new WakeuperResult(json));
        }
    }

    public void stopListening() {
        listener = null;
    }

    public void cancel() {
        listener = null;
    }

    public void destroy() {
        listener = null;
        if (instance == this) {
            instance = null;
        }
    }
}
