/*
 * Base for the app's fragments. onCreateView inflates the subclass layout, binds ButterKnife views
 * and calls initData before returning the view. initData can use bound views, but it runs again
 * each time the view is recreated. onDestroyView releases the binding. The wait-dialog helpers
 * mirror BaseActivity's, but they go through the host activity.
 */
package com.jalrabex.topsroboteer.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalrabex.topsroboteer.utils.DialogMaker;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private Dialog waitDialog;

    public abstract int getLayoutId();

    public abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, so they must not be used after the view is destroyed.
        unbinder.unbind();
    }

    //等待框，任意线程可调用
    public void showWaitDialog(final String msg, final boolean cancelable) {
        final Activity activity = getActivity();
        // getActivity is null while the fragment is detached; the request is dropped, not queued.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, because the activity may have started finishing
                // after the call was posted.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                waitDialog = DialogMaker.showCommenWaitDialog(activity, msg, null, cancelable);
                waitDialog.show();
            }
        });
    }

    public void dismissWaitDialog() {
        final Activity activity = getActivity();
        // A detached fragment cannot close its dialog here; the dialog stays with the activity it
        // was shown on.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog != null && waitDialog.isShowing() && !activity.isDestroyed()) {
                    waitDialog.dismiss();
                }
            }
        });
    }
}
