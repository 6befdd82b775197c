package com.telvevan.atihamrah.adapter.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.d;

public final class BrokerListAdapter$Wrapper_ViewBinder implements d<BrokerListAdapter$Wrapper> {


    /**
     * Fills the wrapper's views immediately by constructing a BrokerListWrapperUnbinder.
     */
    public Unbinder a(final Finder finder, final BrokerListAdapter$Wrapper target, Object source) {
        return new BrokerListWrapperUnbinder<>(target, finder, source);
    }
}
