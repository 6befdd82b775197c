/*
 * Connects TradesDirListAdapter.Wrapper to ButterKnife's ViewBinder interface by passing each bind
 * call to a TradesDirWrapperUnbinder, which looks up the views and later clears them.
 */
package com.telvevan.atihamrah.adapter.trade;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradesDirListAdapter$Wrapper_ViewBinder implements ViewBinder<TradesDirListAdapter.Wrapper> {
    @Override
    public Unbinder bind(Finder finder, TradesDirListAdapter.Wrapper target, Object source) {
        return new TradesDirWrapperUnbinder<>(target, finder, source);
    }
}
