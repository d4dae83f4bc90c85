// Stand-in for iFlytek's speech synthesizer: there is no audio engine here, so an utterance is logged
// (Log.i("SpeechSynthesizer", text)) and completes on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SpeechSynthesizer extends SpeechParams {
    private static SpeechSynthesizer instance;
    private static SpeechError nextError;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable utterance;
    private SynthesizerListener listener;
    private boolean paused;

    /** Each call makes the synthesizer that getSynthesizer() returns from then on. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        instance = new SpeechSynthesizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return instance;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return instance;
    }

    /** The next utterance to complete reports this error instead of null. */
    public static void setNextError(SpeechError error) {
        nextError = error;
    }

    /**
     * No audio plays: the text is only logged, onSpeakBegin runs at once and onCompleted follows
     * on the main looper, with no buffer or speak progress callbacks in between.
     */
    public synchronized void startSpeaking(String text, final SynthesizerListener listener) {
        Log.i("SpeechSynthesizer", text);
        stopSpeaking();
        this.listener = listener;
        utterance = new Runnable() {
            @Override
            public void run() {
                SpeechError error;
                synchronized (SpeechSynthesizer.this) {
                    if (utterance != this) {
                        return;
                    }
                    utterance = null;
                    error = nextError;
                    nextError = null;
                }
                if (listener != null) {
                    listener.onCompleted(error);
                }
            }
        };
        if (listener != null) {
            listener.onSpeakBegin();
        }
        handler.post(utterance);
    }

    public synchronized boolean isSpeaking() {
        return utterance != null && !paused;
    }

    public synchronized void stopSpeaking() {
        if (utterance != null) {
            handler.removeCallbacks(utterance);
        }
        utterance = null;
        paused = false;
    }

    /**
     * Pausing only holds back the pending completion, and resuming posts it again, so the
     * utterance then completes at once.
     */
    public synchronized void pauseSpeaking() {
        if (utterance != null && !paused) {
            handler.removeCallbacks(utterance);
            paused = true;
            if (listener != null) {
                listener.onSpeakPaused();
            }
        }
    }

    public synchronized void resumeSpeaking() {
        if (utterance != null && paused) {
            paused = false;
            if (listener != null) {
                listener.onSpeakResumed();
            }
            handler.post(utterance);
        }
    }

    public synchronized void destroy() {
        stopSpeaking();
        if (instance == this) {
            instance = null;
        }
    }
}
