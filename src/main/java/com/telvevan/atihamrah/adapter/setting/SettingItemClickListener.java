/*
 * Routes clicks on settings menu rows: the row whose title equals the language title opens page 0
 * of SettingActivity, the company title opens page 1, other titles do nothing.
 */
package com.telvevan.atihamrah.adapter.setting;

import android.view.View;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.SettingActivity;

class SettingItemClickListener implements View.OnClickListener {
    final SettingStringListAdapter adapter;

    SettingItemClickListener(SettingStringListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        CTextView textView = view.findViewById(R.id.setting_item_title_tv);
        // Needs adapter.context to be a SettingActivity; any other Context makes the cast throw on
        // a match.
        if (textView.getText().equals(adapter.context.getResources().getString(R.string.setting_choose_language_title))) {
            ((SettingActivity) adapter.context).selectPage(0);
        } else if ((textView.getText().equals(adapter.context.getResources().getString(R.string.setting_choose_company_title)))) {
            ((SettingActivity) adapter.context).selectPage(1);
        }
    }
}
