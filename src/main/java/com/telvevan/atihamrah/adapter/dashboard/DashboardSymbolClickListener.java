/*
 * Opens the home page as an order screen for a tapped dashboard symbol. One listener is built per
 * row from the adapter and that row's wrapper. It first writes the symbol's trimmed name and ISIN
 * into the adapter's shared fields, then reads those adapter fields back into the intent extras,
 * so the next screen receives the adapter's values.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import android.content.Intent;
import android.view.View;

import com.telvevan.R;
import com.telvevan.atihamrah.activity.HomePageActivity;

class DashboardSymbolClickListener implements View.OnClickListener {
    final DashboardSymListAdapter adapter;
    final DashboardSymListAdapter.Wrapper wrapper;

    DashboardSymbolClickListener(DashboardSymListAdapter adapter, DashboardSymListAdapter.Wrapper wrapper) {
        this.adapter = adapter;
        this.wrapper = wrapper;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Trimming here keeps surrounding spaces out of both the adapter fields and the extras. A
        // null symbol or ISIN would throw here, before any activity starts.
        this.adapter.symbolName = this.wrapper.symbol.getSymbol().trim();
        this.adapter.symbolIsin = this.wrapper.symbol.getIsin().trim();
        Intent intent = new Intent(this.adapter.activity, HomePageActivity.class);
        intent.putExtra("key_order_symbol_name_dashboard", this.adapter.symbolName);
        intent.putExtra("key_send_order_dashboard", true);
        // Price and volume are whatever orderPrice and orderVolume hold at click time; this
        // listener never sets them.
        intent.putExtra("key_order_price_dashboard", this.adapter.orderPrice);
        intent.putExtra("key_order_volume_dashboard", this.adapter.orderVolume);
        intent.putExtra("key_order_symbol_dashboard", this.adapter.symbolIsin);
        this.adapter.activity.startActivity(intent);
        // The fade animations are set right after startActivity so they apply to this transition.
        this.adapter.activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
