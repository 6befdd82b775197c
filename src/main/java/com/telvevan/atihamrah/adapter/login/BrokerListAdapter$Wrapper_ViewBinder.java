/*
 * Hands Butter Knife's bind request for a BrokerListAdapter.Wrapper to BrokerListWrapperUnbinder,
 * whose constructor looks up both row views at once.
 */
package com.telvevan.atihamrah.adapter.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrokerListAdapter$Wrapper_ViewBinder implements ViewBinder<BrokerListAdapter.Wrapper> {


    public Unbinder bind(final Finder finder, final BrokerListAdapter.Wrapper target, Object source) {
        return new BrokerListWrapperUnbinder<>(target, finder, source);
    }
}
