package com.telvevan.atihamrah.adapter.finance;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvevan.R;

/**
 * Maps the statement row's fields to the even ids tv_det2 to tv_det12. vw_side is passed no class
 * because its field is a plain View.
 */
public class FinanceListWrapperUnbinder<T extends FinanceListAdapter$Wrapper> implements Unbinder {
    protected T target;

    public FinanceListWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.tv_symbol = finder.a(source, R.id.tv_det2, "field 'tv_symbol'", TextView.class);
        target.tv_desc = finder.a(source, R.id.tv_det4, "field 'tv_desc'", TextView.class);
        target.tv_date = finder.a(source, R.id.tv_det10, "field 'tv_date'", TextView.class);
        target.tv_time = finder.a(source, R.id.tv_det12, "field 'tv_time'", TextView.class);
        target.tv_debitor = finder.a(source, R.id.tv_det6, "field 'tv_debitor'", TextView.class);
        target.tv_creditor = finder.a(source, R.id.tv_det8, "field 'tv_creditor'", TextView.class);
        target.vw_side = finder.a(source, R.id.vw_side, "field 'vw_side'");
    }
}
