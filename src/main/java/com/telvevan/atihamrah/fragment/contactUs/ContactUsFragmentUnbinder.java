/*
 * Performs ButterKnife view binding for ContactUsFragment. The constructor looks up the five
 * required views in the given source and assigns them to the fragment's package-visible fields,
 * and unbind sets them back to null. findRequiredViewAsType fails when an id is missing or its
 * view has the wrong type. unbind works once; a second call throws IllegalStateException because
 * target is already cleared.
 */
package com.telvevan.atihamrah.fragment.contactUs;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CButton;
import com.sefryek.customuicomponent.views.CEditText;
import com.telvevan.R;

public class ContactUsFragmentUnbinder<T extends ContactUsFragment> implements Unbinder {
  protected T target;

  public ContactUsFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.relative_layout = finder.findRequiredViewAsType(source, R.id.relative_layout, "field 'relative_layout'", RelativeLayout.class);
    target.bt_send = finder.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", CButton.class);
    target.et_email = finder.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", CEditText.class);
    target.et_subject = finder.findRequiredViewAsType(source, R.id.et_subject, "field 'et_subject'", CEditText.class);
    target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", CEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the view hierarchy.
    target.relative_layout = null;
    target.bt_send = null;
    target.et_email = null;
    target.et_subject = null;
    target.et_content = null;

    this.target = null;
  }
}
