/*
 * Assigns the dashboard fragment's five title labels, its update-date label and its list from
 * views found in a source by resource id, and nulls those fields again on unbind. Construction
 * does all lookups at once; unbind may run only once per binder.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class DashboardListFragmentViewBinder<T extends DashboardListFragment> implements Unbinder {
    protected T target;

    public DashboardListFragmentViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is a required one, so a view missing from the source or of another type
        // makes construction fail instead of leaving a null field.
        target.tv_min_title1 = finder.findRequiredViewAsType(source, R.id.tv_title5, "field 'tv_min_title1'", TextView.class);
        target.tv_max_title1 = finder.findRequiredViewAsType(source, R.id.tv_title4, "field 'tv_max_title1'", TextView.class);
        target.tv_changes_title1 = finder.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_changes_title1'", TextView.class);
        target.tv_price_title1 = finder.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_price_title1'", TextView.class);
        target.tv_gold_rate_title1 = finder.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_gold_rate_title1'", TextView.class);
        target.tv_update_date = finder.findRequiredViewAsType(source, R.id.tv_update_date, "field 'tv_update_date'", CTextView.class);
        target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_min_title1 = null;
        target.tv_max_title1 = null;
        target.tv_changes_title1 = null;
        target.tv_price_title1 = null;
        target.tv_gold_rate_title1 = null;
        target.tv_update_date = null;
        target.list = null;

        // Dropping the target both releases the fragment and marks the binder as already unbound.
        this.target = null;
    }
}
