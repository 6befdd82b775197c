/*
 * Binds and unbinds the views of AboutUsFragment. The constructor looks up each annotated view in
 * the source and stores it in the fragment's field, and unbind clears every one of those fields
 * again. Each instance supports a single unbind call.
 */
package com.telvevan.atihamrah.fragment.aboutUs;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class AboutUsUnbinder<T extends AboutUsFragment> implements Unbinder {
  protected T target;

  public AboutUsUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field description is used in the error ButterKnife raises if the id is absent or
    // the view has another type.
    target.im_logo = finder.findRequiredViewAsType(source, R.id.im_logo, "field 'im_logo'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CTextView.class);
    target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", CTextView.class);
    target.tv_publication_date = finder.findRequiredViewAsType(source, R.id.tv_publication_date, "field 'tv_publication_date'", CTextView.class);
    target.tv_tadbir = finder.findRequiredViewAsType(source, R.id.tv_tadbir, "field 'tv_tadbir'", CTextView.class);
    target.tv_sefr_yek = finder.findRequiredViewAsType(source, R.id.tv_sefr_yek, "field 'tv_sefr_yek'", CTextView.class);
    target.tv_criteria = finder.findRequiredViewAsType(source, R.id.tv_criteria, "field 'tv_criteria'", CTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.im_logo = null;
    target.tv_title = null;
    target.tv_version = null;
    target.tv_publication_date = null;
    target.tv_tadbir = null;
    target.tv_sefr_yek = null;
    target.tv_criteria = null;

    this.target = null;
  }
}
