package com.telvevan.atihamrah.adapter.finance;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevan.R;

/**
 * Holds the text views of one statement row; the ids behind these fields are set in
 * FinanceListWrapperUnbinder.
 */
class FinanceListAdapter$Wrapper {
    @BindView(R.id.tv_det8)
    TextView tv_creditor;

    @BindView(R.id.tv_det10)
    TextView tv_date;

    @BindView(R.id.tv_det6)
    TextView tv_debitor;

    @BindView(R.id.tv_det4)
    TextView tv_desc;

    @BindView(R.id.tv_det2)
    TextView tv_symbol;

    @BindView(R.id.tv_det12)
    TextView tv_time;

    @BindView(R.id.vw_side)
    View vw_side;

    public FinanceListAdapter$Wrapper(View view) {
        ButterKnife.bind(this, view);
    }
}
