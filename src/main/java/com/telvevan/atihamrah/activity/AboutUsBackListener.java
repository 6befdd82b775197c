package com.telvevan.atihamrah.activity;

import android.view.View;

/**
 * A back click handler for button click action
 */
class AboutUsBackListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsBackListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Makes the toolbar back button behave exactly like the system back key.
	 */
	@Override
	public void onClick(View v) {
		/* Perform action on click */
		activity.onBackPressed();
	}

}
