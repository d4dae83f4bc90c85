/*
 * Robolectric tests of SpeechSynthesizerUtil, where each test gets a new util whose callback logs
 * every event as a string in events. The tests then check those strings, the texts that
 * TestSupport.spoken() saw and the SpeechSynthesizer's parameters. Completion and error callbacks
 * are expected only after idle() runs the main looper's queued tasks.
 */
package com.jalrabex.topsroboteer.kdxf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.jalrabex.topsroboteer.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeechSynthesizerUtilTest {
    private final List<String> events = new ArrayList<>();
    private SpeechSynthesizerUtil util;

    @Before
    public void setUp() {
        util = new SpeechSynthesizerUtil(RuntimeEnvironment.getApplication());
        util.setSpeechSynthesizerCallBack(new SpeechSynthesizerUtil.SpeechSynthesizerCallBack() {
            public void onSpeekComplete() { events.add("complete"); }

            public void onInitError(String errorDes) { events.add("init " + errorDes); }

            // Errors are logged as "error <description> <code>", e.g. "error 合成失败 20021".
            public void onSynthesizerError(String des, int code) { events.add("error " + des + " " + code); }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speaksOnLocalEngineAndDropsSecondRequest() {
        util.startSpeek("欢迎来到西湖");
        // A second text sent while the first is still playing is dropped, not queued: only the
        // first is spoken, and a third text is spoken once completion has come.
        util.startSpeek("第二句");
        assertTrue(util.isSpeeking());
        assertEquals(Arrays.asList("欢迎来到西湖"), TestSupport.spoken());
        SpeechSynthesizer engine = SpeechSynthesizer.getSynthesizer();
        assertEquals("local", engine.getParameter("engine_type"));
        assertEquals("common", engine.getParameter("voice_name"));
        idle();
        assertFalse(util.isSpeeking());
        assertEquals(Arrays.asList("complete"), events);
        util.startSpeek("第三句");
        assertEquals(Arrays.asList("欢迎来到西湖", "第三句"), TestSupport.spoken());
    }

    @Test
    public void pauseResumeStopAndRelease() {
        util.startSpeek("一");
        util.pauseSpeek();
        idle();
        assertTrue(events.isEmpty());
        util.resumeSpeek();
        idle();
        assertEquals(Arrays.asList("complete"), events);
        util.startSpeek("二");
        // Stopping clears the speaking state at once, and neither stop nor release leads to a
        // completion, so events keeps its single entry after idling.
        util.stopSpeek();
        assertFalse(util.isSpeeking());
        util.startSpeek("三");
        util.release();
        idle();
        assertEquals(Arrays.asList("complete"), events);
        // Release is expected to leave no synthesizer instance.
        assertNull(SpeechSynthesizer.getSynthesizer());
    }

    @Test
    public void errorGoesToOnSynthesizerError() {
        // The injected error for the next text must reach onSynthesizerError with its description
        // and code, and no completion is logged.
        SpeechSynthesizer.setNextError(new SpeechError(20021, "合成失败"));
        util.startSpeek("四");
        idle();
        assertEquals(Arrays.asList("error 合成失败 20021"), events);
    }
}
