/*
 * Connects TradesSymListAdapter.Wrapper to ButterKnife's ViewBinder interface. Each bind call
 * builds a TradesSymWrapperUnbinder, which finds the icon and title views and later clears them.
 */
package com.telvevan.atihamrah.adapter.trade;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradesSymListAdapter$Wrapper_ViewBinder implements ViewBinder<TradesSymListAdapter.Wrapper> {
    @Override
    public Unbinder bind(Finder finder, TradesSymListAdapter.Wrapper target, Object source) {
        return new TradesSymWrapperUnbinder<>(target, finder, source);
    }
}
