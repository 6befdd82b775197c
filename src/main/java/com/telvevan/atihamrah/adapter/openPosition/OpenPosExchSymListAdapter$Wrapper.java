package com.telvevan.atihamrah.adapter.openPosition;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

class OpenPosExchSymListAdapter$Wrapper {

    @BindView(R.id.item_selection_home_page_enable_icon)
    ImageView selectImg;
    @BindView(R.id.item_selection_home_page_title_tv)
    CTextView titleTv;

    public OpenPosExchSymListAdapter$Wrapper(View view) {
        ButterKnife.bind(this, view);
    }



}
