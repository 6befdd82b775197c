package com.telvevan.atihamrah.adapter.finance;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holds the text views of one statement row; the ids behind these fields are set in
 * FinanceListWrapperUnbinder.
 */
class FinanceListAdapter$Wrapper {
    @BindView
    TextView tv_creditor;

    @BindView
    TextView tv_date;

    @BindView
    TextView tv_debitor;

    @BindView
    TextView tv_desc;

    @BindView
    TextView tv_symbol;

    @BindView
    TextView tv_time;

    @BindView
    View vw_side;

    public FinanceListAdapter$Wrapper(View view) {
        ButterKnife.bind(this, view);
    }
}
