package com.telvevan.atihamrah.activity;

import android.view.View;

class DrawerItemClickListener implements com.mikepenz.materialdrawer.accountswitcher.AccountHeader.OnAccountHeaderListener{


    final BaseActivity activity;

    DrawerItemClickListener(BaseActivity activity){

        this.activity = activity;
    }

    /**
     * Returns false for every drawer item and performs no action here.
     */
    @Override
    public boolean onProfileChanged(View view, com.mikepenz.materialdrawer.model.interfaces.IProfile drawerItem, boolean selected) {

        return false;
    }
}
