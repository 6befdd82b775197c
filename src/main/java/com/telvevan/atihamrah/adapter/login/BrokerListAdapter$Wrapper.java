package com.telvevan.atihamrah.adapter.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

/**
 * Holds the row's label and logo views. Both ids must exist in row_spinner_im_tv.
 */
class BrokerListAdapter$Wrapper {

    @BindView(R.id.tv_broker)
    CTextView tv;

    @BindView(R.id.im_thumbnail)
    ImageView img;

    public BrokerListAdapter$Wrapper(View rootView) {
        ButterKnife.bind(this, rootView);
    }


}
