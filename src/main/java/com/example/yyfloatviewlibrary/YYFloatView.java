/*
 * Shows a caller-supplied View as a system overlay window that is set up through Builder and
 * placed either by a top-left start point or by a center point. The constructor first checks the
 * overlay permission. When the permission is missing it opens the system settings screen and
 * creates nothing; when it is granted, createFloatView adds the view to the WindowManager. A touch
 * listener drags the window by a fraction of the finger's travel and reports moves and clicks. On
 * release it applies the FloatType: keep the window, restore it, snap it to a side edge, or
 * animate it back to where it was created. mParams and wm are shared by the touch handler, the
 * animators and the protected update methods, which act only while wm and mView are non-null, that
 * is, after creation and before destroy.
 */
package com.example.yyfloatviewlibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class YYFloatView {

    /**
     * Set only in createFloatView and cleared by destroy. It stays null when the permission was
     * missing, which turns every protected update method into a no-op.
     */
    private WindowManager wm;
    /**
     * Window layout of the overlay. x and y are offsets from the top-start corner. The touch
     * handler, the animators and the update methods write it and then call updateViewLayout.
     */
    private WindowManager.LayoutParams mParams;

    private View mView;

    /**
     * Before creation these hold the builder's top-left point; createFloatView overwrites them
     * with the final top-left of the window.
     */
    private int mStartX = 0;
    private int mStartY = 0;

    /**
     * Builder sizes in pixels; 0 and 0 mean wrap content. getWidth and getHeight return these
     * values, so they stay 0 for a wrapped window and do not follow updateSizeAndshow.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Used only for the Slid snap target.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Builder center; it replaces the start point only when both coordinates are non-zero.
     */
    private int mCenterX = 0;
    private int mCenterY = 0;

    /**
     * NoTouch windows ignore touches, so the drag and click handling below never runs for them.
     */
    private FloatType mFloatType = YYFloatView.FloatType.NoTouch;
    //毫秒
    private int mShowDuration = -1;

    private Context mContext;
    private BounceInterpolator mBounceInterpolator;
    private String mTag;
    /**
     * The running Slid or MoveBack animation, or null. It is cancelled on ACTION_DOWN and reset to
     * null when it ends.
     */
    private ValueAnimator mAnimator;
    private OnViewClickListener mOnViewClickListener;
    private OnMoveListener mOnMoveListener;

    /**
     * Creates no window and holds no context, view or params. The protected update methods do
     * nothing because wm is null.
     */
    public YYFloatView() {

    }

    /**
     * Context and view must be set on the builder, because the permission check and
     * createFloatView dereference them.
     */
    private YYFloatView(Builder builder) {
        this.mContext = builder.mContext;

        this.mTag = builder.mTag;

        this.mStartX = builder.mStartX;
        this.mStartY = builder.mStartY;
        this.mCenterX = builder.mCenterX;
        this.mCenterY = builder.mCenterY;
        this.mWidth = builder.mWidth;
        this.mHeight = builder.mHeight;
        this.mFloatType = builder.mFloatType;
        this.mView = builder.mView;
        this.mShowDuration = builder.mShowDuration;
        this.mOnViewClickListener = builder.mOnViewClickListener;
        this.mOnMoveListener = builder.mOnMoveListener;

        // When the permission is denied, nothing ever calls createFloatView for this instance; a
        // new build is needed once the user has granted it.
        if (!checkOp(mContext)) {
            openOp(mContext);
        } else {
            createFloatView();
        }
    }

    /**
     * Returns a fresh Builder with all defaults; build() both constructs and shows the window.
     */
    public static Builder newYYFloatView() {
        return new Builder();
    }

    /**
     * 创建悬浮窗
     */
    private void createFloatView() {
        // Builds mParams, attaches the touch listener, and adds the view as a window. After this
        // call mStartX and mStartY hold the final position.
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();

        // Android O and later reject TYPE_SYSTEM_ALERT for apps and require
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // NoTouch lets every touch pass to what is beneath and keeps the screen on. The other
        // types take touches inside their bounds and let outside touches reach the windows behind.
        // NOT_FOCUSABLE keeps key input with the app below.
        if (mFloatType.equals(FloatType.NoTouch)) {
            mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        // Translucent format lets the transparent background set below show what lies underneath.
        mParams.format = PixelFormat.TRANSLUCENT;

        // Only the 0 and 0 pair means wrap content; if just one of them is 0, that side is exactly
        // 0 pixels.
        if (mWidth == 0 && mHeight == 0) {
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            mParams.width = mWidth;
            mParams.height = mHeight;
        }
        mParams.x = mStartX;
        mParams.y = mStartY;

        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        // Converts a center point to a top-left point. Center 500,800 with size 200x100 gives x
        // 400 and y 750.
        if (mCenterX != 0 && mCenterY != 0) {
            mParams.x = mCenterX - mParams.width / 2;
            mParams.y = mCenterY - mParams.height / 2;
        }

        // The requested y is treated as a screen coordinate and moved up by the status bar height;
        // getCenterXY adds it back. With a 63 px bar, the 750 above becomes 687.
        if (isScreenPortrait(mContext)) {
            mParams.y = mParams.y - getStatusBarHeight(mContext);
        } else {
            mParams.y = mParams.y - getStatusBarHeight(mContext);
        }

        // MoveBack returns to this created position.
        mStartX = mParams.x;
        mStartY = mParams.y;
        // TOP|START makes x and y offsets from the top-left corner in a left-to-right layout.
        mParams.gravity = Gravity.TOP | Gravity.START;
        mView.setBackgroundColor(Color.TRANSPARENT);
        mView.setVisibility(View.VISIBLE);
        // Handles dragging, click detection and the release behaviour of each FloatType.
        mView.setOnTouchListener(new View.OnTouchListener() {

            // tag becomes 1 on the first MOVE and returns to 0 on every UP. While it is 0, every
            // event snapshots the window position used by the click test.
            float lastX, lastY;
            int oldOffsetX, oldOffsetY;
            int tag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getAction is used, not getActionMasked, so secondary-pointer events keep their
                // index bits and fall through to default.
                int action = event.getAction();
                // These coordinates are relative to the view, which moves together with the
                // window.
                float x = event.getX();
                float y = event.getY();
                if (tag == 0) {
                    oldOffsetX = mParams.x; // 偏移量
                    oldOffsetY = mParams.y; // 偏移量
                }

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops any snap or return animation so that it does not keep writing
                        // mParams during the new drag.
                        lastX = x;
                        lastY = y;
                        cancelAnimator();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Each MOVE adds a third of the finger's distance from the DOWN point,
                        // measured in view coordinates, so the distance shrinks as the window
                        // follows. A finger at 110 after a DOWN at 50 adds 20. The cast and
                        // integer division truncate toward zero, so a delta of -5 adds -1 and a
                        // delta under 3 px adds nothing.
                        tag = 1;
                        // 更新浮动窗口位置参数 x内的正负依赖于控件在XML里的位置
                        mParams.x += (int) (x - lastX) / 3; // 减小偏移量
                        // 更新浮动窗口位置参数 y内的正负依赖于控件在XML里的位置
                        mParams.y += (int) (y - lastY) / 3; // 减小偏移量
                        // For Stop the params still change but the window is never relaid, so the
                        // view stays where it is; UP puts the params back.
                        if (!mFloatType.equals(FloatType.Stop)) {
                            // The listener gets the window center in screen coordinates, status
                            // bar included, after each relayout.
                            wm.updateViewLayout(mView, mParams); // 刷新显示
                            if (mOnMoveListener != null) {
                                CenterBean centerXY = getCenterXY();
                                mOnMoveListener.onMove(centerXY.getX(), centerXY.getY());
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // It counts as a click when the window moved at most 20 px on each axis
                        // since the snapshot. For example, a snapshot x of 100 and a release at
                        // 115 still fire onFloatViewClick. The click is reported before the
                        // type-specific handling below.
                        int newOffsetX = mParams.x; // 偏移量
                        int newOffsetY = mParams.y; // 偏移量
                        if (Math.abs(oldOffsetX - newOffsetX) <= 20 && Math.abs(oldOffsetY - newOffsetY) <= 20) {
                            onFloatViewClick();
                        }
                        // Resetting tag makes the next event take a new snapshot of the position.
                        tag = 0;

                        // NoTouch falls to default here.
                        switch (mFloatType) {
                            case Stop:
                                // The window never moved, so the params go back to match it.
                                mParams.x = oldOffsetX;
                                mParams.y = oldOffsetY;
                                break;
                            case Move:
                                break;
                            case Slid:
                                int startX = mParams.x;
                                // Slid snaps to x = 0 or x = mScreenWidth - width, depending on which
                                // half the window center is in. On a 1080 px screen, x 600 and
                                // width 200 give a center of 700 > 540, so the end is 880.
                                // mScreenWidth is read once at creation.
                                int endX = (mParams.x + mParams.width / 2) > (mScreenWidth / 2) ? mScreenWidth - mParams.width : 0;
                                // This is the static ValueAnimator.ofInt, so there is no target
                                // object; the update listener writes each value into mParams.x.
                                mAnimator = ObjectAnimator.ofInt(startX, endX);
                                mAnimator.addUpdateListener(
                                        new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animator) {
                                                int val = (Integer) animator.getAnimatedValue();
                                                try {
                                                    mParams.x = val;
                                                    // The checks and the catch let an animation frame
                                                    // that arrives after destroy, or for a detached
                                                    // view, be skipped instead of thrown.
                                                    if (wm != null) {
                                                        wm.updateViewLayout(mView, mParams);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                startAnimator();
                                break;
                            case MoveBack:
                                // "x" and "y" are only keys for getAnimatedValue. The target is
                                // the position the window was created at.
                                PropertyValuesHolder xValuesHolder = PropertyValuesHolder.ofInt("x", mParams.x, mStartX);
                                PropertyValuesHolder yValuesHolder = PropertyValuesHolder.ofInt("y", mParams.y, mStartY);
                                // Both values run on one animator, so x and y arrive at the start
                                // point in the same frame.
                                mAnimator = ObjectAnimator.ofPropertyValuesHolder(xValuesHolder, yValuesHolder);
                                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int x = (int) animation.getAnimatedValue("x");
                                        int y = (int) animation.getAnimatedValue("y");
                                        try {
                                            mParams.x = x;
                                            mParams.y = y;
                                            if (wm != null) {
                                                wm.updateViewLayout(mView, mParams);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                startAnimator();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the view's own click handling from running, so
                // clicks arrive only through onFloatViewClick.
                return true;
            }
        });
        // Needs the overlay permission checked by the constructor; without it the WindowManager
        // rejects the window.
        wm.addView(mView, mParams);

        // Hiding only sets GONE; the window stays in wm and showFloatView brings it back.
        if (mShowDuration != -1) {
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideFloatView();
                }
            }, mShowDuration);
        }
    }

    /**
     * Removes the window at once and drops both references, so later hide, show and update calls
     * do nothing.
     */
    protected void destroy() {
        if (wm != null && mView != null) {
            wm.removeViewImmediate(mView);
            mView = null;
            wm = null;
        }
    }

    /**
     * isShown is false for a view that is already hidden, so a second hide is skipped.
     */
    protected void hideFloatView() {
        if (wm != null && mView != null && mView.isShown()) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets VISIBLE again; the timer is not restarted here, unlike in the update methods.
     */
    protected void showFloatView() {
        if (wm != null && mView != null && !mView.isShown()) {
            mView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The new view must already be added to wm, since updateViewLayout only relays out added
     * views. The old view is removed from wm, and the window keeps its position. The touch
     * listener stays on the old view.
     */
    protected void updateView(View view) {
        if (wm != null && mView != null) {
            if (view != mView) wm.removeViewImmediate(mView);
            mView = view;
            mView.setVisibility(View.VISIBLE);
            Log.d("YYFloatView", "updateView");
            wm.updateViewLayout(mView, mParams);
            // Each update posts a new hide, so the view hides after the duration counted from this
            // call.
            if (mShowDuration != -1) {
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideFloatView();
                    }
                }, mShowDuration);
            }
        }

    }

    /**
     * Changes only the view's alpha, not the window params, so no relayout is needed.
     */
    protected void updateAlphaAndshow(float alpha) {
        if (wm != null && mView != null) {
            mView.setVisibility(View.VISIBLE);
            mView.setAlpha(alpha);
            if (mShowDuration != -1) {
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideFloatView();
                    }
                }, mShowDuration);
            }
        }
    }

    /**
     * Sizes are in pixels, or WRAP_CONTENT. mWidth and mHeight keep their builder values.
     */
    protected void updateSizeAndshow(int width, int height) {
        if (wm != null && mView != null) {
            mView.setVisibility(View.VISIBLE);
            mParams.width = width;
            mParams.height = height;
            wm.updateViewLayout(mView, mParams);
            if (mShowDuration != -1) {
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideFloatView();
                    }
                }, mShowDuration);
            }
        }
    }

    /**
     * If either coordinate is 0 the position is kept as it is.
     */
    protected void updateCenter(int centerX, int centerY) {
        if (wm != null && mView != null) {
            mView.setVisibility(View.VISIBLE);
            if (centerX != 0 && centerY != 0) {
                // Uses the same conversion as creation. mStartX and mStartY are not changed, so
                // MoveBack still returns to the creation position.
                mParams.x = centerX - mParams.width / 2;
                mParams.y = centerY - mParams.height / 2;

                if (isScreenPortrait(mContext)) {
                    mParams.y = mParams.y - getStatusBarHeight(mContext);
                } else {
                    mParams.y = mParams.y - getStatusBarHeight(mContext);
                }
            }

            wm.updateViewLayout(mView, mParams);
            if (mShowDuration != -1) {
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideFloatView();
                    }
                }, mShowDuration);
            }
        }
    }

    /**
     * The interpolator is created once and reused. The end listener clears mAnimator; Android
     * animators call onAnimationEnd after a cancel as well, so cancelAnimator also leads to this
     * cleanup.
     */
    private void startAnimator() {
        if (mBounceInterpolator == null) {
            mBounceInterpolator = new BounceInterpolator();
        }
        mAnimator.setInterpolator(mBounceInterpolator);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator.removeAllUpdateListeners();
                mAnimator.removeAllListeners();
                mAnimator = null;
            }
        });
        mAnimator.setDuration(800).start();
    }

    /**
     * An animator that has already finished has cleared itself, so only a running one needs
     * cancelling.
     */
    private void cancelAnimator() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public View getView() {
        return mView;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Reverses the creation offset. For x 400, width 200, y 687, height 100 and a 63 px bar it
     * returns 500,800. It needs createFloatView to have run, since it reads mParams.
     */
    public CenterBean getCenterXY() {
        int centerX = mParams.x + mParams.width / 2;
        int centerY = mParams.y + mParams.height / 2;
        if (isScreenPortrait(mContext)) {
            centerY += getStatusBarHeight(mContext);
        } else {
            centerY += getStatusBarHeight(mContext);
        }
        return new CenterBean(centerX, centerY);
    }

    /**
     * Reads the platform dimen by name. If that is absent it falls back to 24 dp converted with
     * the system metrics: at density 2.75 that gives 66 px.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    /**
     * 检查屏幕方向
     */
    private boolean isScreenPortrait(Context context) {
        // Any orientation other than landscape, undefined included, counts as portrait.
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation != Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Passes the tag and the current view, which may have been replaced by updateView.
     */
    protected void onFloatViewClick() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onClick(mTag, mView);
        }
    }

    /**
     * Android 6.0 and later ask Settings directly. From 4.4 to 5.1 it calls AppOpsManager.checkOp
     * through reflection and compares the result with MODE_ALLOWED; any reflection failure returns
     * false, so the settings screen is opened. A missing AppOps service and anything below 4.4
     * count as allowed.
     */
    private boolean checkOp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0及以上
            return Settings.canDrawOverlays(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4-5.1

            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (ops == null) {
                return true;
            }
            try {
                Class<?> c = Class.forName("android.content.Context");
                Field declaredField = c.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);

                Object obj = declaredField.get(c);

                if (!(obj instanceof String)) {
                    return false;
                }
                String strName = (String) obj;
                Method method = c.getMethod("getSystemService", String.class);

                Object iInterface = method.invoke(context, strName);
                Class<?> iInterfaceClass = Class.forName("android.app.AppOpsManager");

                Field field = iInterfaceClass.getDeclaredField("MODE_ALLOWED");
                field.setAccessible(true);

                Method checkOpMethod = iInterfaceClass.getMethod("checkOp",
                        Integer.TYPE, Integer.TYPE, String.class);

                // 24 为 OP_SYSTEM_ALERT_WINDOW
                int mode = (Integer) checkOpMethod.invoke(iInterface, 24, Binder.getCallingUid(),
                        context.getPackageName());
                return mode == field.getInt(iInterfaceClass);
            } catch (Exception e) {
                return false;
            }
        } else {// 4.4以下，直接返回true
            return true;
        }
    }

    /**
     * 开启悬浮窗权限
     */
    private void openOp(Context context) {
        // Any failure to start the settings screen is caught, so the caller only sees that the
        // window was not created. Starting an activity from any context but an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        try {
            // Opens the overlay permission screen for this app's own package.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Release behaviour after a drag: Slid snaps to the left or right edge, Stop keeps the window
     * in place and only reports clicks, Move leaves it where it was dropped, MoveBack animates it
     * to its created position, and NoTouch takes no touches.
     */
    public enum FloatType {
        Slid, Stop, Move, MoveBack, NoTouch
    }

    /**
     * Receives the builder tag, so one listener can tell several windows apart.
     */
    public interface OnViewClickListener {
        void onClick(String tag, View view);
    }

    /**
     * Gets the window center in screen coordinates, status bar included, after each relayout
     * during a drag.
     */
    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    /**
     * Collects the settings. build() checks the permission and, if it is granted, shows the window
     * at once, so setContext and setView must be called first.
     */
    public static final class Builder {
        private Context mContext;

        private int mStartX = 0;
        private int mStartY = 0;

        private int mCenterX = 0;
        private int mCenterY = 0;

        private int mWidth = 0;
        private int mHeight = 0;

        private View mView;

        private String mTag;

        private FloatType mFloatType = FloatType.NoTouch;

        private int mShowDuration = -1;

        private OnViewClickListener mOnViewClickListener;

        private OnMoveListener mOnMoveListener;

        public Builder() {

        }

        public YYFloatView build() {
            return new YYFloatView(this);
        }

        /**
         * Sets the context used for system services, resources and the settings intent.
         */
        public Builder Context(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setTag(String tag) {
            this.mTag = tag;
            return this;
        }

        /**
         * Milliseconds until the view is hidden; -1 keeps it shown. Each update or show call
         * re-arms the timer.
         */
        public Builder setShowDuration(int showDuration) {
            this.mShowDuration = showDuration;
            return this;
        }

        /**
         * Ignored when both center coordinates are non-zero.
         */
        public Builder setStartX(int startX) {
            this.mStartX = startX;
            return this;
        }

        public Builder setStartY(int startY) {
            this.mStartY = startY;
            return this;
        }

        /**
         * Screen coordinates, status bar included; takes effect only when both center coordinates
         * are non-zero.
         */
        public Builder setCenterX(int centerX) {
            this.mCenterX = centerX;
            return this;
        }

        public Builder setCenterY(int centerY) {
            this.mCenterY = centerY;
            return this;
        }

        /**
         * Pixels; leaving both width and height at 0 makes the window wrap its content.
         */
        public Builder setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.mHeight = height;
            return this;
        }

        public Builder setFloatType(FloatType floatType) {
            this.mFloatType = floatType;
            return this;
        }

        public Builder setView(View view) {
            this.mView = view;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener onViewClickListener) {
            this.mOnViewClickListener = onViewClickListener;
            return this;
        }

        public Builder setOnMoveListener(OnMoveListener onMoveListener) {
            this.mOnMoveListener = onMoveListener;
            return this;
        }
    }

    /**
     * getCenterXY builds a new one on each call, so changing it does not move the window.
     */
    public static class CenterBean {
        private int x;
        private int y;

        public CenterBean(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

}
