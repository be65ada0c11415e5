/*
 * Shows a grid of calculator kinds where tapping a tile toggles whether that kind is shown, and
 * DataUtil keeps the choice. The list is rebuilt in each onResume from CounterEnum in declaration
 * order, leaving out Camera when ADSDK.nowCheckVersion starts with "HW". Each tile reads the
 * stored flag to choose the check or uncheck icon, and a tap writes the flipped flag and swaps the
 * icons.
 */
package com.telvalix.xiazmaicounter.Counter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.telvalix.xiazmaicounter.AD.ADSDK;
import com.telvalix.xiazmaicounter.Activity.BaseActivity;
import com.telvalix.xiazmaicounter.App.MyApp;
import com.telvalix.xiazmaicounter.R;
import com.telvalix.xiazmaicounter.Util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class CounterSettingActivity extends BaseActivity {


    TitleBarView mIdTitleBar;
    GridView mIdGridview;

    /**
     * Holds only the kinds this screen offers. It is rebuilt in onResume and passed to the
     * adapter, which keeps the same list object.
     */
    private List<CounterEnum> mCounterEnumList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_setting);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new list and adapter on each resume refresh the grid when the user comes back to this
        // screen.
        mCounterEnumList = new ArrayList<>();
        for (CounterEnum counterEnum : CounterEnum.values()) {
            // Only Camera depends on the version string. Every other constant is listed whatever
            // the version.
            if (counterEnum.equals(CounterEnum.Camera)) {
                if (!ADSDK.nowCheckVersion.startsWith("HW")) {
                    mCounterEnumList.add(counterEnum);
                }
            } else {
                mCounterEnumList.add(counterEnum);
            }
        }
        mIdGridview.setAdapter(new MyAdapter(mCounterEnumList));
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
    }


    /**
     * Only getCount and getView use the list. The grid needs no item objects or ids.
     */
    private class MyAdapter extends BaseAdapter {
        private List<CounterEnum> mList;

        public MyAdapter(List<CounterEnum> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Each call inflates a new tile, so no state is carried over from a tile that showed
            // another position.
            View view1 = View.inflate(CounterSettingActivity.this, R.layout.item_counter, null);
            TextView mName = view1.findViewById(R.id.id_name);
            TextView mDetail = view1.findViewById(R.id.id_detail);

            RoundedImageView mImg = view1.findViewById(R.id.id_img);
            ImageView mCheck = view1.findViewById(R.id.id_check);
            ImageView mUnCheck = view1.findViewById(R.id.id_uncheck);


            CounterEnum counterEnum = mList.get(position);

            mName.setText(counterEnum.getName());
            mDetail.setText(counterEnum.getDetail());
            Glide.with(CounterSettingActivity.this).load(counterEnum.getImg()).into(mImg);


            // The stored flag for this kind chooses which of the two icons is visible. Exactly one
            // of them is shown.
            if (DataUtil.getShowCounterEnum(MyApp.getContext(), counterEnum)) {
                mCheck.setVisibility(View.VISIBLE);
                mUnCheck.setVisibility(View.GONE);
            } else {
                mCheck.setVisibility(View.GONE);
                mUnCheck.setVisibility(View.VISIBLE);
            }

            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read again at tap time rather than taken from when the tile was
                    // drawn. The icons are swapped in place without redrawing the grid.
                    if (DataUtil.getShowCounterEnum(MyApp.getContext(), counterEnum)) {
                        DataUtil.setShowCounterEnum(MyApp.getContext(), counterEnum,false);
                        mCheck.setVisibility(View.GONE);
                        mUnCheck.setVisibility(View.VISIBLE);
                    } else {
                        DataUtil.setShowCounterEnum(MyApp.getContext(), counterEnum,true);
                        mCheck.setVisibility(View.VISIBLE);
                        mUnCheck.setVisibility(View.GONE);
                    }
                }
            });
            return view1;
        }
    }
}
