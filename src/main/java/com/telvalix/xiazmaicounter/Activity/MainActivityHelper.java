/*
 * Turns off the shifting mode of a support-library BottomNavigationView by writing its private
 * mShiftingMode flag through reflection. It then turns shifting off on each item and reapplies
 * that item's checked state.
 */
package com.telvalix.xiazmaicounter.Activity;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class MainActivityHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        // If the field is missing or cannot be written, the catch swallows the error and the item
        // loop is skipped too, so the view is left unchanged.
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);

            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // Setting the checked state again from the menu data refreshes the item under the
                // new mode.
                item.setChecked(item.getItemData().isChecked());
            }

        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

}
