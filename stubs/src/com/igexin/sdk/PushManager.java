// Stand-in for Getui's push SDK: there is no push server here; once initialised, a registered intent
// service is handed a client id made once per install (kept in the "gt_stub" preferences).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context initializedApp;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> pushService) {
        initializedApp = context.getApplicationContext();
    }

    /** Once this application has initialised, hands the service the client id. */
    public synchronized void registerPushIntentService(Context context, Class<?> service) {
        if (initializedApp != context.getApplicationContext()) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("gt_stub", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        try {
            GTIntentService target = (GTIntentService) service.getDeclaredConstructor().newInstance();
            target.onReceiveClientId(context, clientId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
