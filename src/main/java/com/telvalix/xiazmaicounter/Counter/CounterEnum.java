/*
 * Lists the calculator kinds, each with a display name, a short description and a drawable id for
 * its tile. Each constant is a single shared instance, so a setter call changes that value
 * everywhere for the rest of the process.
 */
package com.telvalix.xiazmaicounter.Counter;

import com.telvalix.xiazmaicounter.R;

public enum CounterEnum {


    Normal("标准计算器", "标准加减乘除计算器",R.drawable.cbg_normal),
    Plus("科学计算器", "科学计算器，可以计算三角函数",R.drawable.cbg_plus),
    Camera("拍照计算器", "拍照后直接统计物品数量", R.drawable.cbg_camera),
    Date("日期计算器", "计算日期相差多少天", R.drawable.cbg_date),
    Hex("进制转换", "自动转换各种进制",  R.drawable.cbg_hex);



    private String name;

    private String detail;

    private int img;


    CounterEnum(String name, String detail, int img) {
        this.name = name;
        this.detail = detail;
        this.img = img;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }


}
