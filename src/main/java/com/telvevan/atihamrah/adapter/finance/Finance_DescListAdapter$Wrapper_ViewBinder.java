package com.telvevan.atihamrah.adapter.finance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates one FinanceDescListWrapperUnbinder for the given wrapper each time a row is bound.
 */
public final class Finance_DescListAdapter$Wrapper_ViewBinder implements ViewBinder<Finance_DescListAdapter.Wrapper> {
    @Override
    public Unbinder bind(Finder finder, Finance_DescListAdapter.Wrapper target, Object source) {
        return new FinanceDescListWrapperUnbinder<>(target, finder, source);
    }
}
