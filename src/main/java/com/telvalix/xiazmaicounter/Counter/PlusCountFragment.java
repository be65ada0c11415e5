/*
 * A scientific calculator screen: key presses build an infix expression in the text field, and the
 * equals and ± keys hand it to calulate. calulate runs potfix, which converts the text to postfix
 * with an operator-precedence pass, then getResult, which evaluates that postfix on a value stack
 * and writes the formatted number back. The three static stacks (postfixStack, opStack, result)
 * are shared state, so potfix must run before getResult each time, and calulate empties result
 * afterwards. The clean flag marks a field emptied by AC or backspace, and every key handler in
 * onClick consults it.
 */
package com.telvalix.xiazmaicounter.Counter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

import com.telvalix.xiazmaicounter.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every key field is filled in onCreateView and uses this fragment as its click listener, so all
 * input reaches onClick.
 */
public class PlusCountFragment extends Fragment implements View.OnClickListener {
    EditText mEditText;
    Button mLbracket;
    Button mRbracket;
    Button mSquare;
    Button mAllclear;
    Button mBackspace;
    Button mPlusorminus;
    Button mDivision;
    Button mLog;
    Button mLn;
    Button mCube;
    Button mNumber7;
    Button mNumber8;
    Button mNumber9;
    Button mMulti;
    Button mSin;
    Button mCos;
    Button mTan;
    Button mNumber4;
    Button mNumber5;
    Button mNumber6;
    Button mSubtract;
    Button mSquareroot;
    Button mXncifang;
    Button mTenncifang;
    Button mNumber1;
    Button mNumber2;
    Button mNumber3;
    Button mAdd;
    Button mE;
    Button mPI;
    Button mEE;
    Button mPrecent;
    Button mNumber0;
    Button mDot;
    Button mEqual;
    GridLayout mGridlayout2;
    /**
     * Set only by the one-argument constructor; it stays null when the no-argument constructor is
     * used.
     */
    private Context mContext;

    public PlusCountFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Saved in onAttach; null until the fragment is attached.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Returns the activity stored by onAttach, or null before attachment.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay;
     * mContext is not set on that path.
     */
    public PlusCountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View mView = layoutInflater.inflate(R.layout.fragment_counte_plus, null);

