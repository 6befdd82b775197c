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

        // When d() is true only c() runs; otherwise the lock mode is set to unlocked before b()
        // runs.
        if(activity.drawer.d()){

            activity.drawer.c();
        }

        else{

            activity.drawer.a().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            activity.drawer.a();
            activity.drawer.b();
        }
    }
}
