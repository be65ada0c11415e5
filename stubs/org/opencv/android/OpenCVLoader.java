/*
 * Stand-in for OpenCV's Android loader, which the desktop OpenCV package (org.openpnp:opencv) lacks:
 * initDebug() loads that package's native library for this machine.
 */
package org.opencv.android;

public class OpenCVLoader {

    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
