package com.telvevan.atihamrah.adapter.openPosition;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

/**
 * View holder for row_list_open_positions. Direction is bound to tv_det2 and count to tv_det3.
 */
class OpenPositionsListAdapter$Wrapper {

    @BindView(R.id.tv_det1)
    CTextView tv_symbol;

    @BindView(R.id.tv_det3)
    CTextView tv_count;

    @BindView(R.id.tv_det2)
    CTextView tv_direction;

    @BindView(R.id.tv_det4)
    CTextView tv_margin;

    public OpenPositionsListAdapter$Wrapper(View view) {
        ButterKnife.bind(this, view);
    }



}
