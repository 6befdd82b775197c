/*
 * Forwards any click on the attached view to FinanceActivity.onBackPressed(), so the tap is
 * handled like the back key.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class FinanceBackListener implements View.OnClickListener {

    final FinanceActivity activity;

    FinanceBackListener(FinanceActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.onBackPressed();
    }
}
