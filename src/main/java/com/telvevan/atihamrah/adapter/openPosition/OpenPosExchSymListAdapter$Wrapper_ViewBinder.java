/*
 * Implements ButterKnife's ViewBinder for OpenPosExchSymListAdapter.Wrapper by giving each bind
 * call to a new SymWrapperUnbinder, which fills the wrapper's views.
 */
package com.telvevan.atihamrah.adapter.openPosition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenPosExchSymListAdapter$Wrapper_ViewBinder implements ViewBinder<OpenPosExchSymListAdapter.Wrapper> {

    @Override
    public Unbinder bind(Finder finder, OpenPosExchSymListAdapter.Wrapper target, Object source) {
        return new SymWrapperUnbinder<>(target, finder, source);
    }


}
