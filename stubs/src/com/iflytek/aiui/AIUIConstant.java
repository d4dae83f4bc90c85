// Stand-in for iFlytek's AIUI SDK: message, event and state numbers (own numbering).
package com.iflytek.aiui;

public class AIUIConstant {
    public static final int CMD_WRITE = 1;
    public static final int CMD_WAKEUP = 2;
    public static final int CMD_START_RECORD = 3;

    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;
    public static final int EVENT_STATE = 3;
    public static final int EVENT_WAKEUP = 4;
    public static final int EVENT_VAD = 5;
    public static final int EVENT_START_RECORD = 6;
    public static final int EVENT_STOP_RECORD = 7;

    public static final int STATE_WORKING = 3;
}
