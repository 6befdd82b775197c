package com.telvevan.atihamrah.adapter.openOrder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

/**
 * Five text cells of row_list. tv_det1 to tv_det5 map in order to symbol, max, min, last price and
 * count.
 */
class OpenOrderListAdapter$Wrapper {
    @BindView(R.id.tv_det1)
    CTextView tv_symbol_det;

    @BindView(R.id.tv_det2)
    CTextView tv_max_det;

    @BindView(R.id.tv_det3)
    CTextView tv_min_det;

    @BindView(R.id.tv_det4)
    CTextView tv_last_price_det;

    @BindView(R.id.tv_det5)
    CTextView tv_count_det;

    public OpenOrderListAdapter$Wrapper(View rootView) {
        ButterKnife.bind(this, rootView);
    }
}
