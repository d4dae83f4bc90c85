// Stand-in for iFlytek's speech SDK (MSC): told when a grammar is built.
package com.iflytek.cloud;

public interface GrammarListener {
    void onBuildFinish(String grammarId, SpeechError error);
}
