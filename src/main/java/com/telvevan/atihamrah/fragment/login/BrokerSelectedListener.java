/*
 * Reacts to a broker being picked in the spinner. It sets the fragment's current broker code,
 * fills the login fields from that broker's saved credentials, and writes the broker's logo URL
 * and display name to the default shared preferences under "url" and "broker_name_fa".
 */
package com.telvevan.atihamrah.fragment.login;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager.LANGUAGE;
import com.telvevan.atihamrah.dto.response.Broker;

class BrokerSelectedListener implements AdapterView.OnItemSelectedListener{

    final LoginFragment fragment;

    BrokerSelectedListener(LoginFragment loginFragment){
        fragment =loginFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView,
                               View view, int position, long id) {

        // position indexes the adapter that BrokerListSubscriber built, so the spinner must be
        // bound to that same adapter.
        Broker broker = fragment.brokerAdapter.getItem(position);
        fragment.brokerCode = broker.getCode().toString().trim();
        fragment.loadSavedCredentials(fragment.brokerCode);

        SharedPreferences.Editor editor = fragment.preferences.edit();
        editor.remove("url");
        editor.remove("broker_name_fa");
        // The old values are removed and committed first, so under a language that is neither
        // Persian nor English "broker_name_fa" is left absent rather than holding the previous
        // broker's name.
        editor.commit();

        editor.putString("url", broker.getLogoUrl());




        if (LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            editor.putString("broker_name_fa", broker.getName());
        }
        else if (LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            // The key stays "broker_name_fa" in both branches, so in English mode it holds the
            // English name.
            editor.putString("broker_name_fa", broker.getEnName());
        }
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