        // Each lookup must match an id in fragment_counte_plus; a missing id yields null and the
        // setOnClickListener call below throws.
        mEditText = (EditText) mView.findViewById(R.id.edit_text);
        mLbracket = (Button) mView.findViewById(R.id.lbracket);
        mRbracket = (Button) mView.findViewById(R.id.rbracket);
        mSquare = (Button) mView.findViewById(R.id.square);
        mAllclear = (Button) mView.findViewById(R.id.allclear);
        mBackspace = (Button) mView.findViewById(R.id.backspace);
        mPlusorminus = (Button) mView.findViewById(R.id.plusorminus);
        mDivision = (Button) mView.findViewById(R.id.division);
        mLog = (Button) mView.findViewById(R.id.log);
        mLn = (Button) mView.findViewById(R.id.ln);
        mCube = (Button) mView.findViewById(R.id.cube);
        mNumber7 = (Button) mView.findViewById(R.id.number7);
        mNumber8 = (Button) mView.findViewById(R.id.number8);
        mNumber9 = (Button) mView.findViewById(R.id.number9);
        mMulti = (Button) mView.findViewById(R.id.multi);
        mSin = (Button) mView.findViewById(R.id.sin);
        mCos = (Button) mView.findViewById(R.id.cos);
        mTan = (Button) mView.findViewById(R.id.tan);
        mNumber4 = (Button) mView.findViewById(R.id.number4);
        mNumber5 = (Button) mView.findViewById(R.id.number5);
        mNumber6 = (Button) mView.findViewById(R.id.number6);
        mSubtract = (Button) mView.findViewById(R.id.subtract);
        mSquareroot = (Button) mView.findViewById(R.id.squareroot);
        mXncifang = (Button) mView.findViewById(R.id.xncifang);
        mTenncifang = (Button) mView.findViewById(R.id.tenncifang);
        mNumber1 = (Button) mView.findViewById(R.id.number1);
        mNumber2 = (Button) mView.findViewById(R.id.number2);
        mNumber3 = (Button) mView.findViewById(R.id.number3);
        mAdd = (Button) mView.findViewById(R.id.add);
        mE = (Button) mView.findViewById(R.id.e);
        mPI = (Button) mView.findViewById(R.id.PI);
        mEE = (Button) mView.findViewById(R.id.EE);
        mPrecent = (Button) mView.findViewById(R.id.precent);
        mNumber0 = (Button) mView.findViewById(R.id.number0);
        mDot = (Button) mView.findViewById(R.id.dot);
        mEqual = (Button) mView.findViewById(R.id.equal);
        mGridlayout2 = (GridLayout) mView.findViewById(R.id.gridlayout2);
        // All keys share this single listener, and onClick tells them apart by view id.
        mLbracket.setOnClickListener(this);
        mRbracket.setOnClickListener(this);
        mSquare.setOnClickListener(this);
        mAllclear.setOnClickListener(this);
        mBackspace.setOnClickListener(this);
        mPlusorminus.setOnClickListener(this);
        mDivision.setOnClickListener(this);
        mLog.setOnClickListener(this);
        mLn.setOnClickListener(this);
        mCube.setOnClickListener(this);
        mNumber7.setOnClickListener(this);
        mNumber8.setOnClickListener(this);
        mNumber9.setOnClickListener(this);
        mMulti.setOnClickListener(this);
        mSin.setOnClickListener(this);
        mCos.setOnClickListener(this);
        mTan.setOnClickListener(this);
        mNumber4.setOnClickListener(this);
        mNumber5.setOnClickListener(this);
        mNumber6.setOnClickListener(this);
        mSubtract.setOnClickListener(this);
        mSquareroot.setOnClickListener(this);
        mXncifang.setOnClickListener(this);
        mTenncifang.setOnClickListener(this);
        mNumber1.setOnClickListener(this);
        mNumber2.setOnClickListener(this);
        mNumber3.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mE.setOnClickListener(this);
        mPI.setOnClickListener(this);
        mEE.setOnClickListener(this);
        mPrecent.setOnClickListener(this);
        mNumber0.setOnClickListener(this);
        mDot.setOnClickListener(this);
        mEqual.setOnClickListener(this);


        // 输入框获得焦点时不弹出系统软键盘
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEditText.setShowSoftInputOnFocus(false);
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * True after AC, or after backspace empties the field. While it is set, equals, ±, AC and
     * backspace do nothing, and any input key resets it to false.
     */
    boolean clean;
    String process;

    /**
     * Evaluates str and replaces the field's text with the result. For example, "2+3×4" goes
     * through potfix as 2 3 4 × +, getResult leaves 14.0 on the result stack, and the formatter
     * shows "14". Any exception in these steps shows "error" instead.
     */
    public void calulate(String str) {
        try {
            potfix(str);
            getResult();

            // peek reads the last value pushed, which for a well-formed expression is the value of
            // the whole expression.
            double ans = PlusCountFragment.result.peek();
            String tv_result = Double.toString(ans);
            // Eight decimals, with "." and "," whatever the locale, so potfix can read the result again.
            DecimalFormat df = new DecimalFormat("#,##0.########", DecimalFormatSymbols.getInstance(Locale.US));
            // Read before setText replaces the field, so it still holds the entered expression.
            String noReult = mEditText.getText().toString();
            String sofarExpress;
            // Double.toString uses the "d.dddE±n" form for magnitudes at or above 1e7 or below
            // 1e-3. indexOf returns -1 when there is no exponent, so any exponent selects the
            // eight-digit scientific pattern instead of the plain eight decimals.
            if (tv_result.indexOf("E")>0) {
                df.applyPattern("#.########E0");// 8位精度
                mEditText.setText(df.format(ans));
                sofarExpress = mEditText.getText().toString();
            } else {
                mEditText.setText(df.format(ans));
                sofarExpress = mEditText.getText().toString();
            }
            sofarExpress.endsWith(noReult);
            // Leftover values must not survive into the next calculation, because getResult's
            // binary operators take a left operand from whatever the stack still holds.
            while (!PlusCountFragment.result.empty()) {
                PlusCountFragment.result.pop();
            }
        } catch (Exception e) {
            // Clearing after a failure keeps a half-evaluated stack out of the next run.
            PlusCountFragment.result.clear();
            mEditText.setText("error");
        }

    }


