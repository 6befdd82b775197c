package com.telvevan.atihamrah.adapter.openOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.d;

public final class OpenOrderListAdapter$Wrapper_ViewBinder implements d<OpenOrderListAdapter$Wrapper> {


    /**
     * Fills all five cells immediately by constructing OpenOrderListWrapperUnbinder.
     */
    public Unbinder a(final Finder finder, final OpenOrderListAdapter$Wrapper target, Object source) {
        return new OpenOrderListWrapperUnbinder<>(target, finder, source);
    }
}
