/*
 * Fills a BrokerListAdapter.Wrapper's text and image fields from a row view and clears them again
 * on unbind.
 */
package com.telvevan.atihamrah.adapter.login;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class BrokerListWrapperUnbinder<T extends BrokerListAdapter.Wrapper> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails if either id is missing or belongs to a view of another type.
     */
    public BrokerListWrapperUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tv = finder.findRequiredViewAsType(source, R.id.tv_broker, "field 'tv'",
                CTextView.class);
        target.img = finder.findRequiredViewAsType(source, R.id.im_thumbnail, "field 'img'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each instance can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv = null;
        target.img = null;

        this.target = null;
    }
}
