/*
 * Account-header listener from the MaterialDrawer library, built around a BaseActivity. Every
 * profile change reaches onProfileChanged, which ignores the view, the profile and the selected
 * flag alike.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class ProfileChangeListener implements com.mikepenz.materialdrawer.accountswitcher.AccountHeader.OnAccountHeaderListener{


    final BaseActivity activity;

    ProfileChangeListener(BaseActivity activity){

        this.activity = activity;
    }

    /**
     * Returns false for every profile and performs no action here.
     */
    @Override
    public boolean onProfileChanged(View view, com.mikepenz.materialdrawer.model.interfaces.IProfile profile, boolean selected) {

        return false;
    }
}
