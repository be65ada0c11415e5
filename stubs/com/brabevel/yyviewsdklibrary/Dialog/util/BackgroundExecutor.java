/*
 * Stand-in for the outside view SDK (com.brabevel.yyviewsdklibrary), which no registry serves:
 * runs a task on a background thread.
 */
package com.brabevel.yyviewsdklibrary.Dialog.util;

public class BackgroundExecutor {

    public static void execute(Runnable runnable) {
        new Thread(runnable).start();
    }
}
