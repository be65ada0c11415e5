/*
 * Keeps all settings in one private SharedPreferences file reached through sp. Writes use apply,
 * so they return before the value reaches disk, while later reads already see it.
 */
package com.telvalix.xiazmaicounter.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvalix.xiazmaicounter.Counter.CounterEnum;

/**
 * The app's saved settings.
 */
public class DataUtil {
    private static final String NAME = "xiazmaicounter";

    /**
     * The text the last recognition returned, shown by OCRResultActivity.
     */
    public static String ocrResult;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getShowCounterEnum(Context context, CounterEnum counterEnum) {
        // The key is "show_" plus the constant's name, so renaming a constant loses its stored
        // value; unset means shown.
        return sp(context).getBoolean("show_" + counterEnum.name(), true);
    }

    public static void setShowCounterEnum(Context context, CounterEnum counterEnum, boolean show) {
        sp(context).edit().putBoolean("show_" + counterEnum.name(), show).apply();
    }

    public static boolean getFisrtData(Context context) {
        // True until setFisrtData stores false.
        return sp(context).getBoolean("first", true);
    }

    public static void setFisrtData(Context context, boolean first) {
        sp(context).edit().putBoolean("first", first).apply();
    }

    /**
     * The similarity threshold of the photo counter, in percent (0 to 100).
     */
    public static int getCountLikeNum(Context context) {
        // Unset, the threshold is 80.
        return sp(context).getInt("count_like_num", 80);
    }

    public static void setCountLikeNum(Context context, int num) {
        sp(context).edit().putInt("count_like_num", num).apply();
    }
}
