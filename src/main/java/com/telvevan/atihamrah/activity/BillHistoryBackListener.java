/*
 * Forwards any click on the attached view to BillHistoryActivity.onBackPressed(), so the tap is
 * handled like the system back key.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class BillHistoryBackListener implements View.OnClickListener{

    final BillHistoryActivity activity;

    BillHistoryBackListener(BillHistoryActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.onBackPressed();
    }
}
