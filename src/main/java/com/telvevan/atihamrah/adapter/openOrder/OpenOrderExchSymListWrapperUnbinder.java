/*
 * Fills an OpenOrderExchSymListAdapter.Wrapper's selection icon and title from a row view; on
 * unbind it nulls both fields and forgets the wrapper.
 */
package com.telvevan.atihamrah.adapter.openOrder;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class OpenOrderExchSymListWrapperUnbinder<T extends OpenOrderExchSymListAdapter.Wrapper>
        implements Unbinder {
    protected T target;

    public OpenOrderExchSymListWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Both ids belong to the shared selection-row layout, and a missing or wrongly typed view
        // makes the lookup fail.
        target.selectImg = finder.findRequiredViewAsType(source, R.id.item_selection_home_page_enable_icon, "field 'selectImg'",
                ImageView.class);
        target.titleTv = finder.findRequiredViewAsType(source, R.id.item_selection_home_page_title_tv, "field 'titleTv'",
                CTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.selectImg = null;
        target.titleTv = null;

        this.target = null;
    }
}
