/*
 * Stand-in for the outside view SDK (com.brabevel.yyviewsdklibrary), which no registry serves:
 * the answer of YYSDK.showBottomListMenu.
 */
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int index, String text);
}
