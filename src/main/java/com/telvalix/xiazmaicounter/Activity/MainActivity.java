/*
 * Runs the app's main screen: a tab strip over a pager of counter fragments, plus a side drawer
 * with feedback, store, agreement, privacy and exit entries. onCreate binds the views, exits
 * non-debug builds whose signature check fails, wires the title bar and clears the first-run flag.
 * onResume then builds the pages, so the tab set is rebuilt from the stored visibility choices
 * each time the screen comes back to the foreground. Drawer entries go through onClick to
 * confirmation dialogs, the store, a mail app or WebViewActivity.
 */
package com.telvalix.xiazmaicounter.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brabevel.yyviewsdklibrary.SignEnum;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmaicounter.AD.ADSDK;
import com.telvalix.xiazmaicounter.App.MyApp;
import com.telvalix.xiazmaicounter.Counter.CameraCountFragment;
import com.telvalix.xiazmaicounter.Counter.CounterEnum;
import com.telvalix.xiazmaicounter.Counter.CounterSettingActivity;
import com.telvalix.xiazmaicounter.Counter.DateCountFragment;
import com.telvalix.xiazmaicounter.Counter.HexCountFragment;
import com.telvalix.xiazmaicounter.Counter.NormalCountFragment;
import com.telvalix.xiazmaicounter.Counter.PlusCountFragment;
import com.telvalix.xiazmaicounter.R;
import com.telvalix.xiazmaicounter.Util.ActivityUtil;
import com.telvalix.xiazmaicounter.Util.DataUtil;
import com.telvalix.xiazmaicounter.Util.DebugUtli;
import com.telvalix.xiazmaicounter.Util.LayoutDialogUtil;
import com.telvalix.xiazmaicounter.Util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * These view fields are filled by initView and stay null before it runs, so onCreate has to
     * call it before it touches any of them.
     */
    TitleBarView mIdTitleBar;
    SlidingTabLayout mIdTablayout;
    ViewPager mIdViewpager;
    ImageView mIdLogo;
    LinearLayout mIdBtQuetion;
    TextView mIdVersion;
    LinearLayout mIdBtUpdate;
    LinearLayout mIdServer;
    View mIdServerLine;
    LinearLayout mIdPrivate;
    TextView mIdBtExit;
    LinearLayout mIdLeft;
    DrawerLayout mIdDrawlayout;
    /**
     * Both agreement entries in onClick reuse this field, and each click overwrites it before
     * starting WebViewActivity.
     */
    private Intent mIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This must come first, because the version text and the title bar listener below use the
        // views it looks up.
        initView();

        // Only non-debug builds check the signature; when YYSDK reports that it does not match
        // SignEnum.telvalix, the whole app exits through MyApp.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()))
            if (!YYSDK.getInstance().isRightSign(SignEnum.telvalix))
                MyApp.getInstance().exit();
        mIdVersion.setText(getString(R.string.now_version) + PhoneUtil.getAPPVersion());

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The title bar's back button is used to slide the drawer in from the start edge
                // instead of leaving the screen.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // The menu button opens counter settings, and coming back from there runs
                // onResume, which rebuilds the tabs.
                ActivityUtil.skipActivity(MainActivity.this, CounterSettingActivity.class);
            }
        });

        initFirstData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this here rather than in onCreate means each return to the screen builds a new
        // adapter and new fragment instances.
        setViewPager();
    }

    /**
     * Builds two parallel lists in CounterEnum declaration order, so title i always labels
     * fragment i. A counter is added only when DataUtil reports it as shown.
     */
    private void setViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (CounterEnum counterEnum : CounterEnum.values()) {
            if (DataUtil.getShowCounterEnum(MyApp.getContext(), counterEnum)) {
                switch (counterEnum) {
                    case Normal:
                        titleList.add(counterEnum.getName());
                        fragmentList.add(new NormalCountFragment(MainActivity.this));
                        break;
                    case Plus:
                        titleList.add(counterEnum.getName());
                        fragmentList.add(new PlusCountFragment(MainActivity.this));
                        break;
                    case Camera:
                        if (!ADSDK.nowCheckVersion.startsWith("HW")) {//HW版本不显示Camera计数器
                            titleList.add(counterEnum.getName());
                            fragmentList.add(new CameraCountFragment(MainActivity.this));
                        }
                        break;
                    case Date:
                        titleList.add(counterEnum.getName());
                        fragmentList.add(new DateCountFragment(MainActivity.this));
                        break;
                    case Hex:
                        titleList.add(counterEnum.getName());
                        fragmentList.add(new HexCountFragment(MainActivity.this));
                        break;
                }
            }
        }
        // This fallback keeps the pager from ever being empty. For example, if only Camera is
        // enabled and nowCheckVersion starts with "HW", both lists are still empty here, so Normal
        // is shown alone.
        if (titleList.size() == 0) {
            fragmentList.add(new NormalCountFragment(MainActivity.this));
            titleList.add(CounterEnum.Normal.getName());
        }
        String[] titles = titleList.toArray(new String[titleList.size()]);
        // FragmentPagerAdapter reuses a fragment that the FragmentManager already holds under the
        // same item id instead of calling getItem, so some of the instances just created may go
        // unused.
        MyPagerAdapter fragmentPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        mIdViewpager.setAdapter(fragmentPagerAdapter);
        // The colors are set before setViewPager, which creates the tabs from titles; the titles
        // array must be as long as the adapter count.
        mIdTablayout.setTextSelectColor(Color.WHITE);
        mIdTablayout.setTextUnselectColor(Color.GRAY);
        mIdTablayout.setViewPager(mIdViewpager, titles);
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdTablayout = (SlidingTabLayout) findViewById(R.id.id_tablayout);
        mIdViewpager = (ViewPager) findViewById(R.id.id_viewpager);
        mIdLogo = (ImageView) findViewById(R.id.id_logo);
        mIdBtQuetion = (LinearLayout) findViewById(R.id.id_bt_quetion);
        mIdVersion = (TextView) findViewById(R.id.id_version);
        mIdBtUpdate = (LinearLayout) findViewById(R.id.id_bt_update);
        mIdServer = (LinearLayout) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (LinearLayout) findViewById(R.id.id_private);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);

        // Only these five drawer entries get this activity as their click listener; the logo, the
        // version text and the drawer container get none.
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
    }


    /**
     * Wraps the fragment list built by setViewPager without copying it, and position indexes
     * straight into that list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        //根据位置 返回相应的模块
        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        //返回fragment数量
        @Override
        public int getCount() {
            return mList.size();
        }

        // FragmentPagerAdapter finds the fragments it made before by this id, so it follows the
        // counter (its fragment class) rather than the position.
        @Override
        public long getItemId(int position) {
            return mList.get(position).getClass().getName().hashCode();
        }
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the view id; an id with no matching case does nothing.
        switch (view.getId()) {
            case R.id.id_bt_quetion:
                // The feedback dialog calls sendMail only when its result callback receives true.
                LayoutDialogUtil.showSureDialog(this, "问题反馈",
                        "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true
                        , "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean result) {
                                if (result)
                                    sendMail();
                            }
                        }, false);
                break;
            case R.id.id_bt_update:
                // Opens the store page for this app, using its own package name.
                openByMarket(this, getPackageName());
                break;
            case R.id.id_server:
                // Both agreement entries pass the "title" and "url" extras that WebViewActivity
                // reads; the URL is ADSDK.HOST followed by a fixed page path.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                // Exit also goes through a dialog, and MyApp.exit runs only when the callback
                // receives true.
                LayoutDialogUtil.showSureDialog(this, "温馨提示",
                        "您是否要退出APP?", true, true
                        , "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean result) {
                                if (result)
                                    MyApp.getInstance().exit();
                            }
                        }, false);
                break;
        }
    }

    private void initFirstData() {
        // The first-run flag is cleared on the first launch that reaches this screen; nothing else
        // is done with it here.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Walks every package returned by getInstalledPackages(0) and returns true on the first exact
     * package-name match; a null list or no match gives false.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq"))
                    return true;
            }
        }
        return false;
    }

    public void openByMarket(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto: URI limits the handlers to mail apps. The subject
            // carries the app version, and the body lists brand, model, Android version and the
            // value of PhoneUtil.getIMEI, each on its own line.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String formString = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n"
                    + getString(R.string.pdn) + PhoneUtil.getModel() + "\n【手机版本】: Android"
                    + PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n"
                    + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            intent.putExtra(Intent.EXTRA_TEXT, formString);

            startActivity(intent);
        } catch (Exception e) {
            // If no app can take the intent, or building the body throws, the user gets a warning
            // toast instead of a crash.
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

}
