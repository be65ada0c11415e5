/*
 * Runs MainActivity under Robolectric to check the counter settings screen and each side drawer
 * entry: feedback mail, store page, agreement and privacy pages, exit, and the installed-package
 * check. The settings test opens CounterSettingActivity from the title bar's menu part and unticks
 * the date counter. It then checks MainActivity's tabs after a pause and resume, and ticks the
 * counter back. The helpers openSettings, shownCounter, clickDrawer and assertPage do the
 * clicking, and each reads the intent MainActivity recorded as started. ADSDK.nowCheckVersion is
 * static state that one test changes, so resetChannel restores it after each test.
 */
package com.telvalix.xiazmaicounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmaicounter.AD.ADSDK;
import com.telvalix.xiazmaicounter.Activity.MainActivity;
import com.telvalix.xiazmaicounter.Activity.WebViewActivity;
import com.telvalix.xiazmaicounter.Counter.CounterSettingActivity;
import com.telvalix.xiazmaicounter.Counter.DateCountFragment;
import com.telvalix.xiazmaicounter.Counter.HexCountFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Scanner;

/** The counter settings screen and the side drawer's entries, started from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndDrawerTest {

    @After
    public void resetChannel() {
        // Sets the static back to "Default" so a test run after the HW test does not see the
        // shortened settings grid.
        ADSDK.nowCheckVersion = "Default";
    }

    /**
     * Child 2 of the title bar is its menu part.
     */
    private static CounterSettingActivity openSettings(MainActivity main) {
        ((TitleBarView) main.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, and setup() builds a
        // real CounterSettingActivity from it, so the grid rows exist.
        return Robolectric.buildActivity(CounterSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Selects the tab and answers the class of the fragment the pager shows. */
    private static Class<?> shownCounter(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.id_tablayout)).getChildAt(tab).performClick();
        // Runs the posted pager and fragment work so the newly selected page is attached before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter marks only its primary item user-visible, so the first added
        // fragment with that hint is the page on screen; null means none matched.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && fragment.getUserVisibleHint()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void togglingTheDateCounterRemovesAndRestoresItsTab() throws Exception {
        // The controller is kept so the test can pause and resume the same MainActivity after
        // changing settings.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // With all five counters on, tab 3 shows the date counter.
        assertEquals(DateCountFragment.class, shownCounter(main, 3));

        CounterSettingActivity settings = openSettings(main);
        GridView grid = settings.findViewById(R.id.id_gridview);
        // In the Default channel the grid lists five counters, and row 3 is the date counter.
        assertEquals(5, grid.getCount());
        View dateRow = grid.getChildAt(3);
        assertEquals("日期计算器", ((TextView) dateRow.findViewById(R.id.id_name)).getText().toString());
        PhotoCountTest.await(() -> ((ImageView) dateRow.findViewById(R.id.id_img)).getDrawable() != null);
        // One click unticks the row: its check mark is hidden and its empty box shown.
        dateRow.performClick();
        assertEquals(View.GONE, dateRow.findViewById(R.id.id_check).getVisibility());
        assertEquals(View.VISIBLE, dateRow.findViewById(R.id.id_uncheck).getVisibility());

        // After the pause and resume the date counter is gone, leaving four titles. The hex
        // counter shifts from tab 4 to tab 3.
        controller.pause().resume();
        assertEquals(Arrays.asList("标准计算器", "科学计算器", "拍照计算器", "进制转换"), MainActivityTest.tabs(main));
        assertEquals(HexCountFragment.class, shownCounter(main, 3));

        ((GridView) openSettings(main).findViewById(R.id.id_gridview)).getChildAt(3).performClick();
        controller.pause().resume();
        // The restored date counter takes tab 3 again, which pushes the hex counter back to tab 4.
        assertEquals(5, MainActivityTest.tabs(main).size());
        assertEquals(DateCountFragment.class, shownCounter(main, 3));
        assertEquals(HexCountFragment.class, shownCounter(main, 4));
    }

    @Test
    public void hwChannelSettingsLeaveOutTheCameraCounter() {
        // In the "HW" channel the grid drops from 5 rows to 4, and the date counter moves from row
        // 3 to row 2, so the row that goes sits before it.
        ADSDK.nowCheckVersion = "HW";
        GridView grid = Robolectric.buildActivity(CounterSettingActivity.class).setup().get().findViewById(R.id.id_gridview);
        assertEquals(4, grid.getCount());
        assertEquals("日期计算器", ((TextView) grid.getChildAt(2).findViewById(R.id.id_name)).getText().toString());
    }

    /** Clicks the drawer entry, then the dialog's button. */
    private static void clickDrawer(MainActivity main, int id, int button) {
        // The drawer entry opens an AlertDialog, and ShadowDialog.getLatestDialog returns the
        // newest one so its button can be clicked.
        main.findViewById(id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs whatever the button posted to the main looper before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackSendsTheMailOrWarnsWithoutAMailApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickDrawer(main, R.id.id_bt_quetion, DialogInterface.BUTTON_POSITIVE);
        // The positive button must start a SENDTO intent with a mailto URI. The subject carries
        // version 1.0.0, and the body carries the device brand and model.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("问题反馈 版本1.0.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the failure message, so a mismatch prints the whole text.
        assertTrue(body, body.contains("【手机品牌】: " + Build.BRAND) && body.contains("【手机型号】: " + Build.MODEL));

        clickDrawer(main, R.id.id_bt_quetion, DialogInterface.BUTTON_NEGATIVE);
        // The negative button starts nothing, so no intent is queued.
        assertNull(shadowOf(main).getNextStartedActivity());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no installed activity resolves, so the mail intent now fails and the app must show
        // its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickDrawer(main, R.id.id_bt_quetion, DialogInterface.BUTTON_POSITIVE);
        assertEquals("未找到可以发送邮件的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateOpensTheStorePageAndSurvivesWithoutAStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_bt_update).performClick();
        // The first click starts the store intent for this app's package.
        assertEquals("market://details?id=com.telvalix.xiazmaicounter", shadowOf(main).getNextStartedActivity().getDataString());

        // With activity checking on and no store app, the same click must leave no started intent
        // and must not finish MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.id_bt_update).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    private static void assertPage(MainActivity main, int entry, String title, String page) throws Exception {
        main.findViewById(entry).performClick();
        // The page opens in WebViewActivity, built from the intent the drawer click started.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TitleBarView titleBar = web.findViewById(R.id.id_title_bar);
        // Title bar child 1 is the title and child 0 is the back part.
        assertEquals(title, ((TextView) titleBar.getChildAt(1)).getText().toString());
        assertEquals("file:///android_asset/" + page, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // A horizon of 0 makes the Scanner search the whole asset, so this checks the bundled file
        // exists and holds an h1 tag.
        assertNotNull(new Scanner(web.getAssets().open(page), "UTF-8").findWithinHorizon("<h1>", 0));
        titleBar.getChildAt(0).performClick();
        // The back part must finish the page activity.
        assertTrue(web.isFinishing());
    }

    @Test
    public void agreementAndPrivacyOpenTheirAssetPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertPage(main, R.id.id_server, "《服务协议》", "server.html");
        assertPage(main, R.id.id_private, "《隐私政策》", "private.html");
    }

    @Test
    public void exitAsksAndOnlySureEndsTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cancelling the exit dialog keeps MainActivity running, and only the positive button
        // finishes it.
        clickDrawer(main, R.id.id_bt_exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        clickDrawer(main, R.id.id_bt_exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void qqIsAvailableOnlyWhenInstalled() {
        // Nothing is installed at first, so the check is false. Installing a PackageInfo with just
        // that package name makes it true.
        assertFalse(MainActivity.isQQClientAvailable(RuntimeEnvironment.getApplication()));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        assertTrue(MainActivity.isQQClientAvailable(RuntimeEnvironment.getApplication()));
    }
}
