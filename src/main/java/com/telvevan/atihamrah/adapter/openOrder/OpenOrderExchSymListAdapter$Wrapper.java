package com.telvevan.atihamrah.adapter.openOrder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

/**
 * Title and selection-mark views of item_selection_dialog_list_home_page, kept in the row's tag
 * for reuse.
 */
class OpenOrderExchSymListAdapter$Wrapper {

    @BindView(R.id.item_selection_home_page_title_tv)
    CTextView titleTv;

    @BindView(R.id.item_selection_home_page_enable_icon)
    ImageView selectImg;

    public OpenOrderExchSymListAdapter$Wrapper(View rootView) {
        ButterKnife.bind(this, rootView);
    }


}
