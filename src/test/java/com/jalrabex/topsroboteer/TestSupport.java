package com.jalrabex.topsroboteer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrabex.topsroboteer.utils.Content;
import com.jalrabex.topsroboteer.utils.OkHttpClick;
import com.jalrabex.topsroboteer.utils.ShareUtils;

import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import stubserver.StubServer;

/** Test helpers: the stub server, waiting for OkHttp answers on the main looper, what the app said. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server on the port of R.string.server_url (once per JVM). */
    public static void startServer() {
        StubServer.start(8081);
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Guest login through Content.login, storing tokenId/userId/phone as LoginActivity does. */
    public static String guestLogin() {
        startServer();
        final String[] body = new String[1];
        Content.login(new OkHttpClick() {
            @Override
            public void success(Call call, String response, String url) throws IOException {
                body[0] = response;
            }

            @Override
            public void fail(Call call, IOException e, String url) {
                body[0] = "";
            }
        });
        waitFor(() -> body[0] != null);
        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(body[0]).getJSONObject("data");
        ShareUtils.putString("tokenId", data.getString("longinTokenId"));
        ShareUtils.putString("userId", data.getString("userId"));
        ShareUtils.putString("phone", data.getString("userPhone") == null ? "" : data.getString("userPhone"));
        return data.getString("longinTokenId");
    }

    /** Texts the speech synthesizer stand-in was asked to speak, in order. */
    public static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            texts.add(item.msg);
        }
        return texts;
    }
}
