/*
 * Stand-in for the outside view SDK (com.brabevel.yyviewsdklibrary), which no registry serves.
 * isRightSign always refuses: this stand-in holds no signing key, so the signature check stays in
 * force. Toasts, the date picker and the list menu are plain Android widgets.
 */
package com.brabevel.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.Toast;

import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.util.Calendar;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();

    public enum YToastEnum {
        warn, success
    }

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public static void toast(YToastEnum type, String message) {
        Toast.makeText(appContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A date picker opened on the given date, or on today when year, month and day are 0; it
     * answers with a 1-based month.
     */
    public void choseDate(Context context, boolean cancelable, boolean showTitle, int year, int month, int day,
                          final OnDateBack onDateBack) {
        if (year == 0 && month == 0 && day == 0) {
            Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH) + 1;
            day = today.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                onDateBack.result(y, m + 1, d);
            }
        }, year, month - 1, day);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * A list dialog; a tap on an item answers its index and text.
     */
    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(which, items[which]);
            }
        }).show();
    }

    /** The running application, for toasts that are given no context. */
    static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
