/*
 * Handles a tap on one row of OpenPosExchDirListAdapter. It posts the row's OrderType on the
 * shared bus from AppConfig, then moves the adapter's highlight to that row.
 */
package com.telvevan.atihamrah.adapter.openPosition;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.SelectedOrderTypeHolder;
import com.telvevan.atihamrah.dto.request.OrderType;

class DirListClickListener implements View.OnClickListener
  {
    final OpenPosExchDirListAdapter adapter;
    final OrderType orderType;
    final int position;

    DirListClickListener(OpenPosExchDirListAdapter adapter,
                           OrderType orderType,
                           int position) {
      this.adapter = adapter;
      this.orderType = orderType;
      this.position = position;
    }

    /**
     * The event goes out before the highlight moves, and setSelectedPosition then redraws every
     * row.
     */
    @Override public void onClick(View view) {

      AppConfig.getInstance().bus()
              .send(new SelectedOrderTypeHolder(orderType));

      adapter.setSelectedPosition(position);
    }
  }
