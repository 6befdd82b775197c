/*
 * Binds and releases a language row Holder's views. The constructor finds the title CTextView and
 * check ImageView by id in source; unbind nulls them and drops the target.
 */
package com.telvevan.atihamrah.adapter.setting;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class SettingLanguageHolderUnbinder<T extends SettingLanguageAdapter.Holder> implements Unbinder {
    protected T target;

    public SettingLanguageHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or of another type; the string names
        // the field.
        target.title = finder.findRequiredViewAsType(source, R.id.setting_item_title_tv, "field 'title'", CTextView.class);
        target.imgView = finder.findRequiredViewAsType(source, R.id.setting_item_imageview, "field 'imgView'", ImageView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.imgView = null;

        this.target = null;
    }
}
