// Stand-in for iFlytek's AIUI semantic agent: it records the messages it is sent and answers a wake-up command
// (working state, then the wake-up); there is no semantic service here, so a run hands the app the service's
// answers with deliverEvent(event).
package com.iflytek.aiui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AIUIAgent {
    private static AIUIAgent lastAgent;
    private final List<AIUIMessage> sentMessages = new ArrayList<>();
    private AIUIListener listener;

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
    }

    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        lastAgent = new AIUIAgent(listener);
        return lastAgent;
    }

    /** The agent created last (null before any). */
    public static AIUIAgent getLastAgent() {
        return lastAgent;
    }

    public synchronized void sendMessage(AIUIMessage message) {
        sentMessages.add(message);
        if (message.msgType == AIUIConstant.CMD_WAKEUP) {
            new Handler(Looper.getMainLooper()).post(() -> {
                deliverEvent(new AIUIEvent(AIUIConstant.EVENT_STATE, AIUIConstant.STATE_WORKING, 0, "", null));
                deliverEvent(new AIUIEvent(AIUIConstant.EVENT_WAKEUP, 0, 0, "", null));
            });
        }
    }

    public synchronized List<AIUIMessage> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    /** Hands an event to the listener; does nothing once destroyed. */
    public void deliverEvent(AIUIEvent event) {
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    public void destroy() {
        listener = null;
    }
}
