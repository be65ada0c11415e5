package com.brabevel.drawsdklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brabevel.drawsdklibrary.Activity.ColorImageActivity;
import com.brabevel.drawsdklibrary.SDK.ColorImageViewSDK;
import com.brabevel.drawsdklibrary.view.ChangeColorImageView;
import com.brabevel.drawsdklibrary.view.MyImgColorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The colouring screen, opened as a caller does: picture and listener set, then the activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorImageActivityTest {
    private static final float[] LEFT = {35 / 160f, 60 / 120f};
    private static final float[] RIGHT = {125 / 160f, 60 / 120f};
    private ColorImageActivity mActivity;
    private ChangeColorImageView mImage;
    private boolean mResult;
    private Bitmap mResultBitmap;
    private int mResults;

    @Before
    public void setPictureAndListener() {
        Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        canvas.drawRect(10, 10, 60, 110, white);
        canvas.drawRect(100, 10, 150, 110, white);
        ColorImageViewSDK.mBitmap = picture;
        ColorImageViewSDK.mOnBitmapListener = new ColorImageViewSDK.OnBitmapListener() {
            @Override
            public void result(boolean isSuccess, Bitmap bitmap) {
                mResults++;
                mResult = isSuccess;
                mResultBitmap = bitmap;
            }
        };
    }

    private void open() {
        mActivity = Robolectric.buildActivity(ColorImageActivity.class).setup().get();
        mImage = mActivity.findViewById(R.id.id_color_imgview);
    }

    /** Taps the shown picture at a point given as fractions of its size. */
    private void tap(float[] at) {
        float[] point = {at[0] * mImage.getDrawable().getIntrinsicWidth(), at[1] * mImage.getDrawable().getIntrinsicHeight()};
        mImage.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            mImage.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0] + mImage.getPaddingLeft(), point[1] + mImage.getPaddingTop(), 0));
        }
    }

    /** The colour of the shown picture at a point given as fractions of its size. */
    private int shown(float[] at) {
        Bitmap bitmap = ((BitmapDrawable) mImage.getDrawable()).getBitmap();
        return bitmap.getPixel((int) (at[0] * bitmap.getWidth()), (int) (at[1] * bitmap.getHeight()));
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
    }

    private float alpha(int id) {
        return mActivity.findViewById(id).getAlpha();
    }

    private boolean checked(int swatch) {
        return mActivity.findViewById(swatch).findViewById(R.id.v_img_chose).getVisibility() == View.VISIBLE;
    }

    /** Draws the swatch and looks for a pixel that differs clearly from its colour. */
    private boolean markShows(int swatch) {
        View view = mActivity.findViewById(swatch);
        view.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 48, 48);
        Bitmap drawn = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int colour = drawn.getPixel(5, 24);
        for (int x = 0; x < 48; x++) {
            int pixel = drawn.getPixel(x, 24);
            if (Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour)) > 200) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fillsRegionsUndoesRedoesClearsAndSavesTheColouredPicture() {
        open();
        assertTrue(checked(R.id.color_red));
        tap(LEFT);
        assertEquals(Color.RED, shown(LEFT));
        assertEquals(Color.WHITE, shown(RIGHT));
        assertEquals(Color.BLACK, shown(new float[]{80 / 160f, 60 / 120f}));
        assertEquals(1f, alpha(R.id.vv_undo), 0);

        click(R.id.vv_color);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.id_color_layout).getVisibility());
        click(R.id.color_blue);
        assertTrue(checked(R.id.color_blue));
        assertTrue(!checked(R.id.color_red) && !checked(R.id.color_black) && !checked(R.id.color_white));
        // the check mark shows on the darkest and the lightest swatch
        for (int swatch : new int[]{R.id.color_black, R.id.color_white}) {
            click(swatch);
            assertTrue(markShows(swatch));
        }
        // a swatch made in code shows its checked state too
        MyImgColorView made = new MyImgColorView(mActivity);
        made.setCheck(true);
        assertEquals(View.VISIBLE, made.findViewById(R.id.v_img_chose).getVisibility());
        click(R.id.color_blue);
        tap(RIGHT);
        assertEquals(Color.RED, shown(LEFT));
        assertEquals(Color.BLUE, shown(RIGHT));

        // a fill after undo drops only the steps after the shown one
        click(R.id.vv_undo);
        tap(RIGHT);
        assertEquals(Color.BLUE, shown(RIGHT));
        click(R.id.vv_undo);
        assertEquals(Color.WHITE, shown(RIGHT));
        assertEquals(Color.RED, shown(LEFT));
        assertEquals(1f, alpha(R.id.vv_redo), 0);
        // undo reaches the untouched picture, redo steps forward one fill at a time
        click(R.id.vv_undo);
        assertEquals(Color.WHITE, shown(LEFT));
        click(R.id.vv_redo);
        assertEquals(Color.RED, shown(LEFT));
        assertEquals(Color.WHITE, shown(RIGHT));
        click(R.id.vv_redo);
        assertEquals(Color.BLUE, shown(RIGHT));
        click(R.id.vv_redo);
        assertEquals(0.5f, alpha(R.id.vv_redo), 0);

        // clear starts a fresh history: undo and redo then do nothing
        click(R.id.vv_del);
        assertEquals(Color.WHITE, shown(LEFT));
        assertEquals(Color.WHITE, shown(RIGHT));
        assertEquals(0.5f, alpha(R.id.vv_undo), 0);
        click(R.id.vv_undo);
        click(R.id.vv_redo);
        assertEquals(Color.WHITE, shown(LEFT));
        assertEquals(0.5f, alpha(R.id.vv_redo), 0);

        // a fill undone down to the untouched picture comes back by redo; a tap then fills what is shown
        tap(LEFT);
        assertEquals(Color.BLUE, shown(LEFT));
        click(R.id.vv_undo);
        assertEquals(Color.WHITE, shown(LEFT));
        click(R.id.vv_redo);
        assertEquals(Color.BLUE, shown(LEFT));
        click(R.id.vv_undo);
        tap(RIGHT);
        assertEquals(Color.WHITE, shown(LEFT));
        assertEquals(Color.BLUE, shown(RIGHT));
        Bitmap onScreen = ((BitmapDrawable) mImage.getDrawable()).getBitmap();
        click(R.id.vv_save);
        assertTrue(mResult);
        assertTrue(onScreen.sameAs(mResultBitmap));
        assertTrue(mActivity.isFinishing());

        // the colour chosen stays for the next opening; back answers no picture
        open();
        assertTrue(checked(R.id.color_blue));
        click(R.id.vv_back);
        assertEquals(2, mResults);
        assertTrue(!mResult && mResultBitmap == null);
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void aTapOutsideThePictureFillsNothing() {
        open();
        // the picture is centred in a taller view: above it is still the view
        tap(new float[]{0.5f, -0.2f});
        assertEquals(0.5f, alpha(R.id.vv_undo), 0);
    }
}
