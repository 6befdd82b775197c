/*
 * Handles a tap on one order-type row. It posts the row's OrderType on the app-wide bus, wrapped
 * in a PendingOrderTypeHolder. It then tells the owning adapter to select that row's position,
 * which redraws the list with the new highlight.
 */
package com.telvevan.atihamrah.adapter.trade;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.event.PendingOrderTypeHolder;

class TradesDirClickListener implements View.OnClickListener {

    final TradesDirListAdapter adapter;
    final OrderType orderType;
    final int position;

    TradesDirClickListener(TradesDirListAdapter adapter, OrderType orderType, int position) {
        this.adapter = adapter;
        this.orderType = orderType;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppConfig.getInstance().bus().send(new PendingOrderTypeHolder(this.orderType));
        this.adapter.setSelectedPosition(this.position);
    }
}
