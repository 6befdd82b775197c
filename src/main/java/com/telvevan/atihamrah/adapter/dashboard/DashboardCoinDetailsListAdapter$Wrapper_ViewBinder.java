/*
 * ButterKnife view binder for DashboardCoinDetailsListAdapter.Wrapper: bind passes the target
 * wrapper, finder and source to a new CoinDetailsWrapperUnbinder and returns it as the wrapper's
 * Unbinder.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Creates the binding for the wrapper's views.
public final class DashboardCoinDetailsListAdapter$Wrapper_ViewBinder
        implements ViewBinder<DashboardCoinDetailsListAdapter.Wrapper> {
    @Override
    public Unbinder bind(Finder finder, DashboardCoinDetailsListAdapter.Wrapper target, Object source) {
        return new CoinDetailsWrapperUnbinder<>(target, finder, source);
    }
}
