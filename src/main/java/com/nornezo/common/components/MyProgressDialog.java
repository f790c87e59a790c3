/*
 * Keeps at most one indeterminate loading dialog in a static field: display closes any dialog
 * still open before showing a new one, and closeDialog dismisses it and clears the field.
 */
package com.nornezo.common.components;

import android.app.ProgressDialog;
import android.content.Context;

import com.nornezo.hdlivevideo.R;

/**
 * 加载对话框: one at a time, shown by display and closed by closeDialog
 */
public class MyProgressDialog {
    private static ProgressDialog mDialog = null;

    public static void display(Context context) {
        closeDialog();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.player_loading_msg));
        mDialog.setIndeterminate(true);
        mDialog.show();
    }

    public static void closeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
