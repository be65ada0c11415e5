/*
 * Starts MainActivity and checks which calculator tabs it builds from the stored show flags and
 * from the channel string in ADSDK.nowCheckVersion. It also checks the version line in the drawer,
 * the two title bar buttons, and that a non-debuggable start finishes the activity at once. tabs
 * reads each child of the tab layout as a TextView and returns their texts in order. The channel
 * is a static field shared by all tests, so it is set back to "Default" after each one.
 */
package com.telvalix.xiazmaicounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmaicounter.AD.ADSDK;
import com.telvalix.xiazmaicounter.Activity.MainActivity;
import com.telvalix.xiazmaicounter.Counter.CounterEnum;
import com.telvalix.xiazmaicounter.Counter.CounterSettingActivity;
import com.telvalix.xiazmaicounter.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's start: the tabs, the drawer's version line, the title bar and the signature check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void resetChannel() {
        ADSDK.nowCheckVersion = "Default";
    }

    static List<String> tabs(MainActivity activity) {
        ViewGroup tabLayout = activity.findViewById(R.id.id_tablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            titles.add(((TextView) tabLayout.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void debugStartShowsEveryCounterAndTheTitleBarWorks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(Arrays.asList("标准计算器", "科学计算器", "拍照计算器", "日期计算器", "进制转换"), tabs(activity));
        assertEquals("当前版本1.0.0", ((TextView) activity.findViewById(R.id.id_version)).getText().toString());
        // A debug start passes the signature check, so the activity stays open.
        assertFalse(activity.isFinishing());

        TitleBarView titleBar = activity.findViewById(R.id.id_title_bar);
        // Child 0 of the title bar opens the drawer; child 2, clicked below, starts the counter
        // settings screen.
        titleBar.getChildAt(0).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.id_drawlayout);
        // the drawer slides in as it is drawn: let the animation's time pass, then scroll it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        titleBar.getChildAt(2).performClick();
        assertEquals(CounterSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyFlagOffLeavesTheStandardTabAndHwHidesTheCamera() {
        // The flags set through DataUtil are read by each activity that starts afterwards in this
        // test.
        for (CounterEnum counter : CounterEnum.values()) {
            DataUtil.setShowCounterEnum(RuntimeEnvironment.getApplication(), counter, false);
        }
        // The standard tab has no flag that removes it: with every flag off, it is still the only
        // tab.
        assertEquals(Arrays.asList("标准计算器"), tabs(Robolectric.buildActivity(MainActivity.class).setup().get()));

        DataUtil.setShowCounterEnum(RuntimeEnvironment.getApplication(), CounterEnum.Camera, true);
        // With the channel HW_1, the camera tab stays hidden even though its flag is on.
        ADSDK.nowCheckVersion = "HW_1";
        assertEquals(Arrays.asList("标准计算器"), tabs(Robolectric.buildActivity(MainActivity.class).setup().get()));

        for (CounterEnum counter : CounterEnum.values()) {
            DataUtil.setShowCounterEnum(RuntimeEnvironment.getApplication(), counter, true);
        }
        // Still on HW_1, turning every flag on gives four tabs, and the one left out is the camera
        // tab between the scientific and date tabs.
        assertEquals(Arrays.asList("标准计算器", "科学计算器", "日期计算器", "进制转换"),
                tabs(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void nonDebuggableStartExitsThroughTheRefusedSignature() {
        // Clears only the debuggable bit in the application info, which is enough to send the
        // start down the refused-signature path.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
