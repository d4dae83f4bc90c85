// Stand-in for iFlytek's speech SDK (MSC): told the init code of an engine.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
