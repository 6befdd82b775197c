/*
 * Drawer listener for a BaseActivity whose only work is hiding the soft keyboard once the drawer
 * has opened; slide and close callbacks do nothing.
 */
package com.telvevan.atihamrah.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DrawerKeyboardHideListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerListener {


    final BaseActivity activity;

    DrawerKeyboardHideListener(BaseActivity activity){

        this.activity = activity;
    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {

        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() is null when no view holds focus, and then there is no window token to
        // pass, so the hide call is skipped; 0 passes no extra hide flags.
        if(activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}
