/*
 * Shows the language choices in a list and wires up LanguageItemClickListener. That listener reads
 * this fragment's adapter and languageManager on every tap.
 */
package com.telvevan.atihamrah.fragment.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvevan.R;
import com.telvevan.atihamrah.adapter.setting.SettingLanguageAdapter;
import com.telvevan.atihamrah.core.LanguageManager;

public class SettingLanguageFragment extends Fragment {

    ListView listView;
    SettingLanguageAdapter adapter ;
    LayoutInflater inflater;
    LanguageManager languageManager ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        this.inflater = inflater ;

        View view = this.inflater.inflate(R.layout.fragment_setting_language_layout,container , false);

        listView= view.findViewById(R.id.list_language_setting);
        adapter =new SettingLanguageAdapter(getActivity());

        listView.setAdapter(adapter);


        // Created before the click listener is set, because the listener compares against its
        // current language.
        languageManager =  new LanguageManager(getActivity()) ;

        listView.setOnItemClickListener(new LanguageItemClickListener(this));

        return view;

    }

}
