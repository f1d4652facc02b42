/*
 * Base for screens built on the platform Fragment. Helpers for the dialog, toasts and starting
 * activities use the context stored at attach, so they work only after onAttach. lazyload is
 * abstract, so each subclass supplies the loading step.
 */
package cn.allelin.app.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.allelin.app.R;
import cn.allelin.app.common.T;

import java.io.Serializable;

/** Keeps the host context and a loading dialog, and runs lazyload once the view exists. */
public abstract class BaseLazyFragment extends Fragment {
    protected Context context;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A new dialog is built on every attach, so it always belongs to the current host context.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(getString(R.string.loading));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a detach followed by an attach loads again.
        lazyload();
    }

    protected abstract void lazyload();

    protected void showLoadingDialog() {
        loadingDialog.show();
    }

    protected void closeLoadingDialog() {
        loadingDialog.dismiss();
    }

    protected void showToast(String msg) {
        T.showShort(context, msg);
    }

    protected void openActivity(Class<?> activity) {
        startActivity(new Intent(context, activity));
    }

    /**
     * Both receiver hooks are empty here; subclasses override the ones they need.
     */
    protected void ReceiverIsLoginMessage() {
    }

    protected void ReceiverBroadCastMessage(String msg, String param, Serializable serializable, Intent intent) {
    }
}
