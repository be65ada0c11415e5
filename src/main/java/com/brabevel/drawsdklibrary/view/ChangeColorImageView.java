/*
 * Shows a picture that the user recolours by tapping. Each tap flood-fills at the tapped point in
 * the current colour and stores a bitmap snapshot. setBitmap must run first: it scales the picture
 * to the screen width, keeps a Base64 PNG of the source for clear, and starts the snapshot list
 * with the untouched image. undo and redo move mNowAction through that list and show the snapshot
 * there, and OnDoListener is told whether each direction is still open.
 */
package com.brabevel.drawsdklibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.brabevel.drawsdklibrary.ChangeColor.floodfill.FloodFill;
import com.brabevel.drawsdklibrary.ChangeColor.photoview.OnPhotoTapListener;
import com.brabevel.drawsdklibrary.ChangeColor.photoview.PhotoView;
import com.brabevel.drawsdklibrary.SDK.ColorImageViewSDK;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("AppCompatCustomView")
public class ChangeColorImageView extends PhotoView {
    public ChangeColorImageView(Context context) {
        super(context);
    }

    private int mColor = Color.RED;
    private OnDoListener mOnDoListener;


    public void setOnDoListener(OnDoListener mOnDoListener) {
        this.mOnDoListener = mOnDoListener;

    }

    public interface OnDoListener {
        void canunDo(boolean canundo);

        void canReDo(boolean canredo);
    }


    private FloodFill mFloodFill;

