/*
 * Starts HomePageActivity carrying the selected order's symbol name, price, volume, id and ISIN as
 * intent extras, then replaces the default transition with fade animations.
 */
package com.telvevan.atihamrah.openOrderNew;

import android.content.Intent;
import android.view.View;

import com.telvevan.R;
import com.telvevan.atihamrah.activity.HomePageActivity;

class EditOrderClickListener implements View.OnClickListener {
    final NewOPListFragment fragment;

    EditOrderClickListener(NewOPListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), HomePageActivity.class);
        // All these values come from the last onListItemClick; before any row is tapped the fields
        // are still null.
        intent.putExtra("key_order_symbol_name", fragment.symbolName);
        intent.putExtra("key_edit_order", false);
        intent.putExtra("key_order_price", fragment.orderPrice);
        intent.putExtra("key_order_volume", fragment.orderVolume);
        intent.putExtra("key_order_id", fragment.selectedOrderId);
        intent.putExtra("key_order_symbol", fragment.symbolIsin);
        fragment.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to this transition.
        fragment.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
