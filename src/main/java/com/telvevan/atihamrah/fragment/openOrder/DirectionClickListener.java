/*
 * Click handler for the direction field; it opens the order direction selection dialog of
 * OpenOrderFilterFragment.
 */
package com.telvevan.atihamrah.fragment.openOrder;

import android.view.View;

class DirectionClickListener implements View.OnClickListener {
    final OpenOrderFilterFragment fragment;

    DirectionClickListener(OpenOrderFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDirectionDialog();
    }
}
