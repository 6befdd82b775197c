/*
 * Click listener that forwards a tap to SettingActivity.onBackPressed, so the toolbar button
 * follows the same page-back rules.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class SettingBackListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingBackListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		/* Perform action on click */
		activity.onBackPressed();
	}

}
