/*
 * Forwards any click on the attached view to ContactUsActivity.onBackPressed(), so the tap is
 * handled like the back key.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class ContactUsBackListener implements View.OnClickListener{

    final ContactUsActivity activity;

    ContactUsBackListener(ContactUsActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.onBackPressed();
    }
}
