/*
 * Top-level settings menu with two rows, language and company, each drawn with a left-arrow icon.
 * updateSelection lets a caller mark one of those rows.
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
import com.telvevan.atihamrah.adapter.setting.SettingStringListAdapter;

import java.util.ArrayList;

public class SettingFragment extends Fragment {

    ListView listView;

    LayoutInflater inflater;

    SettingStringListAdapter adapter ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater ;

        View view = this.inflater.inflate(R.layout.fragment_setting_layout,container , false);

        listView= view.findViewById(R.id.list_setting);
        ArrayList<String> settingsItemList=new ArrayList<>();


        // Row order sets the positions: 0 is language, 1 is company.
        settingsItemList.add(getResources().getString(R.string.setting_choose_language_title)) ;
        settingsItemList.add(getResources().getString(R.string.setting_choose_company_title));

        adapter=new SettingStringListAdapter(getActivity(),settingsItemList, R.drawable.ic_keyboard_arrow_left_white_36dp);
        listView.setAdapter(adapter);


        return view;

    }



    public void updateSelection(int position) {

        // Before onCreateView the adapter is null; the resulting exception is caught and printed,
        // and nothing changes.
        try {
            adapter.setSelectedPosition(position);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

}
