/*
 * Receives the broker list reply on the main thread, fills the fragment's broker spinner through a
 * new BrokerListAdapter, and preselects the broker whose code matches the one kept in
 * BrokerSettings, then loads that broker's saved credentials. It writes brokerAdapter,
 * brokerCodeStore and brokerCode straight into the shared LoginFragment fields, so
 * BrokerSelectedListener and the login path read what it sets.
 */
package com.telvevan.atihamrah.fragment.login;

import com.telvevan.R;
import com.telvevan.atihamrah.adapter.login.BrokerListAdapter;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.response.Broker;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.settings.BrokerSettings;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class BrokerListSubscriber extends Subscriber {

    final LoginFragment fragment;

    BrokerListSubscriber(LoginFragment loginFragment) {
        fragment =loginFragment;
    }

    @Override
    public void onNext(Object o) {
        // The raw Subscriber delivers items as Object, so the cast relies on the broker service
        // emitting a Response that wraps a list of brokers.
        handleBrokerResponse((Response) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Every failure starts a fresh broker request with a new subscriber of this class.
        fragment.loadBrokers();


    }

    public void handleBrokerResponse(final Response<List<Broker>> brokerResponse) {
        // The fragment may be detached when the reply arrives, and without an activity there is no
        // context for the toast or the adapter.
        if (fragment.getActivity() == null)
            return;
        AppConfig.showToast(fragment.getActivity(), "brokerList success");
        fragment.brokerAdapter = new BrokerListAdapter(fragment
                .getActivity().getApplicationContext(),
                R.layout.row_spinner_im_tv, brokerResponse.getResponse());

        fragment.brokerSpinner.setAdapter(fragment.brokerAdapter);

        List<Broker> brokers = new ArrayList<>();
        brokers.addAll(brokerResponse.getResponse());
        // Any exception while reading the stored code or matching it is swallowed, and the spinner
        // keeps its default selection.
        try {
            fragment.brokerCodeStore = new BrokerSettings(fragment.getActivity());
            fragment.brokerCode = fragment.brokerCodeStore.getBrokerCode().trim();
            for (int i = 0; i < brokers.size(); i++) {
                // Case and surrounding spaces are ignored, so a stored " ab " matches a broker
                // code "AB"; the first match wins and ends the method.
                if ((fragment.brokerCode.toLowerCase().equalsIgnoreCase(brokers.get(i).getCode().trim().toLowerCase()))) {
                    fragment.brokerSpinner.setSelection(i);
                    fragment.loadSavedCredentials(fragment.brokerCode);
                    return;
                }

            }
        } catch (Exception ignored) {}
    }
}
