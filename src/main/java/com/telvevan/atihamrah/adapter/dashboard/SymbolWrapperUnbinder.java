/*
 * Binds five text views of a dashboard symbol-list row wrapper, using the same ids and field names
 * as the coin-details unbinder, so both work on rows containing tv_det1 through tv_det5. Binding
 * happens in the constructor. Unbind clears the fields and then its own target.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class SymbolWrapperUnbinder<T extends DashboardSymListAdapter.Wrapper> implements Unbinder {
    protected T target;

    public SymbolWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.tv_changes = finder.findRequiredViewAsType(source, R.id.tv_det3, "field 'tv_changes'", CTextView.class);
        target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_det2, "field 'tv_price'", CTextView.class);
        target.tv_min = finder.findRequiredViewAsType(source, R.id.tv_det5, "field 'tv_min'", CTextView.class);
        target.tv_max = finder.findRequiredViewAsType(source, R.id.tv_det4, "field 'tv_max'", CTextView.class);
        target.tv_gold_rate = finder.findRequiredViewAsType(source, R.id.tv_det1, "field 'tv_gold_rate'", CTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so clearing cannot be repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_changes = null;
        target.tv_price = null;
        target.tv_min = null;
        target.tv_max = null;
        target.tv_gold_rate = null;

        this.target = null;
    }
}
