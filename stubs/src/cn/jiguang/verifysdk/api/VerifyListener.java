// Stand-in for JiGuang's operator one-tap sign-in SDK: the sign-in answer (6000 = token in content).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
