/*
 * Drives MainActivity's calculator tabs as a user would. open clicks a tab, lets the main looper
 * run, then keeps the root view of the fragment of the given class. press and text click keys and
 * read fields on that page. The tests cover the standard and scientific keypads, the date tab's
 * day difference and day addition across clock changes and after recreation, and the
 * base-conversion tab. Tests that change the default locale or time zone put it back in a finally
 * block, so later tests run with the usual defaults.
 */
package com.telvalix.xiazmaicounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.View.MyEditView;
import com.telvalix.xiazmaicounter.Activity.MainActivity;
import com.telvalix.xiazmaicounter.Counter.DateCountFragment;
import com.telvalix.xiazmaicounter.Counter.HexCountFragment;
import com.telvalix.xiazmaicounter.Counter.NormalCountFragment;
import com.telvalix.xiazmaicounter.Counter.PlusCountFragment;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The four calculator tabs, opened in MainActivity's pager and driven by clicks on their keys. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTabsTest {
    /**
     * Kept so that the date test can recreate the activity with the same controller.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;
    /**
     * The root view of the tab opened last. press and text look up ids only inside it, so the same
     * id on another page is never reached.
     */
    private View mPage;

    @Before
    public void start() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
    }

    /** Clicks the tab and keeps the page of the fragment of exactly that class. */
    private void open(int tab, Class<? extends Fragment> type) {
        ((ViewGroup) mActivity.findViewById(R.id.id_tablayout)).getChildAt(tab).performClick();
        // Runs the work that the click posted to the main looper before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            // The class must match exactly, so instanceof is not used. If no fragment matches,
            // mPage keeps the previous page.
            if (fragment.getClass() == type) {
                mPage = fragment.getView();
            }
        }
    }

    private void press(int... ids) {
        for (int id : ids) {
            mPage.findViewById(id).performClick();
        }
    }

    private String text(int id) {
        return ((TextView) mPage.findViewById(id)).getText().toString();
    }

    @Test
    public void standardKeysComputeWithPrecedenceAndLeftAssociativity() {
        open(0, NormalCountFragment.class);
        // 12 + 7 × 2 gives 26 only when the multiplication binds first: 12 + 14.
        press(R.id.number1, R.id.number2, R.id.add, R.id.number7, R.id.multi, R.id.number2, R.id.equal);
        assertEquals("26", text(R.id.edit_text));
        // 8 − 3 − 2 gives 3 only when it is worked left to right, as (8 − 3) − 2.
        press(R.id.allclear, R.id.number8, R.id.subtract, R.id.number3, R.id.subtract, R.id.number2, R.id.equal);
        assertEquals("3", text(R.id.edit_text));

        // Pressing equals and backspace on an empty line leaves the field empty; neither shows an
        // error.
        press(R.id.allclear, R.id.equal, R.id.backspace);
        assertEquals("", text(R.id.edit_text));
    }

    @Test
    public void scientificKeysEvaluateFunctionsConstantsAndSign() {
        open(1, PlusCountFragment.class);
        // On the scientific tab an empty expression shows error.
        press(R.id.equal);
        assertEquals("error", text(R.id.edit_text));

        press(R.id.allclear, R.id.number2, R.id.multi, R.id.PI, R.id.equal);
        // 2π is 6.283185307…, which rounds to eight decimals as 6.28318531.
        assertEquals("6.28318531", text(R.id.edit_text));
        // a digit before a constant multiplies each time, and a function after ^ is its exponent
        press(R.id.allclear, R.id.number2, R.id.PI, R.id.add, R.id.number3, R.id.PI, R.id.equal);
        // 2π + 3π = 5π, which is about 15.70796327.
        assertEquals("15.70796327", text(R.id.edit_text));
        press(R.id.allclear, R.id.number2, R.id.xncifang, R.id.log, R.id.lbracket, R.id.number1, R.id.number0, R.id.number0, R.id.rbracket, R.id.equal);
        // 2 to the power log 100 is 2² = 4, so log works in base ten.
        assertEquals("4", text(R.id.edit_text));
        press(R.id.allclear, R.id.cos, R.id.number0, R.id.add, R.id.number2, R.id.sin, R.id.number0, R.id.equal);
        // cos 0 + 2 sin 0 = 1 + 0; a function without brackets takes the number that follows it.
        assertEquals("1", text(R.id.edit_text));
        press(R.id.allclear, R.id.sin, R.id.number0, R.id.add, R.id.log, R.id.number1, R.id.number0, R.id.number0, R.id.equal);
        // sin 0 + log 100 = 0 + 2.
        assertEquals("2", text(R.id.edit_text));
        press(R.id.allclear, R.id.number5, R.id.number0, R.id.precent, R.id.equal);
        // 50 followed by the percent key is read as 0.5.
        assertEquals("0.5", text(R.id.edit_text));
        press(R.id.allclear, R.id.number3, R.id.EE, R.id.number5, R.id.equal);
        // 3 EE 5 is 3 × 10⁵, shown with a grouping comma.
        assertEquals("300,000", text(R.id.edit_text));
        press(R.id.allclear, R.id.lbracket, R.id.number3, R.id.add, R.id.number2, R.id.rbracket, R.id.plusorminus);
        // The sign key negates the whole bracket (3 + 2) without pressing equals.
        assertEquals("-5", text(R.id.edit_text));
        press(R.id.allclear, R.id.number2, R.id.multi, R.id.lbracket, R.id.subtract, R.id.number3, R.id.rbracket, R.id.equal);
        // A minus right after an opening bracket is read as a sign, so 2 × (−3) = −6.
        assertEquals("-6", text(R.id.edit_text));
        press(R.id.allclear, R.id.lbracket, R.id.subtract, R.id.number3, R.id.rbracket, R.id.equal);
        assertEquals("-3", text(R.id.edit_text));
        press(R.id.allclear, R.id.number1, R.id.division, R.id.number8, R.id.number0, R.id.number0, R.id.number0, R.id.equal);
        // 1 / 8000 = 0.000125, which is shown in E notation as 1.25E-4.
        assertEquals("1.25E-4", text(R.id.edit_text));

        press(R.id.allclear, R.id.lbracket, R.id.number3, R.id.add, R.id.number2, R.id.equal);
        // An unclosed bracket makes the expression fail.
        assertEquals("error", text(R.id.edit_text));
        // nothing of a failed expression is left for the next one
        press(R.id.allclear, R.id.add, R.id.number3, R.id.equal);
        // A leading plus is accepted, so +3 is 3.
        assertEquals("3", text(R.id.edit_text));
        press(R.id.allclear, R.id.number3, R.id.add, R.id.sin, R.id.backspace, R.id.backspace, R.id.equal);
        assertEquals("error", text(R.id.edit_text));
        press(R.id.allclear, R.id.number2, R.id.equal);
        assertEquals("2", text(R.id.edit_text));

        // a fraction shown in a comma locale is read again as the same number
        Locale locale = Locale.getDefault();
        // In the GERMANY locale the decimal separator is a comma, yet the display must still show
        // a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            press(R.id.allclear, R.id.number1, R.id.division, R.id.number3, R.id.equal);
            assertEquals("0.33333333", text(R.id.edit_text));
            press(R.id.multi, R.id.number3, R.id.equal);
            // The next operation continues from the rounded text on the display, so 0.33333333 × 3
            // gives 0.99999999, not 1.
            assertEquals("0.99999999", text(R.id.edit_text));
        } finally {
            // The default locale is shared by the whole JVM, so it must be put back for the tests
            // that follow.
            Locale.setDefault(locale);
        }
    }

    /**
     * Clicks the date field, sets the date in the dialog and confirms it. The month here counts
     * from 1, and it is turned into the 0-based month that updateDate expects.
     */
    private void pickDate(int id, int year, int month, int day) {
        press(id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirm click posted, so the field shows the new date before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateTabCountsSignedDaysAndAddsDays() {
        open(3, DateCountFragment.class);
        pickDate(R.id.id_date01, 2024, 1, 1);
        pickDate(R.id.id_date02, 2024, 3, 1);
        assertEquals("2024年03月01日", text(R.id.id_date02));
        press(R.id.bt_start01);
        // The 31 days of month 1 plus the 29 days of the leap-year month 2 make 60.
        assertEquals("60天", text(R.id.id_result01));
        pickDate(R.id.id_date02, 2023, 12, 25);
        press(R.id.bt_start01);
        // The count takes its sign from the order of the two dates: an end before the start gives
        // −7.
        assertEquals("-7天", text(R.id.id_result01));

        pickDate(R.id.id_date03, 2024, 1, 15);
        press(R.id.bt_start02);
        assertEquals("请先输入相差天数", ShadowToast.getTextOfLatestToast());
        // With no day count, the result field stays empty and only the toast appears.
        assertEquals("", text(R.id.id_result02));
        dayCount().setText("30");
        press(R.id.bt_start02);
        // From the 15th of month 1, 30 days use up the 16 days left in that month and end on the
        // 14th of month 2.
        assertEquals("2024年02月14日", text(R.id.id_result02));

        // whole days on both sides of a daylight-saving switch
        TimeZone zone = TimeZone.getDefault();
        // Europe/Berlin changes its clocks in late March and late October, so the ranges picked
        // below contain a 23-hour day and a 25-hour day, and the results must still be whole days.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            pickDate(R.id.id_date01, 2024, 3, 30);
            pickDate(R.id.id_date02, 2024, 4, 1);
            press(R.id.bt_start01);
            assertEquals("2天", text(R.id.id_result01));
            pickDate(R.id.id_date03, 2024, 10, 27);
            dayCount().setText("1");
            press(R.id.bt_start02);
            assertEquals("2024年10月28日", text(R.id.id_result02));
        } finally {
            TimeZone.setDefault(zone);
        }

        // the fragment the system recreates with the screen still opens the date picker
        mActivity = mController.recreate().get();
        open(3, DateCountFragment.class);
        pickDate(R.id.id_date01, 2024, 5, 1);
        assertEquals("2024年05月01日", text(R.id.id_date01));
    }

    private EditText dayCount() {
        // The cast shows that MyEditView holds the EditText as its first child; the test sets the
        // text on it directly.
        return (EditText) ((MyEditView) mPage.findViewById(R.id.id_day_num)).getChildAt(0);
    }

    @Test
    public void baseTabConvertsAndClearsOnInvalidDigitOrEmptyField() {
        open(4, HexCountFragment.class);
        press(R.id.but_1, R.id.but_f);
        // Hex 1F is 16 + 15 = 31, which is 11111 in binary and 37 in octal (3 × 8 + 7).
        assertEquals("1F", text(R.id.sixteen_edit));
        assertEquals("31", text(R.id.ten_text));
        assertEquals("11111", text(R.id.two_text));
        assertEquals("37", text(R.id.eight_text));

        press(R.id.backspace, R.id.backspace);
        // Deleting both hex digits empties all four fields; none of them shows 0.
        assertEquals("", text(R.id.sixteen_edit) + text(R.id.ten_text) + text(R.id.two_text) + text(R.id.eight_text));

        press(R.id.but_1, R.id.but_f);
        // With focus on the binary field, the keys type into it. 2 is not a binary digit, so all
        // four fields are cleared.
        mPage.findViewById(R.id.two_text).requestFocus();
        press(R.id.but_2);
        assertEquals("", text(R.id.sixteen_edit) + text(R.id.ten_text) + text(R.id.two_text) + text(R.id.eight_text));
    }
}
