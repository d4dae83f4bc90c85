// Stand-in for iFlytek's speech SDK (MSC): SDK set-up; there is nothing to load here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
