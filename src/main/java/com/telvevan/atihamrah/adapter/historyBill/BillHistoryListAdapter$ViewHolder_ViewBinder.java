package com.telvevan.atihamrah.adapter.historyBill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Delegates a ViewHolder to BillHistoryViewHolderUnbinder, which is returned as that holder's
 * Unbinder.
 */
public final class BillHistoryListAdapter$ViewHolder_ViewBinder
    implements ViewBinder<BillHistoryListAdapter.ViewHolder> {

  @Override
  public Unbinder bind(Finder finder, final BillHistoryListAdapter.ViewHolder target, Object source) {
    return new BillHistoryViewHolderUnbinder<>(target, finder, source);
  }
}
