package com.telvevan.atihamrah.fragment.finance;

import android.view.View;

class SymbolFilterClickListener implements View.OnClickListener {
    final FinanceFilter1_Fragment fragment;

    SymbolFilterClickListener(FinanceFilter1_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSymbolDialog();
    }
}
