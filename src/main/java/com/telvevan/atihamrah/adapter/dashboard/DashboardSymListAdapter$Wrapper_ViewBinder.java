/*
 * ButterKnife view binder for DashboardSymListAdapter.Wrapper: bind passes the target, finder and
 * source to a new SymbolWrapperUnbinder and returns it as the Unbinder.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Creates the binding for the wrapper's views.
public final class DashboardSymListAdapter$Wrapper_ViewBinder
        implements ViewBinder<DashboardSymListAdapter.Wrapper> {
    @Override
    public Unbinder bind(Finder finder, DashboardSymListAdapter.Wrapper target, Object source) {
        return new SymbolWrapperUnbinder<>(target, finder, source);
    }
}
