/*
 * Hands Butter Knife's bind request for an OpenOrderListAdapter.Wrapper to
 * OpenOrderListWrapperUnbinder, which looks up the five detail text views of a row.
 */
package com.telvevan.atihamrah.adapter.openOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenOrderListAdapter$Wrapper_ViewBinder implements ViewBinder<OpenOrderListAdapter.Wrapper> {


    public Unbinder bind(final Finder finder, final OpenOrderListAdapter.Wrapper target, Object source) {
        return new OpenOrderListWrapperUnbinder<>(target, finder, source);
    }
}
