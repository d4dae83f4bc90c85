// Stand-in for JiGuang's operator one-tap sign-in SDK: there is no operator network here, so loginAuth
// answers 6001 unless a test has set the next answer with setTestResult.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static Integer testCode;
    private static String testContent;

    public static void init(Context context) {
    }

    /** The next loginAuth only answers this code and content (e.g. 6000 and a token). */
    public static synchronized void setTestResult(int code, String content) {
        testCode = code;
        testContent = content;
    }

    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        final int code;
        final String content;
        synchronized (JVerificationInterface.class) {
            code = testCode != null ? testCode : 6001;
            content = testCode != null ? testContent : "no operator network";
            testCode = null;
            testContent = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, content, null);
            }
        });
    }
}
