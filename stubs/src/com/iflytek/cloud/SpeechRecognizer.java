// Stand-in for iFlytek's dictation engine: there is no microphone or speech service here, so it keeps the
// listener of the current session and a run hands it results with deliverResult(json, isLast).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer extends SpeechParams {
    private static SpeechRecognizer instance;
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        instance = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return instance;
    }

    public static SpeechRecognizer getRecognizer() {
        return instance;
    }

    public void startListening(RecognizerListener listener) {
        this.listener = listener;
    }

    /** Hands the current session this result (dictation JSON); the last one ends it. Does nothing when not listening. */
    public void deliverResult(String json, boolean isLast) {
        RecognizerListener l = listener;
        if (isLast) {
            listener = null;
        }
        if (l != null) {
            l.onResult(new RecognizerResult(json), isLast);
        }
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
