/*
 * Stores the chosen broker's code in a private SharedPreferences file and reads it back. setBroker
 * keeps the Broker in memory and commits its code synchronously. getBrokerCode returns the literal
 * string "null" when nothing has been saved, so callers must compare against that text rather than
 * a null reference.
 */
package com.telvevan.atihamrah.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvevan.atihamrah.dto.response.Broker;

public class BrokerSettings {

	Context context;
	private SharedPreferences preferences;
	
	private SharedPreferences.Editor preferencesEditor;
	
	private final String preferencesName = "SETTING DATA KEY";

	private final String languageKey = "setting language key";
	
	private final String brokerKey = "setting broker key";
	
	Broker broker;
	
		
	public BrokerSettings(Context context){
		this.context = context;
		preferences = this.context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
	}

	public String getBrokerCode() {
		return preferences.getString(brokerKey, "null");
	}

	public void setBroker(Broker broker) {
		this.broker = broker;
		
		// broker must be non-null here, since its code is read before anything is written.
		preferencesEditor.putString(brokerKey, broker.getCode());
		preferencesEditor.commit();		
	}
	
	
	
}
