/*
 * Click listener that forwards a tap to TradesActivity.onBackPressed, which finishes that
 * activity.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class TradesBackListener implements View.OnClickListener {
	final TradesActivity activity;

	TradesBackListener(TradesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		/* Perform action on click */

		activity.onBackPressed();
	}

}
