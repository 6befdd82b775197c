/*
 * Connects TradesListAdapter.Wrapper to ButterKnife's ViewBinder interface. Each bind call builds
 * a TradesListWrapperUnbinder, which finds the five row views and later releases them.
 */
package com.telvevan.atihamrah.adapter.trade;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradesListAdapter$Wrapper_ViewBinder implements ViewBinder<TradesListAdapter.Wrapper> {
    @Override
    public Unbinder bind(Finder finder, TradesListAdapter.Wrapper target, Object source) {
        return new TradesListWrapperUnbinder<>(target, finder, source);
    }
}
