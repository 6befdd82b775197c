/*
 * Receives the broker list and rebuilds the broker settings adapter around it, passing the stored
 * broker code so the adapter knows the current one. The rebuilt adapter is attached to the
 * fragment's list. A request error shows a toast with the exception message. Nothing happens if
 * the fragment has been detached.
 */
package com.telvevan.atihamrah.fragment.setting;

import com.telvevan.R;
import com.telvevan.atihamrah.adapter.setting.SettingBrokerListAdapter;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.response.Broker;
import com.telvevan.atihamrah.dto.response.Response;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class BrokerListObserver extends Subscriber {
    final SettingBrokerFragment fragment;

    BrokerListObserver(SettingBrokerFragment settingBrokerFragment) {
        this.fragment = settingBrokerFragment;
    }

    @Override
    public void onNext(Object res) {

        handleBrokers((Response<List<Broker>>) res);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        AppConfig.showToast(fragment.getActivity(), "Retrofit Error : brokerListService, " + e.getMessage());
    }

    public void handleBrokers(Response<List<Broker>> response) {
        // Returns early, since the adapter and context below need the fragment's activity.
        if(fragment.getActivity()==null)
        {
            return ;
        }
        // The stored code is trimmed before it is handed to the adapter.
        String currentBrokerCode = fragment.settingsStore.getBrokerCode().trim();
        fragment.adapter = new SettingBrokerListAdapter(fragment.getActivity(), fragment.getActivity().getBaseContext(),R.layout.item_language_broker_setting,currentBrokerCode);

        // A fresh list each time, so a reload replaces the previous brokers instead of adding to
        // them.
        fragment.brokers = new ArrayList<>();
        for (int i = 0; i < response.getResponse().size(); i++) {
            fragment.brokers.add(response.getResponse().get(i));
        }

        fragment.adapter.setBrokers(fragment.brokers);
        // Replaces any adapter set earlier, including the one made in onCreateView.
        fragment.listView.setAdapter(fragment.adapter);
    }
}
