// Stand-in for JiGuang's operator one-tap sign-in SDK: events of the sign-in page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
