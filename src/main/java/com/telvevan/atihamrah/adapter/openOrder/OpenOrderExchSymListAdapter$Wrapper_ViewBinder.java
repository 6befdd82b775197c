package com.telvevan.atihamrah.adapter.openOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.d;

public final class OpenOrderExchSymListAdapter$Wrapper_ViewBinder implements d<OpenOrderExchSymListAdapter$Wrapper> {


    /**
     * Fills both of the wrapper's views immediately by constructing
     * OpenOrderExchSymListWrapperUnbinder.
     */
    public Unbinder a(final Finder finder, final OpenOrderExchSymListAdapter$Wrapper target, Object source) {
        return new OpenOrderExchSymListWrapperUnbinder<>(target, finder, source);
    }
}