    /**
     * Fills postfixStack with the postfix form of str, using opStack to hold operators and "("
     * until their operands are out. For example, "2+3×4" yields 2 3 4 × + and "sin(0)+1" yields 0
     * sin 1 +. Values and operators are pushed as strings so that getResult can tell them apart.
     */
    public void potfix(String str) {
        try {

            //第一步，正则pis e sqrt ln sin cos tan
            String regChars21 = "[0-9]π";
            String regChars23 = "[0-9]e";
            String regChars24 = "[0-9]√";
            String regChars25 = "[0-9]l";
            String regChars251 = "[0-9]s";
            String regChars252 = "[0-9]c";
            String regChars253 = "[0-9]t";

            // A digit directly before a constant or function means multiplication, so "2π" becomes
            // "2×π" and "3sin(0)" becomes "3×sin(0)". Each rewrite inserts before every symbol that
            // follows a digit. "[0-9]l" covers both log and ln.
            Pattern pattern1 = Pattern.compile(regChars21);
            Pattern pattern2 = Pattern.compile(regChars23);
            Pattern pattern3 = Pattern.compile(regChars24);
            Pattern pattern4 = Pattern.compile(regChars25);
            Pattern pattern5 = Pattern.compile(regChars251);
            Pattern pattern6 = Pattern.compile(regChars252);
            Pattern pattern7 = Pattern.compile(regChars253);
            Matcher ma1 = pattern1.matcher(str);
            Matcher ma2 = pattern2.matcher(str);
            Matcher ma3 = pattern3.matcher(str);
            Matcher ma4 = pattern4.matcher(str);
            Matcher ma5 = pattern5.matcher(str);
            Matcher ma6 = pattern6.matcher(str);
            Matcher ma7 = pattern7.matcher(str);

            // 数字后紧跟常数或函数时补上乘号
            if (ma1.find()) {

                str = str.replaceAll("([0-9])π", "$1×π");
            }
            if (ma2.find()) {
                str = str.replaceAll("([0-9])e", "$1×e");
            }
            if (ma3.find()) {
                str = str.replaceAll("([0-9])√", "$1×√");
            }
            if (ma4.find()) {
                str = str.replaceAll("([0-9])l", "$1×l");
            }
            if (ma5.find()) {
                str = str.replaceAll("([0-9])s", "$1×s");
            }
            if (ma6.find()) {
                str = str.replaceAll("([0-9])c", "$1×c");
            }
            if (ma7.find()) {
                str = str.replaceAll("([0-9])t", "$1×t");
            }


            // Removes the grouping commas that calulate's formatter writes, so a shown result such
            // as "1,234.5" reads back as 1234.5.
            str = str.replaceAll(",", "");
            // Taken after all the rewrites, so the indices into chars match str.
            char[] chars = str.toCharArray();


            for (int i = 0; i < str.length(); i++) {
                char ch1 = chars[i];
                // A minus at the start or right after "(" is a sign and gets a zero operand pushed
                // first, so "-5" becomes postfix 0 5 - and "2×(-3)" becomes 2 0 3 - ×.
                if ((i == 0 || chars[i - 1] == '(') && ch1 == '-') {
                    PlusCountFragment.postfixStack.push("0");
                }
                // 如果是数字或者e（自然常数），则读取整个数字
                if ((ch1 >= '0' && ch1 <= '9') || ch1 == '.' || ch1 == 'e' || ch1 == 'E' || ch1 == 'π') { //非运算符

                    // "e" and "π" start a token, but the scan continues only over digits, "." and
                    // "E". So "π" is a token on its own, and "1.5E3" stays a single token that
                    // Double.parseDouble later reads as 1500.
                    int j = i + 1;
                    while (j < str.length() && ((chars[j] >= '0' && chars[j] <= '9') || chars[j] == '.' ||
                            chars[j] == 'E' ||
                            chars[j] == 'E'
                    )) {
                        j++;
                    }
                    //substring，左闭右开
                    // 数字压栈
                    PlusCountFragment.postfixStack.push(str.substring(i, j)); // 将数字添加到 后缀表达式
                    // Set to j - 1 because the for loop adds one, so the next pass starts at the
                    // first character after the number.
                    i = j - 1; // 记录跳到运算符的位置

                } else if (ch1 == '(') {
                    // 是左括号,直接压入操作栈中
                    PlusCountFragment.opStack.push(String.valueOf(chars[i]));
                } else if (ch1 == ')') {
                    // 如果是右括号，则将栈中运算符压入后缀表达式
                    while (!PlusCountFragment.opStack.lastElement().equals("(")) {
                        PlusCountFragment.postfixStack.push(PlusCountFragment.opStack.pop());
                    }
                    // Discards the "(" itself, so brackets never reach the postfix output.
                    PlusCountFragment.opStack.pop();
                } else {
                    // 获取栈顶运算符的优先级,注意：以防是空栈！！！stack is empty
                    int ch2 = 0;
                    // "(" gets priority 0 from opPriority's default, so an incoming operator never
                    // pops past an open bracket.
                    if (!PlusCountFragment.opStack.empty()) {
                        ch2 = opPriority(PlusCountFragment.opStack.lastElement());
                    }
                    // 获取ch1的优先级
                    int ch3;
                    String ch1_str = "";
                    // Multi-letter names are taken whole, and i skips their extra letters. A
                    // trailing single letter reads past the end of chars, and that exception also
                    // lands in the catch below.
                    if (ch1 == 's' && chars[i + 1] == 'i' && chars[i + 2] == 'n'
                            || ch1 == 'c' && chars[i + 1] == 'o' && chars[i + 2] == 's'
                            || ch1 == 't' && chars[i + 1] == 'a' && chars[i + 2] == 'n'
                            || ch1 == 'l' && chars[i + 1] == 'o' && chars[i + 2] == 'g') {
                        ch1_str = ch1_str + chars[i] + chars[i + 1] + chars[i + 2];
                        ch3 = opPriority(ch1_str);
                        i = i + 2;
                    } else if (ch1 == 'l' && chars[i + 1] == 'n') {
                        ch1_str = ch1_str + chars[i] + chars[i + 1];
                        ch3 = opPriority(ch1_str);
                        i = i + 1;
                    } else {
                        ch1_str = ch1_str + chars[i] ;
                        ch3 = opPriority(String.valueOf(chars[i]));
                    }
                    // 如果ch1优先级大于栈中操作符的优先级,则压入栈中
                    // A function has no left operand, so it is stacked without popping "^" or another
                    // function of the same priority.
                    if (ch3 > ch2 || ch3 == 3 && !ch1_str.equals("^")) {
                        // For "2^3^2", the second "^" meets a stacked "^" of equal priority, so it
                        // pops the first one. The result is therefore (2^3)^2 = 64.
                        PlusCountFragment.opStack.push(ch1_str);
                        // 如果小于等于,则应该将操作栈中数据压入后缀表达式中
                    } else {
                        // Pops while the stacked priority is at least the incoming one, and stops
                        // at "(" or at an empty stack, both of which count as 0. In "2×3+4", the
                        // "+" (1) pops "×" (2) before it is pushed.
                        while (ch3 <= ch2) {
                            PlusCountFragment.postfixStack.push(PlusCountFragment.opStack.pop());
                            if (!PlusCountFragment.opStack.empty()) { // 若是非空栈记得判断优先级，否则出错！！！
                                ch2 = opPriority(PlusCountFragment.opStack.peek());
                            } else {
                                ch2 = 0;
                            }
                        }
                        PlusCountFragment.opStack.push(ch1_str);
                    }

                }


            }

            // Operators still stacked at the end are emitted from the top down, so the later and
            // higher ones come out first.
            while (!PlusCountFragment.opStack.empty()) {
                PlusCountFragment.postfixStack.push(PlusCountFragment.opStack.pop());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A broken expression leaves nothing to evaluate, so calulate shows "error".
            PlusCountFragment.opStack.clear();
            PlusCountFragment.postfixStack.clear();
        }
    }

    /**
     * 检测运算符的优先级
     */
    private int opPriority(String op) {
        // Functions, "√" and "^" rank 3; "×", "÷" and "%" rank 2; "+" and "-" rank 1; anything
        // else, "(" included, ranks 0.
        int result;
        switch (op) {
            case "√":
                result = 3;
                break;
            case "sin":
                result = 3;
                break;
            case "cos":
                result = 3;
                break;
            case "tan":
                result = 3;
                break;
            case "^":
                result = 3;
                break;
            case "log":
                result = 3;
                break;
            case "ln":
                result = 3;
                break;
            case "×":
                result = 2;
                break;
            case "÷":
                result = 2;
                break;
            case "%":
                result = 2;
                break;
            case "+":
                result = 1;
                break;
            case "-":
                result = 1;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    // 用于保存后缀表达式
    private static Stack<String> postfixStack = new Stack<>();
    // 用于保存操作符
    private static Stack<String> opStack = new Stack<>();
    // 存放逆波兰表达式结果
    private static Stack<Double> result = new Stack<>();

    /**
     * Evaluates the postfix left by potfix. Values go onto the result stack, and each operator
     * replaces its operands with one value. Tracing 2 3 4 × + gives 2, 3, 4, then 12, then 14.
     */
    private void getResult() {
        // 新建临时栈，用于存放逆波兰式（从postfixStack中取数据，则逆波兰式被破坏）
        Stack<String> temp = new Stack<>();
        // Reversing the stack puts the first postfix token on top of temp, so tokens are popped in
        // left-to-right order.
        while (!postfixStack.empty()) {
            temp.push(postfixStack.pop());
        }
        // An empty temp makes pop throw EmptyStackException, which calulate turns into "error".
        String ch = temp.pop();
        while (ch != null) {
            if (ch.equals("+") || ch.equals("-") || ch.equals("×") || ch.equals("÷") || ch.equals("^")) {
                // 从栈中获取一个元素
                double b = result.pop();
                // When the stack holds nothing else, the missing left operand counts as 0. A sign
                // already has its zero from potfix.
                double a = 0;
                // 注意，此时栈可能为空，比如-1这种情况，因此要判断栈是否为空
                if (!result.empty()) {
                    a = result.pop();
                }
                double temp_result = 0;
                if (ch.equals("+")) {
                    temp_result = a + b;
                }
                if (ch.equals("-")) {
                    temp_result = a - b;
                }
                if (ch.equals("×")) {
                    temp_result = a * b;
                }
                if (ch.equals("÷")) {
                    // Double division by zero gives Infinity or NaN rather than throwing.
                    temp_result = a / b;
                }
                if (ch.equals("^")) {
                    temp_result = Math.pow(a, b);
                }

                result.push(temp_result);
            } else if (ch.equals("√")) {
                double b = result.pop();
                double temp_result = Math.sqrt(b);
                result.push(temp_result);
            } else if (ch.equals("sin")) {
                // Math.sin, cos and tan take radians, so sin(π) comes out as a tiny value near 0.
                double b = result.pop();
                double temp_result = Math.sin(b);
                result.push(temp_result);
            } else if (ch.equals("cos")) {
                double b = result.pop();
                double temp_result = Math.cos(b);
                result.push(temp_result);
            } else if (ch.equals("tan")) {
                double b = result.pop();
                double temp_result = Math.tan(b);
                result.push(temp_result);
            } else if (ch.equals("log")) {
                double b = result.pop();
                // Base-10 logarithm; a zero argument gives negative infinity and a negative one
                // gives NaN.
                double temp_result = Math.log10(b);
                result.push(temp_result);
            } else if (ch.equals("ln")) {
                double b = result.pop();
                // Natural logarithm, with the same zero and negative cases as log.
                double temp_result = Math.log(b);
                result.push(temp_result);
            } else if (ch.equals(".")) {
                // A lone "." becomes a token in potfix, and it evaluates to 0 here.
                double b = 0;
                result.push(b);
            }else if (ch.equals("%")) {
                // Percent acts on the value before it: 50% gives 0.5, so "50%+1" evaluates to 1.5.
                double b = result.pop();
                b = b*0.01;
                result.push(b);
            }else if (ch.equals("e")) {
                result.push(Math.E);
            } else if (ch.equals("π")) {
                result.push(Math.PI);
            }
            else {
                // 如果是数字，则压入结果栈中
                result.push(Double.parseDouble(ch));
            }
            // Setting ch to null ends the loop once every token has been read.
            if (!temp.empty()) {
                ch = temp.pop();
            } else {
                ch = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        String strtemp;
        // Read before any change to the field, so each handler appends to the text as it was when
        // the key was pressed.
        String oldString = mEditText.getText().toString();
        switch (v.getId()) {
        	case R.id.lbracket:
            case R.id.rbracket:
            case R.id.e:
            case R.id.PI:
            	if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
	            // The key's own label is appended, so the symbols potfix sees come from the button
	            // text.
	            strtemp = ((Button) v).getText().toString();
	            mEditText.setText(oldString + strtemp);
	        	mEditText.setSelection(mEditText.getText().length());
	        	int index = mEditText.getSelectionEnd();
	        	break;
            case R.id.number0:
            case R.id.number1:
            case R.id.number2:
            case R.id.number3:
            case R.id.number4:
            case R.id.number5:
            case R.id.number6:
            case R.id.number7:
            case R.id.number8:
            case R.id.number9:
            case R.id.dot:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }

                strtemp = ((Button) v).getText().toString();

	            mEditText.setText(oldString + strtemp);
	        mEditText.setSelection(mEditText.getText().length());
	        index = mEditText.getSelectionEnd();

                break;
            case R.id.subtract:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                // A second press of the same operator is ignored, so "5-" stays "5-". A different
                // operator can still follow it.
                if (oldString.endsWith("-")) {

                } else {
                    strtemp = ((Button) v).getText().toString();
                    mEditText.setText(oldString + strtemp);

                }
                mEditText.setSelection(mEditText.getText().length());

                index = mEditText.getSelectionEnd();
                break;
            case R.id.add:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                if (oldString.endsWith("+")) {

                } else {
                    strtemp = ((Button) v).getText().toString();
                    mEditText.setText(oldString + strtemp);

                }
                mEditText.setSelection(mEditText.getText().length());

                index = mEditText.getSelectionEnd();
                break;
            case R.id.multi:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                if (oldString.endsWith("×")) {

                } else {
                    strtemp = ((Button) v).getText().toString();
                    mEditText.setText(oldString + strtemp);

                }
                mEditText.setSelection(mEditText.getText().length());

                index = mEditText.getSelectionEnd();
                break;
            case R.id.division:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                if (oldString.endsWith("÷")) {

                } else {
                    strtemp = ((Button) v).getText().toString();
                    mEditText.setText(oldString + strtemp);

                }
                mEditText.setSelection(mEditText.getText().length());
                index = mEditText.getSelectionEnd();
                break;
            case R.id.plusorminus:
            	if (!clean) {
	                // Negation is done by evaluating a product. For "5", the text "(5)×(0-1)"
	                // becomes postfix 5 0 1 - ×, which gives -5.
	                String strminus = "(" + oldString + ")×(0-1)";
	                calulate(strminus);
	                mEditText.setSelection(mEditText.getText().length());
	                index = mEditText.getSelectionEnd();
            	}
                break;
            case R.id.allclear:
            	if (!clean) {
            		// Sets clean, which disables equals, ±, AC and backspace until the next input
            		// key.
            		mEditText.setText("");
                    clean = true;
				};
                break;
            case R.id.backspace:
            	if (!clean) {
            		// Deletes the character before the cursor. With the cursor at 0, substring(0,
            		// -1) throws, the exception is swallowed, and the text stays as it was.
            		int bindex = mEditText.getSelectionStart();
                    try {
						oldString = oldString.substring(0, bindex-1) + oldString.substring(bindex, mEditText.getText().length());
						mEditText.setText("" + oldString);
	                	mEditText.setSelection(bindex-1);
					} catch (Exception e) {

					}

	                // An emptied field sets clean, just as AC does.
	                if (oldString.equals("")) {
                        clean = true;
                        break;
                    }
            	};
                
                break;
            case R.id.sin:
            case R.id.cos:
            case R.id.tan:
            case R.id.ln:
            case R.id.log:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                // potfix recognizes only the letter sequences sin, cos, tan, log and ln, so these
                // labels must spell one of them.
                strtemp = ((Button) v).getText().toString();
                mEditText.setText(oldString + strtemp);

                mEditText.setSelection(mEditText.getText().length());

                index = mEditText.getSelectionEnd();
                break;
            case R.id.square:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                // "3" followed by this key gives "3^2", which evaluates to 9.
                mEditText.setText(oldString + "^2");
                mEditText.setSelection(mEditText.getText().length());

                index = mEditText.getSelectionEnd();
                break;
            case R.id.squareroot:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                // "√" applies to what follows it: "√9" gives 3, and "2√9" becomes "2×√9", which
                // gives 6.
                strtemp = "√";
                mEditText.setText(oldString + strtemp);

                mEditText.setSelection(mEditText.getText().length());

                index = mEditText.getSelectionEnd();
                break;
            case R.id.cube:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }

                strtemp = "^3";
                // "2^3" evaluates to 8.
                mEditText.setText(oldString + strtemp);
                mEditText.setSelection(mEditText.getText().length());

                index = mEditText.getSelectionEnd();
                break;
            case R.id.xncifang:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                strtemp = "^";
                // The exponent is typed next; "2^10" evaluates to 1024.
                mEditText.setText(oldString + strtemp);
                mEditText.setSelection(mEditText.getText().length());

                index = mEditText.getSelectionEnd();
                break;
            case R.id.tenncifang:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                // Followed by digits, this gives for example "10^3" = 1000.
                strtemp = "10^";
                mEditText.setText(oldString + strtemp);
                mEditText.setSelection(mEditText.getText().length());

                index = mEditText.getSelectionEnd();
                break;
            case R.id.precent:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                if (oldString.endsWith("%")) {
    
                } else {
                    strtemp = ((Button) v).getText().toString();
                    // The "%" label is appended only when the text does not already end with "%".
                    mEditText.setText(oldString + strtemp);
    
                }
                mEditText.setSelection(mEditText.getText().length());
    
                index = mEditText.getSelectionEnd();
                break;
            case R.id.EE:
                if (clean) {
                    clean = false;
                    mEditText.setText("");
                }
                // "E" stays inside a number token in potfix, so "2E3" is read as 2000.
                strtemp = "E";
                mEditText.setText(oldString + strtemp);
                mEditText.setSelection(mEditText.getText().length());

                index = mEditText.getSelectionEnd();
                break;
            case R.id.equal:
            	if (!clean) {
            		// Evaluates the whole field and replaces it with the result or "error".
            		calulate(oldString);
                    mEditText.setSelection(mEditText.getText().length());
                    index = mEditText.getSelectionEnd();
				}
                
                break;
            default:
                break;
        }
    }

}
