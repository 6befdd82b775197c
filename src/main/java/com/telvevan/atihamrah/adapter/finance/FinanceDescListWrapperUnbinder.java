/*
 * Binds the selection icon and the title text of a Finance_DescListAdapter row into its Wrapper,
 * as a ButterKnife Unbinder. The constructor looks up both views at once, and unbind clears them
 * and may run only once.
 */
package com.telvevan.atihamrah.adapter.finance;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

/**
 * Uses the same two ids as FinanceSymListWrapperUnbinder, so both wrappers expect rows with the
 * same layout ids.
 */
public class FinanceDescListWrapperUnbinder<T extends Finance_DescListAdapter.Wrapper> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when a view with the id is missing or has another type, so the
   * row layout must contain both views.
   */
  public FinanceDescListWrapperUnbinder(T target, Finder finder, Object obj) {
    this.target = target;

    target.selectImg = finder.findRequiredViewAsType(obj, R.id.item_selection_home_page_enable_icon, "field 'selectImg'", ImageView.class);
    target.titleTv = finder.findRequiredViewAsType(obj, R.id.item_selection_home_page_title_tv, "field 'titleTv'", CTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectImg = null;
    target.titleTv = null;

    // Clearing target marks the bindings as released and arms the guard above for any later call.
    this.target = null;
  }
}
