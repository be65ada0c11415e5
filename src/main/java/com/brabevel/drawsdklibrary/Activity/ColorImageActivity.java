/*
 * Lets the user paint over a bitmap passed in through static state on ColorImageViewSDK, choose
 * one of nine pen colours, undo, redo or clear strokes, and then return the result. onCreate loads
 * the bitmap into ChangeColorImageView and sends every button's clicks to the single onClick
 * dispatcher. The view reports whether undo and redo are available through OnDoListener, and those
 * buttons are dimmed or brightened to match. A chosen colour is stored through
 * ColorImageViewSDK.setColor and read back by showNowColor, which alone applies the pen colour and
 * swatch marks. Back and save report to ColorImageViewSDK.mOnBitmapListener, when one is set, and
 * then finish.
 */
package com.brabevel.drawsdklibrary.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabevel.drawsdklibrary.R;
import com.brabevel.drawsdklibrary.SDK.ColorImageViewSDK;
import com.brabevel.drawsdklibrary.view.ChangeColorImageView;
import com.brabevel.drawsdklibrary.view.ChangeColorImageView.OnDoListener;
import com.brabevel.drawsdklibrary.view.MyImgColorView;

/**
 * Serves as the click listener for all fifteen wired views: six toolbar controls and nine colour
 * swatches.
 */
