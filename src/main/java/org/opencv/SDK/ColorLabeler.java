package org.opencv.SDK;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import java.util.Collections;

/**
 * Names the colour inside a contour: the mean Lab colour of the region is compared with a few
 * reference colours and the nearest one's name is returned.
 */
public class ColorLabeler {
    private static final String[] NAMES = {"red", "green", "blue", "yellow", "white"};
    /** The reference colours, one per row, converted from RGB to 8-bit Lab. */
    private final Mat mLab = new Mat(NAMES.length, 1, CvType.CV_8UC3);

    public ColorLabeler() {
        mLab.put(0, 0, new byte[]{(byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255,
                (byte) 255, (byte) 255, 0, (byte) 255, (byte) 255, (byte) 255});
        Imgproc.cvtColor(mLab, mLab, Imgproc.COLOR_RGB2Lab);
    }

    /**
     * @param lab     the image in Lab (8-bit)
     * @param contour a region's outline in that image
     */
    public String label(Mat lab, MatOfPoint contour) {
        Mat mask = Mat.zeros(lab.size(), CvType.CV_8UC1);
        Imgproc.drawContours(mask, Collections.singletonList(contour), -1, new Scalar(255), -1);
        double[] mean = Core.mean(lab, mask).val;
        mask.release();
        String name = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < NAMES.length; i++) {
            double[] ref = mLab.get(i, 0);
            double d = 0;
            for (int c = 0; c < 3; c++) {
                d += (mean[c] - ref[c]) * (mean[c] - ref[c]);
            }
            if (d < best) {
                best = d;
                name = NAMES[i];
            }
        }
        return name;
    }
}
