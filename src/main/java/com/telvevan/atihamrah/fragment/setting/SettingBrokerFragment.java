/*
 * Lists the brokers the user can pick from, with the broker code saved in BrokerSettings passed to
 * the adapter. The list is fetched through Retrofit and RxJava when the view is created, again on
 * every resume, and on BrokerChangedHolder bus events. BrokerListObserver fills in the results.
 * The fields are package-private so that observer can replace the adapter and broker list and
 * attach them to listView.
 */
package com.telvevan.atihamrah.fragment.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvevan.R;
import com.telvevan.atihamrah.adapter.setting.SettingBrokerListAdapter;
import com.telvevan.atihamrah.event.BrokerChangedHolder;
import com.telvevan.atihamrah.dto.response.Broker;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXBrokerService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.settings.BrokerSettings;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingBrokerFragment extends BaseFragment {

    ListView listView;

    LayoutInflater inflater;
    ArrayList<Broker> brokers ;
    BrokerSettings settingsStore ;
    SettingBrokerListAdapter adapter ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater ;

        View view = this.inflater.inflate(R.layout.fragment_setting_broker_layout,container , false);

        listView= view.findViewById(R.id.list_broker_setting);
        settingsStore = new BrokerSettings(getContext());
        String currentBrokerCode = settingsStore.getBrokerCode().trim() ;
        // Built before any data arrives and not attached to listView here; BrokerListObserver
        // builds and attaches its own adapter.
        adapter=new SettingBrokerListAdapter(getActivity(),getActivity().getBaseContext(), R.layout.item_language_broker_setting,currentBrokerCode); ;
        // On first display the list is requested twice, here and again in onResume.
        loadBrokers();
        return view;

    }

    private void loadBrokers() {

        RXBrokerService rxBrokerService = RetrofitServiceFactory.createService(RXBrokerService.class, "http://www1.broker.example:6000/services/");

        // The request runs on a new thread and the result is delivered on the main thread, because
        // the observer updates views.
        rxBrokerService.resp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BrokerListObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBrokers();
    }

    @Override
    protected void handlerBus(Object event) {
        if (event instanceof BrokerChangedHolder) {
            loadBrokers();
        }
    }

}
