/*
 * Acts as ButterKnife's entry point for AboutUsFragment: each bind call returns a new
 * AboutUsUnbinder, which does the view lookups.
 */
package com.telvevan.atihamrah.fragment.aboutUs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsFragment_ViewBinder implements ViewBinder<AboutUsFragment> {
  @Override
  public Unbinder bind(
      Finder finder, AboutUsFragment target, Object source) {
    return new AboutUsUnbinder<>(target, finder, source);
  }
}
