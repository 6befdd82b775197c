/*
 * Entry point ButterKnife uses to bind a ContactUsFragment: bind hands all lookups to a new
 * ContactUsFragmentUnbinder and returns it for later unbinding.
 */
package com.telvevan.atihamrah.fragment.contactUs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactUsFragment_ViewBinder implements ViewBinder<ContactUsFragment> {
  @Override
  public Unbinder bind(Finder finder, ContactUsFragment target, Object source) {
    return new ContactUsFragmentUnbinder<>(target, finder, source);
  }
}