    /**
     * mFloodFill is created only in this constructor, and it starts with the colour read from
     * ColorImageViewSDK.
     */
    public ChangeColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFloodFill = new FloodFill("FloodFill", null);
        mColor = ColorImageViewSDK.getColor(context);
        mFloodFill.changePaintColor(mColor);

    }

    private Bitmap newbBitmap;
    private String mSourceString;

    public void setBitmap(Bitmap bitmap) {
        mActionBitmapList = new ArrayList<>();
        mSourceString = bitmapToString(bitmap);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Keeps the aspect ratio using integer math, so a 500x800 bitmap on a screen 1080 pixels
        // wide becomes 1080x1728.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        newbBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        // The first snapshot is the untouched picture, so undo can step back to it.
        mActionBitmapList.add(Bitmap.createBitmap(newbBitmap));
        mNowAction = 0;
        setImageBitmap(newbBitmap);
        setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // The tap position is multiplied by the bitmap size, so 0.5 across a bitmap 1080
                // wide gives column 540.
                int clickx = (int) (newbBitmap.getWidth() * x);
                int clicky = (int) (newbBitmap.getHeight() * y);
                clickBitmapXY(clickx, clicky);
            }
        });
    }

    // 在点击位置进行填充，并记录本次操作
    private void clickBitmapXY(int x, int y) {
        PointF oldfloat = new PointF(x, y);
        String oldColor = getColorByXY(newbBitmap, x, y);
        // getColorByXY returns null outside the bitmap, so such taps change nothing and add no
        // snapshot.
        if (!TextUtils.isEmpty(oldColor)) {
            mFloodFill.setBitmapConfiguration(newbBitmap.getWidth(), newbBitmap.getHeight());
            mFloodFill.start(newbBitmap, oldfloat);
            mFloodFill.changePaintColor(mColor);
            // After undoing, keeps the snapshots up to the shown one at mNowAction, so the redo
            // steps are dropped before the new one is added.
            if (mActionBitmapList.size() > 1 && mNowAction != mActionBitmapList.size() - 1) {
                mActionBitmapList = mActionBitmapList.subList(0, mNowAction + 1);
            }
            // Runs after mFloodFill.start on newbBitmap. With three snapshots and mNowAction at 1
            // after an undo, the list is cut to two, this one is added, and mNowAction becomes 2.
            mActionBitmapList.add(Bitmap.createBitmap(newbBitmap));
            mNowAction = mActionBitmapList.size() - 1;
            if (mOnDoListener != null) mOnDoListener.canunDo(true);
            // When updateBitmap() returns false, newbBitmap is set on the view directly.
            if (!updateBitmap()) setImageBitmap(newbBitmap);
        }
    }

    //get color by x,y  获取x,y 位置的颜色
    public String getColorByXY(Bitmap map, int x, int y) {
        if (map == null || x >= map.getWidth() || y >= map.getHeight()) {
            return null;
        }
        if (map != null) {
            int pixel = map.getPixel(x, y);
            //获取RGB值并转换成16进制
            String r1 = Integer.toHexString(Color.red(pixel));
            String g1 = Integer.toHexString(Color.green(pixel));
            String b1 = Integer.toHexString(Color.blue(pixel));

            if (r1.length() == 1) {
                r1 = "0" + r1;
            }
            if (g1.length() == 1) {
                g1 = "0" + g1;
            }
            if (b1.length() == 1) {
                b1 = "0" + b1;
            }
            // Gives six uppercase hex digits as RRGGBB, with alpha dropped, so red 10, green 255,
            // blue 0 gives 0AFF00.
            return (r1 + g1 + b1).toUpperCase();
        }
        return null;
    }

    // replace color
    private Bitmap replaceColor(Bitmap oldbitmap, int oldColor, int newColor) {
        //先获取要操作的像素的长和宽
        int width = oldbitmap.getWidth();
        int height = oldbitmap.getHeight();
        int[] pixels = new int[width * height];
        //将像素值放置到pixels数组中
        oldbitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == oldColor)
                pixels[i] = newColor;
        }
        oldbitmap.setPixels(pixels, 0, width, 0, 0, width, height);//根据新的pixels数组，重新设置要显示的bitmap的像素值
        return Bitmap.createBitmap(oldbitmap);
    }

    //random Color
    private int randomColor() {
        Random rnd = new Random();
        // Always fully opaque, and each channel is drawn from 0 to 255.
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }


    //undo
    private List<Bitmap> mActionBitmapList;
    private int mNowAction;
    private boolean mIsundoFlag;

    //undo Action
    public void undo() {
        // At the first snapshot, the untouched picture already shown as newbBitmap, mNowAction
        // stays at 0 and undo is reported as unavailable.
        if (mNowAction > 0) {
            mNowAction--;
            // Shows a bitmap made from the stored snapshot, then reports both directions as open.
            newbBitmap = Bitmap.createBitmap(mActionBitmapList.get(mNowAction));
            setImageBitmap(newbBitmap);
            if (mOnDoListener != null) {
                mOnDoListener.canunDo(true);
                mOnDoListener.canReDo(true);
            }
        } else {
            if (mOnDoListener != null) {
                mOnDoListener.canunDo(false);
            }
        }
    }

    //redo Action
    public void redo() {
        // Redo works only while a later snapshot remains, and a new fill after an undo removes
        // those.
        if (mNowAction < mActionBitmapList.size() - 1) {
            mNowAction++;
            newbBitmap = Bitmap.createBitmap(mActionBitmapList.get(mNowAction));
            setImageBitmap(newbBitmap);
            if (mOnDoListener != null) {
                mOnDoListener.canReDo(true);
                mOnDoListener.canunDo(true);
            }
        } else {
            if (mOnDoListener != null) mOnDoListener.canReDo(false);
        }
    }

    /**
     * Drops the snapshots and reports both directions as closed. It then decodes the saved source
     * and runs setBitmap again, which rebuilds the list from the rescaled original.
     */
    public void clear() {
        mActionBitmapList = new ArrayList<>();
        if (mOnDoListener != null) {
            mOnDoListener.canunDo(false);
            mOnDoListener.canReDo(false);
        }
        setBitmap(stringToBitMap(mSourceString));
    }


    public Bitmap getImageBitmap() {
        return newbBitmap;
    }

    public void setPaintColor(int mColor) {
        this.mColor = mColor;
        mFloodFill.changePaintColor(mColor);
    }

    /**
     * bitmap转为base64
     */
    public static String bitmapToString(Bitmap bitmap) {
        // Encodes as PNG, where the quality value has no effect, then as Base64. Any exception
        // yields an empty string.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            String result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            baos.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * base64转为bitmap
     */
    public static Bitmap stringToBitMap(String string) {
        // Returns null when decoding fails.
        try {
            byte[] bit = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bit, 0, bit.length);
        } catch (Exception e) {
            return null;
        }
    }
}
