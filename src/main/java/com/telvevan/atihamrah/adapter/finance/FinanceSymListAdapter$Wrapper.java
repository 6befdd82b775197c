package com.telvevan.atihamrah.adapter.finance;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

/**
 * Holds the title text and selection icon of one symbol row in the selection dialog.
 */
class FinanceSymListAdapter$Wrapper {

    @BindView(R.id.item_selection_home_page_enable_icon)
    ImageView selectImg;

    @BindView(R.id.item_selection_home_page_title_tv)
    CTextView titleTv;

    public FinanceSymListAdapter$Wrapper(View view) {
        ButterKnife.bind(this, view);
    }
}
