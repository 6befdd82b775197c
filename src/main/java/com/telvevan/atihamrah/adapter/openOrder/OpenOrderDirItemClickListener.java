/*
 * Handles a tap on an order-direction row: it announces the row's OrderType on the app-wide event
 * bus, then marks that row selected, which redraws the list.
 */
package com.telvevan.atihamrah.adapter.openOrder;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.event.OrderTypeHolder;

class OpenOrderDirItemClickListener implements View.OnClickListener {

  final OpenOrderDirListAdapter adapter;
  final OrderType type;
  final int position;

  OpenOrderDirItemClickListener(OpenOrderDirListAdapter adapter, OrderType type, int position) {
    this.adapter = adapter;
    this.type = type;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    AppConfig.getInstance().bus().send(new OrderTypeHolder(type));
    // Position and type are fixed when bindRow builds this listener.
    adapter.setSelectedIndex(position);
  }
}
