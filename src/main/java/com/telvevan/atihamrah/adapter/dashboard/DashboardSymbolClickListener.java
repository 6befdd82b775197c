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
        // Symbol and ISIN are trimmed and stored on the adapter first, because the extras below
        // read them back from there.
        this.adapter.keyFour = this.wrapper.symbol.getSymbol().trim();
        this.adapter.keyThree = this.wrapper.symbol.getIsin().trim();
        Intent intent = new Intent(this.adapter.activity, HomePageActivity.class);
        intent.putExtra("key_order_symbol_name_dashboard", this.adapter.keyFour);
        intent.putExtra("key_send_order_dashboard", true);
        // Price and volume are whatever keyOne and keyTwo hold at click time; this listener never
        // sets them.
        intent.putExtra("key_order_price_dashboard", this.adapter.keyOne);
        intent.putExtra("key_order_volume_dashboard", this.adapter.keyTwo);
        intent.putExtra("key_order_symbol_dashboard", this.adapter.keyThree);
        this.adapter.activity.startActivity(intent);
        // Must follow startActivity so the fade applies to this transition.
        this.adapter.activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
