/*
 * Stand-in for the outside mark-view library (com.brabevel.yyphotoviewlibrary), which no registry
 * serves: told the marks after a tap added or removed one.
 */
package com.brabevel.yyphotoviewlibrary.Core;

import java.util.List;

public interface OnMarkPointListener {
    void onResult(List<MarkPointBean> markPointBeans);
}
