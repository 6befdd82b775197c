/*
 * Forwards any click on the attached view to HomePageActivity.onBackPressed(), so the tap is
 * handled like the back key.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class HomePageBackListener implements View.OnClickListener {

    final HomePageActivity activity;

    HomePageBackListener(HomePageActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.onBackPressed();
    }
}
