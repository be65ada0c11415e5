/*
 * Stand-in for the outside view SDK (com.brabevel.yyviewsdklibrary), which no registry serves:
 * a plain ImageView without the rounded corners.
 */
package com.brabevel.yyviewsdklibrary.View.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
