/*
 * A base converter screen in which one of four text fields (binary, decimal, octal, hexadecimal)
 * takes keypad input and the other three show the same value. The field with focus stores its
 * radix in jin_zhi; onClick appends or removes a character in that field. It parses the result as
 * an int in that radix and rewrites the other three fields from that int. The clean flag records
 * whether all four fields are empty, and any text that cannot be parsed empties every field.
 */
package com.telvalix.xiazmaicounter.Counter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.telvalix.xiazmaicounter.R;

public class HexCountFragment extends Fragment implements View.OnClickListener {
    /**
     * The four fields are also written by code, so each holds the current value in its own base
     * whenever clean is false.
     */
    EditText mTwoText;//2
    EditText mTenText;//10
    EditText mEightText;//8
    EditText mSixteenEdit;//16
    ImageView mCleanAll;   //清空输入框
    ImageView mBackspace;   //退格
    Button mBut7;
    Button mBut8;
    Button mBut9;
    Button mButF;
    Button mBut4;
    Button mBut5;
    Button mBut6;
    Button mButE;
    Button mBut1;
    Button mBut2;
    Button mBut3;
    Button mButD;
    Button mBut0;
    Button mButA;
    Button mButB;
    Button mButC;
    GridLayout mGridlayout1;
    private Context mContext;
    private Activity mActivity;
    /**
     * Set to true whenever all four fields are emptied, and to false by the first keypad press.
     */
    boolean clean = true;     //当前是否已清空所有输入框 默认为 true
    /**
     * The radix of the field that key presses and backspace act on. It starts at 16, so presses
     * before any field gets focus go to the hexadecimal field.
     */
    int jin_zhi = 16;      //当前正在操作哪个进制

    public HexCountFragment() {
    }

    /**
     * Only stores the context. The empty constructor above is the one the framework can use when
     * it recreates the fragment, and it leaves mContext null.
     */
    public HexCountFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // from a container.
        View view = inflater.inflate(R.layout.fragment_counte_hex, null);
        mTenText = view.findViewById(R.id.ten_text);//10
        mTwoText = view.findViewById(R.id.two_text);//2
        mEightText = view.findViewById(R.id.eight_text);//8
        mSixteenEdit = view.findViewById(R.id.sixteen_edit);//16
        mCleanAll = view.findViewById(R.id.clean_all);
        mBackspace = view.findViewById(R.id.backspace);
        mBut7 = view.findViewById(R.id.but_7);
        mBut8 = view.findViewById(R.id.but_8);
        mBut9 = view.findViewById(R.id.but_9);
        mButF = view.findViewById(R.id.but_f);
        mBut4 = view.findViewById(R.id.but_4);
        mBut5 = view.findViewById(R.id.but_5);
        mBut6 = view.findViewById(R.id.but_6);
        mButE = view.findViewById(R.id.but_e);
        mBut1 = view.findViewById(R.id.but_1);
        mBut2 = view.findViewById(R.id.but_2);
        mBut3 = view.findViewById(R.id.but_3);
        mButD = view.findViewById(R.id.but_d);
        mBut0 = view.findViewById(R.id.but_0);
        mButA = view.findViewById(R.id.but_a);
        mButB = view.findViewById(R.id.but_b);
        mButC = view.findViewById(R.id.but_c);
        mGridlayout1 = view.findViewById(R.id.gridlayout1);


