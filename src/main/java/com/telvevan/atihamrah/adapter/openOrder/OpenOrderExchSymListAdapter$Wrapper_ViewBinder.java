/*
 * Hands Butter Knife's bind request for an OpenOrderExchSymListAdapter.Wrapper to
 * OpenOrderExchSymListWrapperUnbinder, which finds the row's title and selection icon.
 */
package com.telvevan.atihamrah.adapter.openOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenOrderExchSymListAdapter$Wrapper_ViewBinder implements ViewBinder<OpenOrderExchSymListAdapter.Wrapper> {


    public Unbinder bind(final Finder finder, final OpenOrderExchSymListAdapter.Wrapper target, Object source) {
        return new OpenOrderExchSymListWrapperUnbinder<>(target, finder, source);
    }
}
