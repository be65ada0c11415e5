/*
 * Does two date calculations: the days between two chosen dates, and the date a given number of
 * days after a chosen date. Dates are kept as strings in the yyyy年MM月dd日 form. The picker
 * callbacks build that form and the buttons parse it, so the pattern must match in both places.
 * onResume resets all three dates to the text of TimeUtils.getDay(), which the buttons parse with
 * the same pattern. Text that does not fit shows the error text instead of a result.
 */
package com.telvalix.xiazmaicounter.Counter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.MyEditView;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmaicounter.R;
import com.telvalix.xiazmaicounter.Util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateCountFragment extends Fragment implements View.OnClickListener {


    TextView mIdDate01;
    TextView mIdDate02;
    TextView mBtStart01;
    TextView mIdResult01;
    TextView mIdDate03;
    MyEditView mIdDayNum;
    TextView mBtStart02;
    TextView mIdResult02;
    LinearLayout mGridlayout2;

    /**
     * Picked dates for the day-difference calculation, start first. They are always in the pattern
     * that the first button parses.
     */
    private String mDate01;
    private String mDate02;
    /**
     * Base date for the add-days calculation.
     */
    private String mDate03;

    private Activity mActivity;
    /**
     * Context for the date pickers. It comes from the constructor or from onAttach, whichever runs
     * last.
     */
    private Context mContext;

    /**
     * The no-argument constructor, which Android uses when it recreates a fragment, leaves mContext
     * to onAttach.
     */
    public DateCountFragment(Context context) {
        super();
        mContext = context;

    }

    public DateCountFragment() {
        super();
    }

    /**
     * Runs before the view exists, so mContext is set before any picker can be opened by a click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
    }

    /**
     * Returns null until the fragment has been attached.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_counte_date, null);

        mIdDate01 = (TextView) view.findViewById(R.id.id_date01);
        mIdDate02 = (TextView) view.findViewById(R.id.id_date02);
        mBtStart01 = (TextView) view.findViewById(R.id.bt_start01);
        mIdResult01 = (TextView) view.findViewById(R.id.id_result01);
        mIdDate03 = (TextView) view.findViewById(R.id.id_date03);
        mIdDayNum = (MyEditView) view.findViewById(R.id.id_day_num);
        mBtStart02 = (TextView) view.findViewById(R.id.bt_start02);
        mIdResult02 = (TextView) view.findViewById(R.id.id_result02);
        mGridlayout2 = (LinearLayout) view.findViewById(R.id.gridlayout2);

        mIdDate01.setOnClickListener(this);
        mIdDate02.setOnClickListener(this);
        mBtStart01.setOnClickListener(this);
        mIdDate03.setOnClickListener(this);
        mBtStart02.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume resets all three dates to today's text, so dates picked earlier are lost
        // after the fragment is paused.
        mDate01 = TimeUtils.getDay();
        mDate02 = TimeUtils.getDay();
        mDate03 = TimeUtils.getDay();
        mIdDate01.setText(TimeUtils.getDay());
        mIdDate02.setText(TimeUtils.getDay());
        mIdDate03.setText(TimeUtils.getDay());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pads one-digit numbers with a leading zero so that picked dates match the two-digit MM and
     * dd fields. For example 5 becomes "05" and 12 stays "12".
     */
    private String getStr(int i) {
        String str = i + "";
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_start01:
                // Must stay the same pattern that the picker callbacks build and that
                // TimeUtils.getDay() is parsed with.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                try {
                    Date date1 = format.parse(mDate01);
                    Date date2 = format.parse(mDate02);
                    // The millisecond difference is divided down to days and rounded, so a day of
                    // 23 or 25 hours at a daylight-saving switch still counts as one. Two days is
                    // 172800000 ms, which gives 2. The result is negative when the second date is
                    // earlier.
                    int dayL = (int) Math.round((date2.getTime() - date1.getTime()) / 1000.0 / 24L / 60L / 60L);
                    mIdResult01.setText(dayL + "天");
                } catch (ParseException e) {
                    e.printStackTrace();
                    mIdResult01.setText("计算错误");
                }
                break;
            case R.id.id_date01:
                // A pick only updates mDate01 and its label. The result waits until the button is
                // pressed.
                YYSDK.getInstance().choseDate(mContext, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int i, int i1, int i2) {
                        String str = i + "年" + getStr(i1) + "月" + getStr(i2) + "日";
                        mDate01 = str;
                        mIdDate01.setText(str);
                    }
                });
                break;

            case R.id.bt_start02:
                // Empty input is stopped here with a warning, before parseInt can throw.
                String dayNumStr = mIdDayNum.getText();
                if (TextUtils.isEmpty(dayNumStr)) {
                    ToastUtil.warning("请先输入相差天数");
                    return;
                }
                int dayNum = 0;
                try {
                    // Text that is not a number, or too large for an int, is an error.
                    dayNum = Integer.parseInt(dayNumStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mIdResult02.setText("计算错误");
                    return;
                }
                SimpleDateFormat format02 = new SimpleDateFormat("yyyy年MM月dd日");
                try {
                    Date date3 = format02.parse(mDate03);
                    // Calendar adds whole calendar days, so a daylight-saving switch in between
                    // does not move the result to the day before.
                    Calendar newDate = Calendar.getInstance();
                    newDate.setTime(date3);
                    newDate.add(Calendar.DATE, dayNum);
                    // The result uses the same pattern as the input, so it reads like the chosen
                    // dates.
                    String newDateS = format02.format(newDate.getTime());
                    mIdResult02.setText(newDateS);
                } catch (ParseException e) {
                    e.printStackTrace();
                    mIdResult02.setText("计算错误");
                }
                break;
            case R.id.id_date02:


                // Same as the first picker, but for the end date of the difference.
                YYSDK.getInstance().choseDate(mContext, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int i, int i1, int i2) {
                        String str = i + "年" + getStr(i1) + "月" + getStr(i2) + "日";
                        mDate02 = str;
                        mIdDate02.setText(str);
                    }
                });
                break;

            case R.id.id_date03:
                // Sets the base date that the add-days button parses.
                YYSDK.getInstance().choseDate(mContext, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int i, int i1, int i2) {
                        String str = i + "年" + getStr(i1) + "月" + getStr(i2) + "日";
                        mDate03 = str;
                        mIdDate03.setText(str);
                    }
                });
                break;
        }
    }
}
