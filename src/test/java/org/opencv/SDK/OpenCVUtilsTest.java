/*
 * Checks OpenCVUtils' static image calls, and ColorLabeler, on small bitmaps drawn here with
 * Canvas. NATIVE graphics mode makes Robolectric paint real pixels, so the drawn shapes reach
 * OpenCV and results can be read back pixel by pixel. The tests cover template search, a colour
 * mask, contour drawing with colour naming, and border filling. Each test builds its picture with
 * picture and rect, and the template test also uses frame.
 */
package org.opencv.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.Utils;
import org.opencv.core.FastResultBean;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** OpenCVUtils' public calls on pictures drawn here; MyApp has loaded OpenCV's native library. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenCVUtilsTest {

    private static Bitmap picture(int width, int height, int background) {
        // ARGB_8888 is the bitmap format that Utils.bitmapToMat accepts, and the whole picture is
        // filled with the background colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(background);
        return bitmap;
    }

    private static void rect(Bitmap bitmap, int left, int top, int right, int bottom, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        // drawRect fills from left and top up to, but not including, right and bottom, so rect(b,
        // 30, 30, 70, 70, c) paints pixels 30 to 69.
        new Canvas(bitmap).drawRect(left, top, right, bottom, paint);
    }

    /** A 30x30 black frame with a white middle, drawn at (x, y). */
    private static void frame(Bitmap bitmap, int x, int y) {
        // The white centre covers offsets 10 to 19, which gives the frame a pattern with a clear
        // best match.
        rect(bitmap, x, y, x + 30, y + 30, Color.BLACK);
        rect(bitmap, x + 10, y + 10, x + 20, y + 20, Color.WHITE);
    }

    @Test
    public void findOneTargetLocatesTheTemplateOrAnswersNullAndRecyclesBoth() {
        Bitmap source = picture(200, 200, Color.WHITE);
        frame(source, 120, 40);
        Bitmap template = picture(30, 30, Color.WHITE);
        frame(template, 0, 0);

        // The frame was drawn at (120, 40), so the match must land within 3 pixels of that and be
        // the template's 30 by 30.
        FastResultBean found = OpenCVUtils.findOneTarget(source, template);
        assertTrue(found.getX() + "," + found.getY(), Math.abs(found.getX() - 120) <= 3 && Math.abs(found.getY() - 40) <= 3);
        assertEquals(30, found.getWidth());
        assertEquals(30, found.getHeight());
        // findOneTarget recycles both bitmaps, whether it finds a match or not, so callers must
        // not use them afterwards.
        assertTrue(source.isRecycled() && template.isRecycled());

        Bitmap empty = picture(200, 200, Color.WHITE);
        Bitmap absent = picture(30, 30, Color.WHITE);
        frame(absent, 0, 0);
        // A plain white source holds no frame, so the call returns null.
        assertNull(OpenCVUtils.findOneTarget(empty, absent));
        assertTrue(empty.isRecycled() && absent.isRecycled());
    }

    @Test
    public void findColorBitmapMasksTheGreenSquare() {
        Bitmap bitmap = picture(100, 100, Color.WHITE);
        rect(bitmap, 30, 30, 70, 70, Color.GREEN);
        Bitmap mask = OpenCVUtils.findColorBitmap(bitmap, OpenCVUtils.ColorType.GREEN);
        // The square covers 30 to 69, so (50, 50) lies inside the white mask. (10, 10) and (80,
        // 50) lie outside it and stay black.
        assertEquals(Color.WHITE, mask.getPixel(50, 50));
        assertEquals(Color.BLACK, mask.getPixel(10, 10));
        assertEquals(Color.BLACK, mask.getPixel(80, 50));
    }

    @Test
    public void findRectColorDrawsTheContoursAndTheLabelerNamesEachColour() {
        int red = Color.RED;
        // These are mixed colours, not pure green and blue, so the labeler must tell them apart by
        // closeness, not exact values.
        int green = Color.rgb(60, 200, 60);
        int blue = Color.rgb(60, 60, 230);
        Bitmap bitmap = picture(240, 100, Color.BLACK);
        rect(bitmap, 10, 20, 70, 80, red);
        rect(bitmap, 90, 20, 150, 80, green);
        rect(bitmap, 170, 20, 230, 80, blue);

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        OpenCVUtils.findRectColor(bitmap, view);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(240, shown.getWidth());
        for (int x : new int[] {10, 90, 170}) {
            int edge = shown.getPixel(x, 50);
            // A square's left edge at y 50 must now be bright green. Even the green square's own
            // colour, 60, 200, 60, fails green > 200 and red < 60, so a pass means a line was
            // drawn there.
            assertTrue(x + ": " + Integer.toHexString(edge), Color.green(edge) > 200 && Color.red(edge) < 60 && Color.blue(edge) < 60);
        }
        // The corner lies away from every shape and must stay black.
        assertEquals(Color.BLACK, shown.getPixel(5, 5));

        Mat lab = new Mat();
        Utils.bitmapToMat(bitmap, lab);
        // bitmapToMat yields RGBA, and the Lab conversion accepts four channels, so label is given
        // the picture in Lab.
        Imgproc.cvtColor(lab, lab, Imgproc.COLOR_RGB2Lab);
        ColorLabeler labeler = new ColorLabeler();
        assertEquals("red", labeler.label(lab, box(10, 20, 70, 80)));
        assertEquals("green", labeler.label(lab, box(90, 20, 150, 80)));
        assertEquals("blue", labeler.label(lab, box(170, 20, 230, 80)));
    }

    private static MatOfPoint box(int left, int top, int right, int bottom) {
        // The corners are inclusive, so right - 1 and bottom - 1 are the last painted pixels. For
        // 10 to 70 that is column 69.
        return new MatOfPoint(new Point(left, top), new Point(right - 1, top), new Point(right - 1, bottom - 1), new Point(left, bottom - 1));
    }

    @Test
    public void drawBorderFillsTheOutlinedShapeOnThePicture() {
        Bitmap bitmap = picture(100, 100, Color.WHITE);
        rect(bitmap, 30, 30, 70, 70, Color.BLACK);
        Bitmap drawn = OpenCVUtils.drawBorder(bitmap);
        // The black square's inside turns blue, and (10, 10), outside the outline, keeps its
        // white.
        assertEquals(Color.BLUE, drawn.getPixel(50, 50));
        assertEquals(Color.WHITE, drawn.getPixel(10, 10));
    }
}
