package com.telvevan.atihamrah.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener{

    final BaseActivity activity;

    DrawerToggleClickListener(BaseActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // When isDrawerOpen() is true only closeDrawer() runs; otherwise the lock mode is set to
        // unlocked before openDrawer() runs.
        if(activity.drawer.isDrawerOpen()){

            activity.drawer.closeDrawer();
        }

        else{

            activity.drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            activity.drawer.getDrawerLayout();
            activity.drawer.openDrawer();
        }
    }
}
