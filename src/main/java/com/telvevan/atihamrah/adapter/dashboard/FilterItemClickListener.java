/*
 * Applies a world-price category chosen in the dashboard filter dialog. On a tap it posts the
 * category's title and name on the default EventBus and asks the dashboard activity to refresh its
 * list. It then marks this row as selected in the adapter and closes the static dialog held by
 * DashboardFilterFragment.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import android.view.View;

import com.telvevan.atihamrah.activity.DashboardActivity;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.response.WorldPriceCategoryType;
import com.telvevan.atihamrah.event.text.FilterTitleHolder;
import com.telvevan.atihamrah.event.text.FilterValueHolder;
import com.telvevan.atihamrah.fragment.dashboard.DashboardFilterFragment;

import org.greenrobot.eventbus.EventBus;

class FilterItemClickListener implements View.OnClickListener {
    final DashboardFilterAdapter adapter;
    final int position;
    final WorldPriceCategoryType type;

    FilterItemClickListener(DashboardFilterAdapter adapter, WorldPriceCategoryType type, int position) {
        this.adapter = adapter;
        this.type = type;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only Persian and English are checked. For any other current language no title event is
        // posted, but the value event below still is.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            EventBus.getDefault().post(new FilterTitleHolder(this.type.getFaTitle().trim()));
        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            EventBus.getDefault().post(new FilterTitleHolder(this.type.getEnTitle().trim()));
        }
        EventBus.getDefault().post(new FilterValueHolder(this.type.getName().toString()));
        ((DashboardActivity) this.adapter.activity).refreshList();
        this.adapter.setSelectedIndex(this.position);
        DashboardFilterFragment.dialog.dismiss();
    }
}
