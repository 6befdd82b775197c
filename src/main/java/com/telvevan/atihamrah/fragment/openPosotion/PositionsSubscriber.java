/*
 * Receives the open-positions response for the list fragment. An empty list shows an alert dialog,
 * and a non-empty list gets a new adapter. Every path through onError and the success branches
 * stops the refresh spinner.
 */
package com.telvevan.atihamrah.fragment.openPosotion;

import com.telvevan.R;
import com.telvevan.atihamrah.adapter.openPosition.OpenPositionsListAdapter;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.response.CustomerOpenPositions;
import com.telvevan.atihamrah.dto.response.Response;

import rx.Subscriber;

class PositionsSubscriber extends Subscriber {
    final OpenPositionsListFragment fragment;

    PositionsSubscriber(OpenPositionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Only the spinner is reset, and any rows already in the list stay as they are.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNext(Object o) {
        // The subscriber is raw, so the emitted item is cast to Response here.
        handleResponse((Response) o);
    }

    public void handleResponse(Response<CustomerOpenPositions> response) {
        // Ignores results that arrive after the fragment has been detached.
        if (fragment.getActivity() != null) {
            if (response.isSuccessful()) {
                // The alert is built on AppConfig's current activity rather than on the fragment's
                // activity.
                if (response.getResponse().getCustomerOpenPositions().size() == 0) {
                    new ExceptionDialog(AppConfig.getCurrentActivity(), AppConfig.getCurrentActivity().getResources().getString(R.string.alert_str),
                            AppConfig.getCurrentActivity().getResources().getString(R.string.no_data_error_str)).show();
                    fragment.swipeRefreshLayout.setRefreshing(false);
                } else {
                    // Stored in the static field so that a later onRefresh can clear these rows
                    // before reloading.
                    OpenPositionsListFragment.positionsAdapter = new OpenPositionsListAdapter(fragment.getActivity().getApplicationContext(),
                            R.layout.row_list_open_positions, response.getResponse().getCustomerOpenPositions());
                    fragment.listView.setAdapter(OpenPositionsListFragment.positionsAdapter);
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }
}
