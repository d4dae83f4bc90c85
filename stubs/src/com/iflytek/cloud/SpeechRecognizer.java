// Stand-in for iFlytek's dictation engine: there is no microphone or speech service here, so it keeps the
// listener of the current session and a run hands it the result with deliverResult(json).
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

    /** Ends the current session with this result (dictation JSON); does nothing when not listening. */
    public void deliverResult(String json) {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onResult(new RecognizerResult(json), true);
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
