package com.telvevan.atihamrah.adapter.openPosition;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

/**
 * View holder kept in the row's tag. Both ids must exist in item_selection_dialog_list_home_page.
 */
class OpenPosExchDirListAdapter$Wrapper {

    @BindView(R.id.item_selection_home_page_enable_icon)
    ImageView selectImg;
    @BindView(R.id.item_selection_home_page_title_tv)
    CTextView titleTv;

    public OpenPosExchDirListAdapter$Wrapper(View view) {
        ButterKnife.bind(this, view);
    }



}
