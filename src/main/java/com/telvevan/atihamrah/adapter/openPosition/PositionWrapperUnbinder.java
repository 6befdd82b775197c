/*
 * Fills the four text views of an OpenPositionsListAdapter.Wrapper from the row layout when it is
 * built, and clears them again on unbind.
 */
package com.telvevan.atihamrah.adapter.openPosition;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class PositionWrapperUnbinder<T extends OpenPositionsListAdapter.Wrapper> implements Unbinder {

    protected T target;

    public PositionWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each field is matched to its id as the adapter's Wrapper declares it. tv_direction reads
        // tv_det2 and tv_count reads tv_det3, so the field order differs from the id order.
        target.tv_symbol = finder.findRequiredViewAsType(source, R.id.tv_det1, "field 'tv_symbol'", CTextView.class);
        target.tv_count = finder.findRequiredViewAsType(source, R.id.tv_det3, "field 'tv_count'", CTextView.class);
        target.tv_direction = finder.findRequiredViewAsType(source, R.id.tv_det2, "field 'tv_direction'", CTextView.class);
        target.tv_margin = finder.findRequiredViewAsType(source, R.id.tv_det4, "field 'tv_margin'", CTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so the bindings are cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_symbol = null;
        target.tv_count = null;
        target.tv_direction = null;
        target.tv_margin = null;

        this.target = null;
    }
}
