/*
 * Drawer listener for a BaseActivity that hides the soft keyboard once the drawer has opened,
 * using the same focus check as DrawerKeyboardHideListener.
 */
package com.telvevan.atihamrah.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Only onDrawerOpened acts, hiding the soft keyboard; the other two callbacks are empty.
 */
class DrawerSlideKeyboardListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerListener {


    final BaseActivity activity;

    DrawerSlideKeyboardListener(BaseActivity activity){

        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {

        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so the hide is skipped. The keyboard is
        // hidden only when opening completes, not while the drawer slides.
        if(activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}
