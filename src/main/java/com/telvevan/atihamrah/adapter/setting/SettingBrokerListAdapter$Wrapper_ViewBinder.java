/*
 * ButterKnife view binder for the broker adapter's Wrapper holder; bind hands the work to
 * SettingBrokerWrapperUnbinder, which looks up the row's views and can later clear them.
 */
package com.telvevan.atihamrah.adapter.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingBrokerListAdapter$Wrapper_ViewBinder
       implements ViewBinder<SettingBrokerListAdapter.Wrapper> {
    public SettingBrokerListAdapter$Wrapper_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, SettingBrokerListAdapter.Wrapper target, Object source) {
        return new SettingBrokerWrapperUnbinder<>(target, finder, source);
    }
}
