/*
 * Robolectric tests that build a floating window, drive it with touch events, and check through
 * the shadow window manager which views are attached and, through getCenterXY, where the centre
 * is. The first grants the overlay permission and covers click, drag, snapping, view replacement,
 * destroy and the MoveBack type. The second denies it and expects the overlay settings screen to
 * be requested. Snaps are finished by idling the main looper for one second.
 */
package com.example.yyfloatviewlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The floating window, built through its builder with a context and a view. */
@RunWith(RobolectricTestRunner.class)
public class YYFloatViewTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private String mClicked;

    /** Builds the window from the view's own context. */
    private YYFloatView build(View view, YYFloatView.FloatType type) {
        // Every window made here is 100 by 100 pixels with its centre at (200, 300) and reports
        // clicks with the tag "float".
        return YYFloatView.newYYFloatView().Context(view.getContext()).setView(view).setTag("float")
                .setWidth(100).setHeight(100).setCenterX(200).setCenterY(300)
                .setFloatType(type)
                .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                    @Override
                    public void onClick(String tag, View v) {
                        mClicked = tag;
                    }
                }).build();
    }

    private List<View> windowViews() {
        // The views currently added to the shadow window manager and not removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(mApp.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y is always 10, so every gesture is a horizontal move of x alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void withPermissionTheViewFloatsAtItsCentreClicksAndSnapsRight() {
        ShadowSettings.setCanDrawOverlays(true);
        View view = new View(mApp);
        YYFloatView floatView = build(view, YYFloatView.FloatType.Slid);
        assertTrue(windowViews().contains(view));
        assertEquals(200, floatView.getCenterXY().getX());
        assertEquals(300, floatView.getCenterXY().getY());

        // a tap with a small wobble is a click and snaps the view right; the next plain tap is one too
        int snapped = mApp.getResources().getDisplayMetrics().widthPixels - 50;
        // From 10 to 14 is a 4-pixel wobble, which still has to count as a click.
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 14);
        touch(view, MotionEvent.ACTION_UP, 14);
        assertEquals("float", mClicked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // snapped is widthPixels - 50: half the 100-pixel width in from the right edge.
        assertEquals(snapped, floatView.getCenterXY().getX());
        mClicked = null;
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_UP, 10);
        assertEquals("float", mClicked);

        mClicked = null;
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 310);
        // Read before ACTION_UP, while the finger is still down, so no snap has happened yet.
        assertEquals(snapped + 100, floatView.getCenterXY().getX());
        touch(view, MotionEvent.ACTION_UP, 310);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(snapped, floatView.getCenterXY().getX());
        // A 300-pixel drag ends with the snap back and no click.
        assertEquals(null, mClicked);

        // a new view takes the old one's place where the window is, and destroy removes it
        View next = new View(mApp);
        // next is already attached before updateView; afterwards it must be the only view, so the
        // old one is gone and next is not added twice.
        mApp.getSystemService(WindowManager.class).addView(next, new WindowManager.LayoutParams());
        floatView.updateView(next);
        assertEquals(Arrays.asList(next), windowViews());
        // y stays 300: the swap keeps the window's position.
        assertEquals(300, floatView.getCenterXY().getY());
        floatView.destroy();
        assertTrue(windowViews().isEmpty());

        // a MoveBack window dragged away goes back to where it was created
        View back = new View(mApp);
        YYFloatView moveBack = build(back, YYFloatView.FloatType.MoveBack);
        touch(back, MotionEvent.ACTION_DOWN, 10);
        touch(back, MotionEvent.ACTION_MOVE, 310);
        touch(back, MotionEvent.ACTION_UP, 310);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the drag and the idle, MoveBack returns the centre to (200, 300) instead of
        // snapping.
        assertEquals(200, moveBack.getCenterXY().getX());
        assertEquals(300, moveBack.getCenterXY().getY());
    }

    @Test
    public void withoutPermissionNothingIsAddedAndTheSettingIsOpened() {
        ShadowSettings.setCanDrawOverlays(false);
        // from the application and from a context that is no Activity, such as a service's
        for (Context context : new Context[]{mApp, new ContextWrapper(mApp)}) {
            build(new View(context), YYFloatView.FloatType.Slid);
            assertTrue(windowViews().isEmpty());
            // getNextStartedActivity removes the intent it returns, so each loop round checks the
            // request made in that round.
            Intent intent = shadowOf(mApp).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
            // The request names this app through a "package:" URI.
            assertEquals("package:" + mApp.getPackageName(), intent.getDataString());
        }
    }
}
