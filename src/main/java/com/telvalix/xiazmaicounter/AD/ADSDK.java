package com.telvalix.xiazmaicounter.AD;

/**
 * Build-channel settings.
 */
public class ADSDK {
    /**
     * The store channel this build is checked by; only builds for the "HW" store start with "HW".
     */
    public static String nowCheckVersion = "Default";

    /**
     * Base address of the service agreement and privacy pages, which ship in the app's assets.
     */
    public static String HOST = "file:///android_asset";
}
