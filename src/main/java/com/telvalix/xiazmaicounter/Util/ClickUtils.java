/*
 * Tap feedback: a single 30-millisecond vibration from the system vibrator service.
 */
package com.telvalix.xiazmaicounter.Util;

import android.content.Context;
import android.os.Vibrator;

public class ClickUtils {

    /**
     * A short vibration as click feedback.
     */
    public static void onlyVibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
    }
}
