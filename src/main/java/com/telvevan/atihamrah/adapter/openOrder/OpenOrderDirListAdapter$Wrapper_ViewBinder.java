/*
 * Hands Butter Knife's bind request for an OpenOrderDirListAdapter.Wrapper to
 * OpenOrderDirListWrapperUnbinder, which looks up its title and selection-icon views.
 */
package com.telvevan.atihamrah.adapter.openOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenOrderDirListAdapter$Wrapper_ViewBinder implements ViewBinder<OpenOrderDirListAdapter.Wrapper> {


    public Unbinder bind(final Finder finder, final OpenOrderDirListAdapter.Wrapper target, Object source) {
        return new OpenOrderDirListWrapperUnbinder<>(target, finder, source);
    }
}
