/*
 * Click listener that forwards a tap to ProfitLossActivity.onBackPressed, which finishes that
 * activity.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class ProfitLossBackListener implements View.OnClickListener {
	final ProfitLossActivity activity;

	ProfitLossBackListener(ProfitLossActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		/* Perform action on click */

		activity.onBackPressed();
	}

}
