/*
 * Click handler for one broker row: it saves the broker at the position captured when the row was
 * bound, then posts a BrokerChangedHolder event on the app bus so listeners can react.
 */
package com.telvevan.atihamrah.adapter.setting;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.BrokerChangedHolder;
import com.telvevan.atihamrah.settings.BrokerSettings;

class SettingBrokerClickListener implements View.OnClickListener {
    final SettingBrokerListAdapter adapter;
    final int position;

    SettingBrokerClickListener(SettingBrokerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Replaces the adapter's shared brokerStore on every click; get(position) throws if
        // brokers was since swapped for a shorter list.
        adapter.brokerStore = new BrokerSettings(adapter.getContext());
        adapter.brokerStore.setBroker (adapter.brokers.get(position));

                AppConfig.getInstance().bus().send(new BrokerChangedHolder("brokerchanged"));
    }
}
