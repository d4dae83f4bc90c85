/*
 * Builds and shows a modal privacy prompt through one shared builder. Callers chain message, sure,
 * cancle and setOnTipItemClickListener, then call create with an activity. Each setter stores its
 * value on the shared instance and returns it, so values stay in place for the next use until they
 * are overwritten. create inflates the layout, applies only the non-empty texts, and routes four
 * clickable views to the listener. The two buttons dismiss the dialog first; the two text links
 * leave it open.
 */
package com.jalrabex.topsroboteer;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 隐私政策提示框
 */
public class PrivateDialog {

    /**
     * Created lazily by getInstace and shared by every caller, so builder fields set by one caller
     * remain for the next.
     */
    private static PrivateDialog instance;

    private String message;
    private String sure;
    private String cancle;
    private OnTipItemClickListener listener;

    public static PrivateDialog getInstace() {
        if (instance == null) {
            instance = new PrivateDialog();
        }
        return instance;
    }

    public PrivateDialog message(String message) {
        this.message = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public PrivateDialog cancle(String cancle) {
        this.cancle = cancle;
        return this;
    }

    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void create(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.DialogNoTitleRoundCornerStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_private, null);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        Button btnSure = view.findViewById(R.id.btnSure);
        Button btnCancle = view.findViewById(R.id.btnCancle);
        // A null or empty value keeps the text already set in the layout.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        if (!TextUtils.isEmpty(sure)) {
            btnSure.setText(sure);
        }
        if (!TextUtils.isEmpty(cancle)) {
            btnCancle.setText(cancle);
        }
        // The listener is copied when create runs, so a listener set afterwards does not reach a
        // dialog that is already showing.
        final OnTipItemClickListener l = listener;
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                l.sureClick();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                l.cancleClick();
            }
        });
        // The user and terms links forward the tap without dismissing, so the prompt is still
        // there when the user comes back.
        view.findViewById(R.id.tvUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.userClick();
            }
        });
        view.findViewById(R.id.tvTerms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.termsClick();
            }
        });
        dialog.setContentView(view);
        // With both flags off, neither back nor an outside touch closes the dialog; only the sure
        // and cancle buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public interface OnTipItemClickListener {
        void cancleClick();

        void sureClick();

        void userClick();

        void termsClick();
    }
}
