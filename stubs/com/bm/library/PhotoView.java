/*
 * Stand-in for the outside zoomable image view (com.bm.library), which no registry serves: a
 * plain ImageView; enable() only records that zoom gestures were switched on.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean mZoomEnabled;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        mZoomEnabled = true;
    }
}
