// Stand-in for iFlytek's speech SDK (MSC): one wake-up result (JSON text).
package com.iflytek.cloud;

public class WakeuperResult {
    private final String json;

    public WakeuperResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
