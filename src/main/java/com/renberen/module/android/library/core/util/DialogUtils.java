/*
 * Small dialog helpers: a progress dialog that is shown at once and returned so the caller can
 * close it, a close that is guarded against null, and an information dialog that is created but
 * not shown.
 */
package com.renberen.module.android.library.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * ProgressDialog is deprecated, so the deprecation warnings are silenced for the whole class.
 */
@SuppressWarnings("deprecation")
public class DialogUtils {

    public static ProgressDialog showProgressDialog(final Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.show();
        return dialog;
    }

    /**
     * A dialog that is null or already hidden is skipped, so this can be called twice, or before
     * any dialog was shown.
     */
    public static void closeProgressDialog(final Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A dialog showing the message, with an OK button that closes it.
     */
    public static Dialog createInfoDialog(final Context context, final String message) {
        // The OK button's null listener still closes the dialog. The caller must call show on the
        // result.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
