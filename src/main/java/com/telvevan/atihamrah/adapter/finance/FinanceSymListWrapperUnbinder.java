/*
 * Fills the selectImg and titleTv fields of a FinanceSymListAdapter row wrapper from its view,
 * then nulls them again on unbind, following the ButterKnife Unbinder contract.
 */
package com.telvevan.atihamrah.adapter.finance;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

/**
 * Assigns both view fields of the wrapper in the constructor, using the same ids as
 * FinanceDescListWrapperUnbinder.
 */
public class FinanceSymListWrapperUnbinder<T extends FinanceSymListAdapter.Wrapper> implements Unbinder {
  protected T target;

  /**
   * obj is the root that finder searches; each description string names the field in the error
   * raised when its view is absent.
   */
  public FinanceSymListWrapperUnbinder(T target, Finder finder, Object obj) {
    this.target = target;

    target.selectImg = finder.findRequiredViewAsType(obj, R.id.item_selection_home_page_enable_icon, "field 'selectImg'", ImageView.class);
    target.titleTv = finder.findRequiredViewAsType(obj, R.id.item_selection_home_page_title_tv, "field 'titleTv'", CTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectImg = null;
    target.titleTv = null;

    // Clearing the reference last lets the guard above catch a repeated call.
    this.target = null;
  }
}
