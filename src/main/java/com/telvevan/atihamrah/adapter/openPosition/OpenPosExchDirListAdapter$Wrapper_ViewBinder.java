/*
 * Implements ButterKnife's ViewBinder for OpenPosExchDirListAdapter.Wrapper by giving each bind
 * call to a new DirWrapperUnbinder, which fills the wrapper's views.
 */
package com.telvevan.atihamrah.adapter.openPosition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenPosExchDirListAdapter$Wrapper_ViewBinder implements ViewBinder<OpenPosExchDirListAdapter.Wrapper> {

    @Override
    public Unbinder bind(Finder finder, OpenPosExchDirListAdapter.Wrapper target, Object source) {
        return new DirWrapperUnbinder<>(target, finder, source);
    }


}
