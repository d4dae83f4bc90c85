// Stand-in for iFlytek's speech SDK (MSC): the parameters an engine is given ("params" = null clears them).
package com.iflytek.cloud;

import java.util.HashMap;

public abstract class SpeechParams {
    private final HashMap<String, String> params = new HashMap<>();

    public void setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
    }

    public String getParameter(String key) {
        return params.get(key);
    }
}
