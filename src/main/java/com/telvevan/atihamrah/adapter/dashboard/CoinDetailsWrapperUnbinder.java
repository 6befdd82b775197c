/*
 * Fills the five text-view fields of a coin-details row wrapper from a row's views, and clears
 * them again on unbind. All lookups run in the constructor, so building the unbinder is the
 * binding step. Unbind can run only once, because a second call throws.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class CoinDetailsWrapperUnbinder<T extends DashboardCoinDetailsListAdapter.Wrapper> implements Unbinder {
    protected T target;

    public CoinDetailsWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup searches source for the id and casts the view to CTextView. Butter Knife
        // throws if an id is absent, so the row must contain tv_det1 through tv_det5.
        target.tv_gold_rate = finder.findRequiredViewAsType(source, R.id.tv_det1, "field 'tv_gold_rate'", CTextView.class);
        target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_det2, "field 'tv_price'", CTextView.class);
        target.tv_changes = finder.findRequiredViewAsType(source, R.id.tv_det3, "field 'tv_changes'", CTextView.class);
        target.tv_max = finder.findRequiredViewAsType(source, R.id.tv_det4, "field 'tv_max'", CTextView.class);
        target.tv_min = finder.findRequiredViewAsType(source, R.id.tv_det5, "field 'tv_min'", CTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_gold_rate = null;
        target.tv_price = null;
        target.tv_changes = null;
        target.tv_max = null;
        target.tv_min = null;

        this.target = null;
    }
}
