package com.telvevan.atihamrah.adapter.historyBill;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class BillHistoryViewHolderViewBinder<T extends BillHistoryListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BillHistoryViewHolderViewBinder(T target, Finder finder, Object obj) {
    this.target = target;

    target.contractTv = finder.a(obj, R.id.contract_value_bill_history_row, "field 'contractTv'", CTextView.class);
    target.numberTv = finder.a(obj, R.id.number_value_bill_history_row, "field 'numberTv'", CTextView.class);
    target.dateTv = finder.a(obj, R.id.date_value_bill_history_row, "field 'dateTv'", CTextView.class);
    target.timeTv = finder.a(obj, R.id.time_value_bill_history_row, "field 'timeTv'", CTextView.class);
    target.volumeTv = finder.a(obj, R.id.volume_value_bill_history_row, "field 'volumeTv'", CTextView.class);
    target.directionTv = finder.a(obj, R.id.direction_value_bill_history_row, "field 'directionTv'", CTextView.class);
    target.stateTv = finder.a(obj, R.id.state_value_bill_history_row, "field 'stateTv'", CTextView.class);
    target.performTv = finder.a(obj, R.id.performed_value_bill_history_row, "field 'performTv'", CTextView.class);
    target.priceTv = finder.a(obj, R.id.price_value_bill_history_row, "field 'priceTv'", CTextView.class);
    // labelView is a plain View, so this call passes no class argument, unlike the CTextView
    // fields.
    target.labelView = finder.a(obj, R.id.indicator_bill_history_row, "field 'labelView'");
  }
}
