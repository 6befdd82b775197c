package com.telvevan.atihamrah.adapter.trade;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class TradesListWrapperUnbinder<T extends TradesListAdapter.Wrapper> implements Unbinder {
    protected T target;
    public TradesListWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tv_symbol = finder.a(source, R.id.tv_det1, "field 'tv_symbol'", CTextView.class);
        target.tv_direction = finder.a(source, R.id.tv_det2, "field 'tv_direction'", CTextView.class);
        target.tv_count = finder.a(source, R.id.tv_det3, "field 'tv_count'", CTextView.class);
        target.tv_price = finder.a(source, R.id.tv_det4, "field 'tv_price'", CTextView.class);
        target.tv_date_time = finder.a(source, R.id.tv_det5, "field 'tv_date_time'", CTextView.class);
    }
}
