/*
 * Implements ButterKnife's ViewBinder for OpenPositionsListAdapter.Wrapper by giving each bind
 * call to a new PositionWrapperUnbinder, which fills the wrapper's views.
 */
package com.telvevan.atihamrah.adapter.openPosition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenPositionsListAdapter$Wrapper_ViewBinder implements ViewBinder<OpenPositionsListAdapter.Wrapper> {

    @Override
    public Unbinder bind(Finder finder, OpenPositionsListAdapter.Wrapper target, Object source) {
        return new PositionWrapperUnbinder<>(target, finder, source);
    }


}
