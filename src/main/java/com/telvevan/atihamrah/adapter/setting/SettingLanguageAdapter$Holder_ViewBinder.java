/*
 * ButterKnife view binder for the language adapter's Holder; bind hands the work to
 * SettingLanguageHolderUnbinder, which finds the row views and can later clear them.
 */
package com.telvevan.atihamrah.adapter.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingLanguageAdapter$Holder_ViewBinder
       implements ViewBinder<SettingLanguageAdapter.Holder> {
    public SettingLanguageAdapter$Holder_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, SettingLanguageAdapter.Holder target, Object source) {
        return new SettingLanguageHolderUnbinder<>(target, finder, source);
    }
}
