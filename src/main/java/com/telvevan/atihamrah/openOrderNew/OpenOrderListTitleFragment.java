/*
 * Inflates fragment_4column into the container without attaching it; the fragment has no other
 * behaviour.
 */
package com.telvevan.atihamrah.openOrderNew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevan.R;

public class OpenOrderListTitleFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_4column, container, false);
    }
}
