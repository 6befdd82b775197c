/*
 * ButterKnife view binder for DashboardCurrencyDetailsListAdapter.Wrapper: bind passes the target
 * wrapper, finder and source to a new CurrencyDetailsWrapperUnbinder and returns it as the
 * wrapper's Unbinder.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Creates the binding for the wrapper's views.
public final class DashboardCurrencyDetailsListAdapter$Wrapper_ViewBinder
        implements ViewBinder<DashboardCurrencyDetailsListAdapter.Wrapper> {
    @Override
    public Unbinder bind(Finder finder, DashboardCurrencyDetailsListAdapter.Wrapper target, Object source) {
        return new CurrencyDetailsWrapperUnbinder<>(target, finder, source);
    }
}
