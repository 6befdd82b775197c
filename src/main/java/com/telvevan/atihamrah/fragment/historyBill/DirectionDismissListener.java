/*
 * Maps the direction chosen in the dialog to an OrderType and pushes the fragment's full current
 * filter to BillHistoryActivity whenever the dialog closes, then shows the chosen label in the
 * direction field.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import android.content.DialogInterface;

import com.telvevan.R;
import com.telvevan.atihamrah.activity.BillHistoryActivity;
import com.telvevan.atihamrah.dto.request.OrderType;

class DirectionDismissListener implements android.content.DialogInterface.OnDismissListener {

    final FilterBillHistoryFragment fragment;

    DirectionDismissListener(FilterBillHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The selection is compared against localized string resources, so buy, sell, all and none
        // map to BUY, SELL, CROSS and NONE in the current language. A selection that matches none
        // of them keeps the previous orderType.
        if (fragment.directionDialog.getSelected().equals(fragment.getActivity().getResources().getString(R.string.direction_filter_buy))) {
            fragment.orderType = OrderType.BUY;
        } else if (fragment.directionDialog.getSelected().equals(fragment.getActivity().getResources().getString(R.string.direction_filter_sell))) {
            fragment.orderType = OrderType.SELL;
        } else if (fragment.directionDialog.getSelected().equals(fragment.getActivity().getResources().getString(R.string.direction_filter_all))) {
            fragment.orderType = OrderType.CROSS;
        } else if (fragment.directionDialog.getSelected().equals(fragment.getActivity().getResources().getString(R.string.direction_filter_none))) {
            fragment.orderType = OrderType.NONE;
        }
        ((BillHistoryActivity) fragment.getActivity()).applyFilter(fragment.isin, fragment.orderType, fragment.fromDate, fragment.toDate);
        fragment.directionText.setText(fragment.directionDialog.getSelected());
    }
}
