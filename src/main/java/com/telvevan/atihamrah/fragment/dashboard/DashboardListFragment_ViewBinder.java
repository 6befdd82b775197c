/*
 * Binds DashboardListFragment's views by returning a DashboardListFragmentViewBinder built from
 * the target, finder and source; that object serves as the Unbinder.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashboardListFragment_ViewBinder implements ViewBinder<DashboardListFragment> {
    @Override
    public Unbinder bind(Finder finder, DashboardListFragment target, Object source) {
        return new DashboardListFragmentViewBinder<>(target, finder, source);
    }
}