        // Every key and both action icons share this fragment as listener, so onClick tells them
        // apart by view id.
        mCleanAll.setOnClickListener(this);
        mBackspace.setOnClickListener(this);
        mBut7.setOnClickListener(this);
        mBut8.setOnClickListener(this);
        mBut9.setOnClickListener(this);
        mButF.setOnClickListener(this);
        mBut4.setOnClickListener(this);
        mBut5.setOnClickListener(this);
        mBut6.setOnClickListener(this);
        mButE.setOnClickListener(this);
        mBut1.setOnClickListener(this);
        mBut2.setOnClickListener(this);
        mBut3.setOnClickListener(this);
        mButD.setOnClickListener(this);
        mBut0.setOnClickListener(this);
        mButA.setOnClickListener(this);
        mButB.setOnClickListener(this);
        mButC.setOnClickListener(this);
        // setShowSoftInputOnFocus exists only from API 21. On older devices the system keyboard
        // can still appear on focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //不显示系统自带键盘
            mTwoText.setShowSoftInputOnFocus(false);
            mTenText.setShowSoftInputOnFocus(false);
            mEightText.setShowSoftInputOnFocus(false);
            mSixteenEdit.setShowSoftInputOnFocus(false);
        }
        //焦点变化时记录当前操作的进制
        setFocus(mTwoText, 2);
        setFocus(mTenText, 10);
        setFocus(mEightText, 8);
        setFocus(mSixteenEdit, 16);
        return view;
    }

    /**
     * The listener ignores hasFocus, so a field writes its radix both when it gains focus and when
     * it loses it.
     */
    private void setFocus(EditText editText, final int value) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                jin_zhi = value;

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.clean_all:  //清空按钮 未清空时清空所有文字
                if (!clean) {
                    mTwoText.setText("");
                    mEightText.setText("");
                    mTenText.setText("");
                    mSixteenEdit.setText("");
                    clean = true;
                }
                break;
            case R.id.backspace:
                // Does nothing when the fields are already empty.
                if (!clean) {
                    // Stays "" if the field is already empty, because substring(0, -1) then throws
                    // before the assignment. The check below then clears everything.
                    String sixText = "";
                    try {
                        if (jin_zhi == 2) {
                            sixText = mTwoText.getText().toString();
                            // Drops the last character. For example, "1011" becomes "101", which
                            // parses to 5 and gives decimal "5", octal "5" and hex "5".
                            sixText = sixText.substring(0, mTwoText.getText().length() - 1);
                            mTwoText.setText(sixText + "");
                            int two = Integer.parseInt(mTwoText.getText().toString(), 2);
                            mSixteenEdit.setText(Integer.toHexString(two));
                            mTenText.setText(Integer.toString(two));
                            mEightText.setText(Integer.toOctalString(two));
                            mTwoText.setSelection(mTwoText.getText().length());
                            mTwoText.getSelectionEnd();
                        } else if (jin_zhi == 8) {
                            sixText = mEightText.getText().toString();
                            sixText = sixText.substring(0, mEightText.getText().length() - 1);
                            mEightText.setText(sixText + "");
                            int eight = Integer.parseInt(mEightText.getText().toString(), 8);
                            mSixteenEdit.setText(Integer.toHexString(eight));
                            mTenText.setText(Integer.toString(eight));
                            mTwoText.setText(Integer.toBinaryString(eight));
                            mEightText.setSelection(mEightText.getText().length());
                            mEightText.getSelectionEnd();
                        } else if (jin_zhi == 10) {
                            sixText = mTenText.getText().toString();
                            sixText = sixText.substring(0, mTenText.getText().length() - 1);
                            mTenText.setText(sixText + "");
                            // parseInt without a radix reads base 10.
                            int ten = Integer.parseInt(mTenText.getText().toString());
                            mSixteenEdit.setText(Integer.toHexString(ten));
                            mTwoText.setText(Integer.toBinaryString(ten));
                            mEightText.setText(Integer.toOctalString(ten));
                            mTenText.setSelection(mTenText.getText().length());
                            mTenText.getSelectionEnd();
                        } else if (jin_zhi == 16) {
                            sixText = mSixteenEdit.getText().toString();
                            sixText = sixText.substring(0, mSixteenEdit.getText().length() - 1);
                            mSixteenEdit.setText(sixText + "");
                            int sixteen = Integer.parseInt(mSixteenEdit.getText().toString(), 16);
                            mTenText.setText(Integer.toString(sixteen));
                            mTwoText.setText(Integer.toBinaryString(sixteen));
                            mEightText.setText(Integer.toOctalString(sixteen));
                            mSixteenEdit.setSelection(mSixteenEdit.getText().length());
                            mSixteenEdit.getSelectionEnd();
                        }
                    } catch (Exception e) {
                        //删空后无法转换，由下面统一清空
                    }
                    // Only an emptied field resets the screen. A shorter, still valid value keeps
                    // the fields converted above.
                    if (sixText.equals("")) {
                        clean = true;
                        mTwoText.setText("");
                        mEightText.setText("");
                        mTenText.setText("");
                        mSixteenEdit.setText("");
                    }
                }

                break;
            case R.id.but_0:
            case R.id.but_1:
            case R.id.but_2:
            case R.id.but_3:
            case R.id.but_4:
            case R.id.but_5:
            case R.id.but_6:
            case R.id.but_7:
            case R.id.but_8:
            case R.id.but_9:
            case R.id.but_a:
            case R.id.but_b:
            case R.id.but_c:
            case R.id.but_d:
            case R.id.but_e:
            case R.id.but_f:
                // Any key press marks the fields as holding input before the new text is
                // validated. A failed parse below sets it back to true.
                if (clean) {
                    clean = false;
                }
                // The key's label is appended to the active field as typed text. A digit that the
                // radix does not allow makes parseInt throw. For example, pressing 2 in the binary
                // field turns "1" into "12", and the whole screen is cleared.
                try {
                    if (jin_zhi == 2) {
                        String sixText = mTwoText.getText().toString();
                        mTwoText.setText(sixText + ((Button) v).getText().toString());
                        // parseInt with radix 2 turns the binary text into an int, from which the
                        // other three bases are produced. Long binary strings past
                        // Integer.MAX_VALUE throw and clear all fields.
                        int ten = Integer.parseInt(mTwoText.getText().toString(), 2);
                        mSixteenEdit.setText(Integer.toHexString(ten));
                        mTenText.setText(Integer.toString(ten));
                        mEightText.setText(Integer.toOctalString(ten));
                        // setText leaves the cursor at the start, so it is moved back to the end
                        // of the text.
                        mTwoText.setSelection(mTwoText.getText().length());
                        mTwoText.getSelectionEnd();

                    } else if (jin_zhi == 10) {
                        String sixText = mTenText.getText().toString();
                        mTenText.setText(sixText + ((Button) v).getText().toString());
                        // Decimal input above 2147483647 overflows int, so parseInt throws and
                        // every field is cleared.
                        int ten = Integer.parseInt(mTenText.getText().toString());
                        mSixteenEdit.setText(Integer.toHexString(ten));
                        mTwoText.setText(Integer.toBinaryString(ten));
                        mEightText.setText(Integer.toOctalString(ten));
                        mTenText.setSelection(mTenText.getText().length());
                        mTenText.getSelectionEnd();
                    } else if (jin_zhi == 8) {
                        String sixText = mEightText.getText().toString();
                        mEightText.setText(sixText + ((Button) v).getText().toString());
                        // For example, octal "17" parses to 15, giving hex "f", decimal "15" and
                        // binary "1111".
                        int eight = Integer.parseInt(mEightText.getText().toString(), 8);  //转换为10进制
                        mSixteenEdit.setText(Integer.toHexString(eight));           //十进制转十六进制
                        mTenText.setText(Integer.toString(eight));                  //十进制数字转字符串
                        mTwoText.setText(Integer.toBinaryString(eight));            //十进制转二进制
                        mEightText.setSelection(mEightText.getText().length());
                        mEightText.getSelectionEnd();
                    } else if (jin_zhi == 16) {
                        String sixText = mSixteenEdit.getText().toString();
                        mSixteenEdit.setText(sixText + ((Button) v).getText().toString());
                        // For example, "ff" parses to 255, giving decimal "255", binary "11111111"
                        // and octal "377". Eight hex digits starting at 8 or higher exceed the int
                        // range and throw, so "7fffffff" is the largest value that converts.
                        int sixteen = Integer.parseInt(mSixteenEdit.getText().toString(), 16);  //转换为10进制
                        mTenText.setText(Integer.toString(sixteen));    //十进制数字转字符串
                        mTwoText.setText(Integer.toBinaryString(sixteen));  //十进制转二进制
                        // Integer.toHexString writes lowercase letters, so the hex field shows
                        // letters in lowercase whatever case the key labels use.
                        mEightText.setText(Integer.toOctalString(sixteen));
                        mSixteenEdit.setSelection(mSixteenEdit.getText().length());
                        mSixteenEdit.getSelectionEnd();
                    }
                } catch (Exception e) {
                    //输入无法转换时清空所有输入框
                    mTwoText.setText("");
                    mEightText.setText("");
                    mTenText.setText("");
                    mSixteenEdit.setText("");
                    // Resets the flag together with the fields, so the clean and backspace keys do
                    // nothing until the next key press.
                    clean = true;
                }
                break;
        }
    }
}
