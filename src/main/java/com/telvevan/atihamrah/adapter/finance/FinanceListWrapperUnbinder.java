/*
 * Binds the seven views of a finance statement row wrapper when constructed and clears them on
 * unbind. Six are fetched and cast as TextView. A second unbind throws because the target is
 * already null.
 */
package com.telvevan.atihamrah.adapter.finance;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvevan.R;

public class FinanceListWrapperUnbinder<T extends FinanceListAdapter.Wrapper> implements Unbinder {
    protected T target;

    public FinanceListWrapperUnbinder(T target, Finder finder, Object source) {
        // The target is stored first so that unbind later clears the same wrapper whose fields are
        // set here.
        this.target = target;
        target.tv_symbol = finder.findRequiredViewAsType(source, R.id.tv_det2, "field 'tv_symbol'", TextView.class);
        target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_det4, "field 'tv_desc'", TextView.class);
        target.tv_date = finder.findRequiredViewAsType(source, R.id.tv_det10, "field 'tv_date'", TextView.class);
        target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_det12, "field 'tv_time'", TextView.class);
        target.tv_debitor = finder.findRequiredViewAsType(source, R.id.tv_det6, "field 'tv_debitor'", TextView.class);
        target.tv_creditor = finder.findRequiredViewAsType(source, R.id.tv_det8, "field 'tv_creditor'", TextView.class);
        // findRequiredView makes no cast, so any view type with this id fits.
        target.vw_side = finder.findRequiredView(source, R.id.vw_side, "field 'vw_side'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_symbol = null;
        target.tv_desc = null;
        target.tv_date = null;
        target.tv_time = null;
        target.tv_debitor = null;
        target.tv_creditor = null;
        target.vw_side = null;

        this.target = null;
    }
}
