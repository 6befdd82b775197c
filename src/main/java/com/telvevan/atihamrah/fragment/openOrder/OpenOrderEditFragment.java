/*
 * Inflates the open order edit layout and returns it, with no view binding, listeners or data
 * loading of its own.
 */
package com.telvevan.atihamrah.fragment.openOrder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevan.R;

public class OpenOrderEditFragment  extends Fragment {

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The view is not attached here; false leaves attaching to the fragment framework.
        View view = inflater.inflate(R.layout.fragment_open_order_edit, container, false);
        return view;
    }

}
