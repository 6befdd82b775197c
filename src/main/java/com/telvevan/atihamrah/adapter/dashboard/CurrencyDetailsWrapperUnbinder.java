/*
 * Binds the four price and change text views of a currency-details row wrapper to the views found
 * in a row, and releases them on unbind. Binding happens in the constructor. Unbind nulls every
 * field and then the stored target, so calling it twice throws.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class CurrencyDetailsWrapperUnbinder<T extends DashboardCurrencyDetailsListAdapter.Wrapper> implements Unbinder {
    protected T target;

    public CurrencyDetailsWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.tv_currency_price_1 = finder.findRequiredViewAsType(source, R.id.tv_currency_price_1, "field 'tv_currency_price_1'", CTextView.class);
        target.tv_currency_price_2 = finder.findRequiredViewAsType(source, R.id.tv_currency_price_2, "field 'tv_currency_price_2'", CTextView.class);
        target.tv_currency_changes_1 = finder.findRequiredViewAsType(source, R.id.tv_currency_changes_1, "field 'tv_currency_changes_1'", CTextView.class);
        target.tv_currency_changes_2 = finder.findRequiredViewAsType(source, R.id.tv_currency_changes_2, "field 'tv_currency_changes_2'", CTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target becomes null only at the end of a completed unbind, so a null here means this
        // unbinder has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_currency_price_1 = null;
        target.tv_currency_price_2 = null;
        target.tv_currency_changes_1 = null;
        target.tv_currency_changes_2 = null;

        this.target = null;
    }
}
