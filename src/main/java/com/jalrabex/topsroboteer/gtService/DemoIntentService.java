/*
 * Receives the push SDK's callbacks. Only the client-id callback changes app state, saving a
 * non-empty id under the key "ClientId" through ShareUtils. Every other callback just logs or does
 * nothing.
 */
package com.jalrabex.topsroboteer.gtService;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jalrabex.topsroboteer.utils.ShareUtils;

public class DemoIntentService extends GTIntentService {

    /**
     * The process id is ignored.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // 个推用户连接的唯一标签，连接成功后在个推服务器登录上线的唯一ID
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        Log.d("aaaaaaa", "onReceiveClientId" + clientid);

        // Null or empty ids are skipped, so a previously saved id is kept rather than overwritten
        // with nothing.
        if (clientid != null && !clientid.equals("")) {
            ShareUtils.putString("ClientId", clientid);
        }
    }

    /**
     * The pass-through payload is only logged; nothing parses or stores it.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 透传消息,用户接收服务器发来的透传消息数据
        Log.d("aaaaaaa", "onReceiveMessageData" + msg.toString());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // 用于通知app客户端是否在线,app每次与服务器取得连接时,sdk都会将当前的在线状态通过该接口通知给app
        //os:设备状态,true:在线,false:离线
        Log.d("aaaaaaa", "onReceiveOnlineState" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // 通知sdk操作结果的返回
        Log.d("aaaaaaa", "onReceiveCommandResult" + cmdMessage.toString());
    }

    /**
     * Notification arrival and notification clicks are only logged here, so tapping a notification
     * triggers nothing in this code.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // 通知消息投递到终端回调
        // app客户端接收到推送消息后调用该方法。在该方法中，可以解析后拿到通知中的各项数据项并展示，也可以获取payload透传数据自己解析后实现客户端本地状态的控制与修改。
        Log.d("aaaaaaa", "onNotificationMessageArrived" + msg.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // 该接口为，通知在界面上的点击事件
        // os:app客户端收到个推的消息时调用此函数,在此对该消息进行处理
        Log.d("aaaaaaa", "onNotificationMessageClicked" + msg.toString());
    }
}
