package com.telvevan.atihamrah.adapter.finance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates one FinanceSymListWrapperUnbinder for the given wrapper each time a row is bound.
 */
public final class FinanceSymListAdapter$Wrapper_ViewBinder implements ViewBinder<FinanceSymListAdapter.Wrapper> {
    @Override
    public Unbinder bind(Finder finder, FinanceSymListAdapter.Wrapper target, Object source) {
        return new FinanceSymListWrapperUnbinder<>(target, finder, source);
    }
}
