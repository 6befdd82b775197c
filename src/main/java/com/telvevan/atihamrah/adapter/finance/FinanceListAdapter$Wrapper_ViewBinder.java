/*
 * Butter Knife binder for the finance statement row wrapper. Each bind call creates a new
 * unbinder, and that unbinder's constructor performs every view lookup.
 */
package com.telvevan.atihamrah.adapter.finance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FinanceListAdapter$Wrapper_ViewBinder implements ViewBinder<FinanceListAdapter.Wrapper> {
    @Override
    public Unbinder bind(Finder finder, FinanceListAdapter.Wrapper target, Object source) {
        return new FinanceListWrapperUnbinder<>(target, finder, source);
    }
}
