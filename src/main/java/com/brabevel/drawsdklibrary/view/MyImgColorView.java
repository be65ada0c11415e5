/*
 * A colour swatch with a check mark. The constructor reads the check state and tint colour from
 * XML attributes, defaulting to unchecked and red, and tints the background image. A tap flips the
 * state, shows or hides the check image and passes the new state to onItemClickListener, while
 * setCheck changes the state without notifying it.
 */
package com.brabevel.drawsdklibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabevel.drawsdklibrary.R;

public class MyImgColorView extends LinearLayout {
    private ImageView mImgBg;
    private ImageView mImgChose;
    private boolean mIsCheck;
    private onItemClickListener mOnItemClickListener;

    /**
     * A view made in code inflates the layout too, unchecked with a red tint.
     */
    public MyImgColorView(Context context) {
        this(context, null);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onClick(boolean check);

    }

    public MyImgColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImgColorView);
        mIsCheck = typedArray.getBoolean(R.styleable.MyImgColorView_y_cImgCheck, false);
        int color = typedArray.getColor(R.styleable.MyImgColorView_y_cImgColor, Color.RED);
        // Recycled as soon as both values are read, since the TypedArray is not used again.
        typedArray.recycle();
        // With attachToRoot set to true, inflate returns this view itself, so the click listener
        // below covers the whole swatch.
        View view = LayoutInflater.from(context).inflate(R.layout.view_img_color, this, true);
        mImgBg = (ImageView) view.findViewById(R.id.v_img_bg);
        mImgChose = (ImageView) view.findViewById(R.id.v_img_chose);
        mImgBg.setColorFilter(color);
        if (mIsCheck) {
            mImgChose.setVisibility(VISIBLE);
        } else {
            mImgChose.setVisibility(GONE);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsCheck = !mIsCheck;
                if (mIsCheck) mImgChose.setVisibility(VISIBLE);
                else mImgChose.setVisibility(GONE);
                if (mOnItemClickListener != null) mOnItemClickListener.onClick(mIsCheck);
            }
        });

    }

    /**
     * Only mIsCheck and the check image's visibility change here, and the listener is not called.
     */
    public void setCheck(boolean mIsCheck) {
        this.mIsCheck = mIsCheck;
        if (mIsCheck) mImgChose.setVisibility(VISIBLE);
        else mImgChose.setVisibility(GONE);
    }
}
