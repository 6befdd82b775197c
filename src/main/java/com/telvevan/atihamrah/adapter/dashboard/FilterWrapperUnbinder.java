/*
 * Binds the title text and selection icon of a filter-dialog row wrapper when constructed. Unbind
 * clears both fields and then the target, and a second unbind throws IllegalStateException.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class FilterWrapperUnbinder<T extends DashboardFilterAdapter.Wrapper> implements Unbinder {
    protected T target;

    public FilterWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.titleTv = finder.findRequiredViewAsType(source, R.id.item_selection_home_page_title_tv, "field 'titleTv'", CTextView.class);
        // The icon is fetched as a plain ImageView, while the title must be the custom CTextView
        // type.
        target.selectImg = finder.findRequiredViewAsType(source, R.id.item_selection_home_page_enable_icon, "field 'selectImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.selectImg = null;

        this.target = null;
    }
}
