package com.telvevan.atihamrah.activity;

import android.view.View;

class DrawerItemClickListener implements com.mikepenz.materialdrawer.a.b{


    final BaseActivity activity;

    DrawerItemClickListener(BaseActivity activity){

        this.activity = activity;
    }

    /**
     * Returns false for every drawer item and performs no action here.
     */
    @Override
    public boolean a(View view, com.mikepenz.materialdrawer.c.a.c drawerItem, boolean selected) {

        return false;
    }
}