public class ColorImageActivity extends Activity implements OnClickListener {
  ChangeColorImageView mChangeColorImageView;
  ImageView mVvBack;
  ImageView mVvUndo;
  ImageView mVvRedo;
  RelativeLayout mVvColor;
  ImageView mVvDel;
  ImageView mVvSave;
  LinearLayout mIdColorLayout;
  ImageView mVvColorSrc;
  MyImgColorView mColorBlack;
  MyImgColorView mColorBlue;
  MyImgColorView mColorCyan;
  MyImgColorView mColorGray;
  MyImgColorView mColorGreen;
  MyImgColorView mColorMage;
  MyImgColorView mColorRed;
  MyImgColorView mColorYellow;
  MyImgColorView mColorWhite;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout._draw_color_photo);

    mChangeColorImageView = (ChangeColorImageView) findViewById(R.id.id_color_imgview);
    // The static bitmap is read only once, here, so a bitmap assigned after onCreate never reaches
    // the view.
    mChangeColorImageView.setBitmap(ColorImageViewSDK.mBitmap);

    mVvBack = (ImageView) findViewById(R.id.vv_back);
    mVvUndo = (ImageView) findViewById(R.id.vv_undo);
    mVvRedo = (ImageView) findViewById(R.id.vv_redo);
    mVvColor = (RelativeLayout) findViewById(R.id.vv_color);
    mVvDel = (ImageView) findViewById(R.id.vv_del);
    mVvSave = (ImageView) findViewById(R.id.vv_save);
    mIdColorLayout = (LinearLayout) findViewById(R.id.id_color_layout);
    mVvColorSrc = (ImageView) findViewById(R.id.vv_color_src);
    mColorBlack = (MyImgColorView) findViewById(R.id.color_black);
    mColorBlue = (MyImgColorView) findViewById(R.id.color_blue);
    mColorCyan = (MyImgColorView) findViewById(R.id.color_cyan);
    mColorGray = (MyImgColorView) findViewById(R.id.color_gray);
    mColorGreen = (MyImgColorView) findViewById(R.id.color_green);
    mColorMage = (MyImgColorView) findViewById(R.id.color_mage);
    mColorRed = (MyImgColorView) findViewById(R.id.color_red);
    mColorYellow = (MyImgColorView) findViewById(R.id.color_yellow);
    mColorWhite = (MyImgColorView) findViewById(R.id.color_white);
    mVvBack.setOnClickListener(this);
    mVvUndo.setOnClickListener(this);
    mVvRedo.setOnClickListener(this);
    mVvColor.setOnClickListener(this);
    mVvDel.setOnClickListener(this);
    mVvSave.setOnClickListener(this);
    mColorBlack.setOnClickListener(this);
    mColorBlue.setOnClickListener(this);
    mColorCyan.setOnClickListener(this);
    mColorGray.setOnClickListener(this);
    mColorGreen.setOnClickListener(this);
    mColorMage.setOnClickListener(this);
    mColorRed.setOnClickListener(this);
    mColorYellow.setOnClickListener(this);
    mColorWhite.setOnClickListener(this);
    // Undo and redo start at half alpha because nothing has been drawn yet. Alpha is only a visual
    // cue, and taps still call undo() and redo() whatever the view reports.
    mVvRedo.setAlpha(0.5f);
    mVvUndo.setAlpha(0.5f);
    mChangeColorImageView.setOnDoListener(new OnDoListener() {
      // The view calls this when redo availability changes: full alpha when a redo is possible,
      // half alpha otherwise.
      @Override public void canReDo(boolean re) {
        Log.d("ColorImageActivity", "canRedo:" + re);
        if (re) {
          mVvRedo.setAlpha(1f);
        }
        else {
          mVvRedo.setAlpha(0.5f);
        }
      }

      @Override public void canunDo(boolean un) {
        Log.d("ColorImageActivity", "candUndo:" + un);
        if (un) {
          mVvUndo.setAlpha(1f);
        }
        else {
          mVvUndo.setAlpha(0.5f);
        }
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs after onCreate on first start and again on every return, so the pen and swatches always
    // follow the stored colour, even if it was changed elsewhere.
    showNowColor();

  }

  @Override public void onClick(View v) {
    int i = v.getId();
    if (i == R.id.vv_back) {
      // Back reports a cancelled result with no bitmap. With no listener set, the screen simply
      // closes.
      if (ColorImageViewSDK.mOnBitmapListener != null) {
        ColorImageViewSDK.mOnBitmapListener.result(false, null);
      }
      finish();
    }
    else if (i == R.id.vv_undo) {
      mChangeColorImageView.undo();
    }
    else if (i == R.id.vv_redo) {
      mChangeColorImageView.redo();
    }
    else if (i == R.id.vv_color) {
      // Any state other than GONE, including INVISIBLE, is treated as shown, so the tap hides the
      // palette.
      if (mIdColorLayout.getVisibility() == View.GONE) {
        mIdColorLayout.setVisibility(View.VISIBLE);
      }
      else {
        mIdColorLayout.setVisibility(View.GONE);
      }
    }
    else if (i == R.id.vv_del) {
      mChangeColorImageView.clear();
    }
    else if (i == R.id.vv_save) {
      // A non-null bitmap is reported as result(true, bmp) and a null one as result(false, null).
      // The screen finishes in both cases.
      Bitmap bmp = mChangeColorImageView.getImageBitmap();
      if (bmp != null) {
        if (ColorImageViewSDK.mOnBitmapListener != null) {
          ColorImageViewSDK.mOnBitmapListener.result(true, bmp);
        }
      }
      else {
        if (ColorImageViewSDK.mOnBitmapListener != null) {
          ColorImageViewSDK.mOnBitmapListener.result(false, bmp);
        }
      }
      finish();
    }
    else if (i == R.id.color_black) {
      setColor(Color.BLACK);
    }
    else if (i == R.id.color_blue) {
      setColor(Color.BLUE);
    }
    else if (i == R.id.color_cyan) {
      setColor(Color.CYAN);
    }
    else if (i == R.id.color_gray) {
      setColor(Color.GRAY);
    }
    else if (i == R.id.color_green) {
      setColor(Color.GREEN);
    }
    else if (i == R.id.color_mage) {
      setColor(Color.MAGENTA);
    }
    else if (i == R.id.color_red) {
      setColor(Color.RED);
    }
    else if (i == R.id.color_yellow) {
      setColor(Color.YELLOW);
    }
    else if (i == R.id.color_white) {
      setColor(Color.WHITE);
    }
  }

  /**
   * The colour is stored first and then read back by showNowColor, so the pen gets whatever
   * ColorImageViewSDK returns, not the argument itself.
   */
  private void setColor(int color) {
    ColorImageViewSDK.setColor(ColorImageActivity.this, color);
    showNowColor();
  }

  /**
   * Unchecks all nine swatches first, so at most one is marked after the switch.
   */
  private void showNowColor() {
    mColorBlack.setCheck(false);
    mColorBlue.setCheck(false);
    mColorCyan.setCheck(false);
    mColorGray.setCheck(false);
    mColorGreen.setCheck(false);
    mColorMage.setCheck(false);
    mColorRed.setCheck(false);
    mColorYellow.setCheck(false);
    mColorWhite.setCheck(false);
    // The pen colour is applied before the switch, so it is set even when the stored value matches
    // no swatch.
    mChangeColorImageView.setPaintColor(ColorImageViewSDK.getColor(ColorImageActivity.this));
    // Color constants are compile-time ints, which is why they can serve as case labels. For
    // example, a stored Color.GRAY checks mColorGray and shows c_gray. A value outside the nine
    // leaves no swatch checked and mVvColorSrc showing its previous image.
    switch (ColorImageViewSDK.getColor(ColorImageActivity.this)) {
      case Color.BLACK:
        mColorBlack.setCheck(true);
        mVvColorSrc.setImageResource(R.drawable.c_black);
        break;
      case Color.BLUE:
        mColorBlue.setCheck(true);
        mVvColorSrc.setImageResource(R.drawable.c_blue);
        break;
      case Color.CYAN:
        mColorCyan.setCheck(true);
        mVvColorSrc.setImageResource(R.drawable.c_cyan);
        break;
      case Color.GRAY:
        mColorGray.setCheck(true);
        mVvColorSrc.setImageResource(R.drawable.c_gray);
        break;
      case Color.GREEN:
        mColorGreen.setCheck(true);
        mVvColorSrc.setImageResource(R.drawable.c_green);
        break;
      case Color.MAGENTA:
        mColorMage.setCheck(true);
        mVvColorSrc.setImageResource(R.drawable.c_mage);
        break;
      case Color.RED:
        mColorRed.setCheck(true);
        mVvColorSrc.setImageResource(R.drawable.c_red);
        break;
      case Color.YELLOW:
        mColorYellow.setCheck(true);
        mVvColorSrc.setImageResource(R.drawable.c_yellow);
        break;
      case Color.WHITE:
        mColorWhite.setCheck(true);
        mVvColorSrc.setImageResource(R.drawable.c_white);
        break;
    }
  }

}
