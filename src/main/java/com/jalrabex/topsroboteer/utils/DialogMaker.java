/*
 * Builds modal waiting dialogs from the dialog_wait_common layout without showing them; the caller
 * must call show() and later dismiss(). The int overload resolves a string resource and delegates
 * to the String version. An optional DialogCallBack reports cancellation.
 */
package com.jalrabex.topsroboteer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrabex.topsroboteer.R;

/**
 * Description : 工具类 弹出等待框
 */
public class DialogMaker {


    /**
     * 通用等待dialog
     * @param isCanCancel 是否可以返回键取消
     */
    public static Dialog showCommenWaitDialog(final Context context, String hintMessage,final DialogCallBack callBack,
                                              final boolean isCanCancel){
        Dialog proDlg = new Dialog(context, R.style.DialogNoTitleRoundCornerStyle);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        proDlg.setOwnerActivity((Activity) context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wait_common, null);
        TextView messageTv = view.findViewById(R.id.dialog_content_tv);
        // An empty or null hint keeps the layout's default text.
        if(!TextUtils.isEmpty(hintMessage)){
            messageTv.setText(hintMessage);
        }
        // Fires on back press when cancelable, or on cancel(); dismiss() does not trigger it.
        proDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(callBack != null){
                    callBack.onCancelDialog((Dialog) dialog);
                }
            }
        });
        proDlg.setCanceledOnTouchOutside(false); // 点击外部不消失
        proDlg.setCancelable(isCanCancel); // 返回键是否可以取消
        proDlg.setContentView(view);
        return proDlg;
    }


    /**
     * 通用等待dialog
     *
     * @param hintMessage  显示dialog内容的字符串资源id
     */
    public static Dialog showCommenWaitDialog(final Context context, int hintMessage,DialogCallBack callBack,final boolean isCanCancel){
        // An unknown resource id throws Resources.NotFoundException.
        String strMsg = context.getString(hintMessage);
        return showCommenWaitDialog(context,strMsg,callBack,isCanCancel);
    }


    public interface DialogCallBack{
        void onCancelDialog(Dialog dialog);
    }
}
