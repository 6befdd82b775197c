package com.telvevan.atihamrah.adapter.openOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.d;

public final class OpenOrderDirListAdapter$Wrapper_ViewBinder implements d<OpenOrderDirListAdapter$Wrapper> {


    /**
     * Fills both of the wrapper's views immediately by constructing the unbinder.
     */
    public Unbinder a(final Finder finder, final OpenOrderDirListAdapter$Wrapper target, Object source) {
        return new OpenOrderDirListWrapperUnbinder<>(target, finder, source);
    }
}
