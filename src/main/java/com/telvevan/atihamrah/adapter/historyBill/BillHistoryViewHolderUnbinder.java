/*
 * Binds the ten views of a bill-history row into a BillHistoryListAdapter.ViewHolder, as a
 * ButterKnife Unbinder: nine CTextView value fields plus the indicator view labelView. The
 * constructor performs every lookup at once, so a row layout missing any of the ids fails at
 * construction rather than later. unbind nulls every field and then the target, and may be called
 * only once.
 */
package com.telvevan.atihamrah.adapter.historyBill;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class BillHistoryViewHolderUnbinder<T extends BillHistoryListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * obj is the row view handed to finder; each description string names the field in the error
   * raised when a lookup fails.
   */
  public BillHistoryViewHolderUnbinder(T target, Finder finder, Object obj) {
    this.target = target;

    target.contractTv = finder.findRequiredViewAsType(obj, R.id.contract_value_bill_history_row, "field 'contractTv'", CTextView.class);
    target.numberTv = finder.findRequiredViewAsType(obj, R.id.number_value_bill_history_row, "field 'numberTv'", CTextView.class);
    target.dateTv = finder.findRequiredViewAsType(obj, R.id.date_value_bill_history_row, "field 'dateTv'", CTextView.class);
    target.timeTv = finder.findRequiredViewAsType(obj, R.id.time_value_bill_history_row, "field 'timeTv'", CTextView.class);
    target.volumeTv = finder.findRequiredViewAsType(obj, R.id.volume_value_bill_history_row, "field 'volumeTv'", CTextView.class);
    target.directionTv = finder.findRequiredViewAsType(obj, R.id.direction_value_bill_history_row, "field 'directionTv'", CTextView.class);
    target.stateTv = finder.findRequiredViewAsType(obj, R.id.state_value_bill_history_row, "field 'stateTv'", CTextView.class);
    target.performTv = finder.findRequiredViewAsType(obj, R.id.performed_value_bill_history_row, "field 'performTv'", CTextView.class);
    target.priceTv = finder.findRequiredViewAsType(obj, R.id.price_value_bill_history_row, "field 'priceTv'", CTextView.class);
    // labelView is a plain View, so this call passes no class argument, unlike the CTextView
    // fields.
    target.labelView = finder.findRequiredView(obj, R.id.indicator_bill_history_row, "field 'labelView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order as they were bound, and any field added to the
    // constructor must also be nulled here.
    target.contractTv = null;
    target.numberTv = null;
    target.dateTv = null;
    target.timeTv = null;
    target.volumeTv = null;
    target.directionTv = null;
    target.stateTv = null;
    target.performTv = null;
    target.priceTv = null;
    target.labelView = null;

    // Releasing target last lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
