/*
 * Fills the five detail text fields of an OpenOrderListAdapter.Wrapper from a row view, and clears
 * them all on unbind. It maps tv_det1 through tv_det5 to symbol, max, min, last price and count,
 * in that order.
 */
package com.telvevan.atihamrah.adapter.openOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class OpenOrderListWrapperUnbinder<T extends OpenOrderListAdapter.Wrapper> implements Unbinder {
    protected T target;

    public OpenOrderListWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup fails if its id is missing from the row or is not a CTextView, so the row
        // layout must hold all five.
        target.tv_symbol_det = finder.findRequiredViewAsType(source, R.id.tv_det1, "field 'tv_symbol_det'",
                CTextView.class);
        target.tv_max_det = finder.findRequiredViewAsType(source, R.id.tv_det2, "field 'tv_max_det'",
                CTextView.class);
        target.tv_min_det = finder.findRequiredViewAsType(source, R.id.tv_det3, "field 'tv_min_det'",
                CTextView.class);
        target.tv_last_price_det = finder.findRequiredViewAsType(source, R.id.tv_det4, "field 'tv_last_price_det'",
                CTextView.class);
        target.tv_count_det = finder.findRequiredViewAsType(source, R.id.tv_det5, "field 'tv_count_det'",
                CTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeat call, since the first unbind nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_symbol_det = null;
        target.tv_max_det = null;
        target.tv_min_det = null;
        target.tv_last_price_det = null;
        target.tv_count_det = null;

        this.target = null;
    }
}
