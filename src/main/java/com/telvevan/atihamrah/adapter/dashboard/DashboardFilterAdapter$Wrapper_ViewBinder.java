/*
 * ButterKnife view binder for DashboardFilterAdapter.Wrapper: bind passes the target, finder and
 * source to a new FilterWrapperUnbinder and returns it as the Unbinder.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Creates the binding for the wrapper's views.
public final class DashboardFilterAdapter$Wrapper_ViewBinder
        implements ViewBinder<DashboardFilterAdapter.Wrapper> {
    @Override
    public Unbinder bind(Finder finder, DashboardFilterAdapter.Wrapper target, Object source) {
        return new FilterWrapperUnbinder<>(target, finder, source);
    }
}
