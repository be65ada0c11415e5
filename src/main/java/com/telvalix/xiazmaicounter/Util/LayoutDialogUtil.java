/*
 * Builds, configures and shows an AlertDialog in one call, passing the chosen button to a
 * callback.
 */
package com.telvalix.xiazmaicounter.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirmation dialogs.
 */
public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean result);
    }

    /**
     * A dialog with a cancel and a sure button; the listener gets true for sure and false for
     * cancel.
     */
    public static void showSureDialog(Context context, String title, String message, boolean cancelable,
                                      boolean showCancel, String cancel, String sure,
                                      final OnResultClickListener listener, boolean cancelOnTouchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each button closes the dialog after its handler runs. Back or an outside
                        // touch cancels without calling the listener, and a null listener throws
                        // on press.
                        listener.result(true);
                    }
                });
        // Without showCancel only sure exists, so the listener can get true or nothing.
        if (showCancel) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Set on the built dialog; passing true here also makes the dialog cancelable even when
        // cancelable was false.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
}
