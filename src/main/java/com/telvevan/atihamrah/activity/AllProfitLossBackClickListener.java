/*
 * Forwards any click on the attached view to AllProfitLossActivity.onBackPressed(), so the tap is
 * handled like the system back key.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class AllProfitLossBackClickListener implements View.OnClickListener{

    final AllProfitLossActivity activity;

    AllProfitLossBackClickListener(AllProfitLossActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.onBackPressed();
    }
}
