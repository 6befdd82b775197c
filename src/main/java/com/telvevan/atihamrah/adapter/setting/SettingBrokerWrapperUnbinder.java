/*
 * Binds and releases a broker row Wrapper's two views. The constructor finds the title CTextView
 * and check ImageView by id in source; unbind nulls both fields and drops the target.
 */
package com.telvevan.atihamrah.adapter.setting;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class SettingBrokerWrapperUnbinder<T extends SettingBrokerListAdapter.Wrapper> implements Unbinder {
    protected T target;

    public SettingBrokerWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or of another type; the string names
        // the field in that error.
        target.titleTv = finder.findRequiredViewAsType(source, R.id.setting_item_title_tv, "field 'titleTv'", CTextView.class);
        target.selectImg = finder.findRequiredViewAsType(source, R.id.setting_item_imageview, "field 'selectImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.selectImg = null;

        this.target = null;
    }
}
