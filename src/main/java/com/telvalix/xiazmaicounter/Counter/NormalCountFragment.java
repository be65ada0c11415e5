/*
 * Reuses PlusCountFragment's edit field and click handling with a smaller layout: each id in KEYS
 * gets this fragment as its click listener, so the inherited onClick reads every press.
 */
package com.telvalix.xiazmaicounter.Counter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvalix.xiazmaicounter.R;

/**
 * The standard calculator: the scientific calculator's parser behind the standard keys only.
 */
public class NormalCountFragment extends PlusCountFragment {
    /**
     * Each id must exist in fragment_counte_normal; a missing one makes findViewById return null
     * and the loop throw.
     */
    private static final int[] KEYS = {R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
            R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9, R.id.dot, R.id.add,
            R.id.subtract, R.id.multi, R.id.division, R.id.equal, R.id.allclear, R.id.backspace,
            R.id.plusorminus, R.id.precent, R.id.lbracket, R.id.rbracket};

    public NormalCountFragment(Context context) {
        super(context);
    }

    public NormalCountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_counte_normal, null);
        mEditText = (EditText) view.findViewById(R.id.edit_text);
        // Focus never raises the soft keyboard, so text comes only from the key buttons.
        mEditText.setShowSoftInputOnFocus(false);
        for (int id : KEYS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }
}
