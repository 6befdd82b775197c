package com.telvevan.atihamrah.adapter.finance;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;

/**
 * Holds the title text and selection icon of one symbol row in the selection dialog.
 */
class FinanceSymListAdapter$Wrapper {

    @BindView
    ImageView selectImg;

    @BindView
    CTextView titleTv;

    public FinanceSymListAdapter$Wrapper(View view) {
        ButterKnife.bind(this, view);
    }
}
