package com.telvalix.xiazmaicounter.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class TimeUtils {

    /**
     * Today as "yyyy年MM月dd日".
     */
    public static String getDay() {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }

    /**
     * A new unique id on each call.
     */
    public static String createID() {
        return UUID.randomUUID().toString();
    }
}
