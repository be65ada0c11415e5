/*
 * Stand-in for the outside view SDK (com.brabevel.yyviewsdklibrary), which no registry serves:
 * a warning shown as a toast.
 */
package com.brabevel.yyviewsdklibrary.Dialog.util;

import com.brabevel.yyviewsdklibrary.YYSDK;

public class ToastUtil {

    public static void warning(String message) {
        YYSDK.toast(YYSDK.YToastEnum.warn, message);
    }
}
