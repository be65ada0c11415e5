/*
 * Each method returns a fixed app or device string; the two lookups that can fail return empty
 * text instead.
 */
package com.telvalix.xiazmaicounter.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.telvalix.xiazmaicounter.App.MyApp;

/**
 * App and device facts for the feedback mail.
 */
public class PhoneUtil {

    public static String getAPPVersion() {
        Context context = MyApp.getContext();
        try {
            // versionName of this package; "" if the package manager cannot find it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id, or "" where the platform refuses it.
     */
    public static String getIMEI(Context context) {
        try {
            // getDeviceId throws SecurityException without the needed permission; the catch and
            // the null check turn both cases into empty text.
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
